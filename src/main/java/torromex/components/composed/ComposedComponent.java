/*
 * Multi-edge element that is both a subgraph of Component edges and a NewtonData system. Its state
 * vector interleaves each edge's voltage and current as [u0, i0, u1, i1, ...]; y0 builds it from
 * the edges and feedback writes it back. Subclasses supply mF, jacobian and how the edges attach
 * to a graph. By default it contributes no integrators.
 */
package torromex.components.composed;

import Jama.Matrix;

import torromex.circuit.simulator.NewtonData;
import torromex.components.Component;
import torromex.components.DummyComponent;
import torromex.graph.SubGraph;
import torromex.integrator.Integrator;
import torromex.integrator.IntegratorFactory;

public abstract class ComposedComponent<N> extends SubGraph<N, Component> implements NewtonData {
    protected Component[] edges;
    public ComposedComponent (N[] nodes, Component[] edges) {
        super(nodes);
        this.edges = edges;
    }

    public ComposedComponent (N[] nodes, int size) {
        super(nodes);
        this.edges = new Component[size];
        // Each slot gets its own DummyComponent, which serves only as storage for u and i.
        for (int m=0; m<size; ++m) {
            edges[m] = new DummyComponent();
        }
    }

    public ComposedComponent (N[] nodes) {
        this(nodes, 0);
    }
    
    /**
     * The array is stored as given, so later changes made through the caller's reference are seen
     * here.
     */
    public void setEdges(Component[] edges) {
        this.edges = edges;
    }

    @Override
    public Component[] edges () {
        return edges;
    }

    @Override
    public int size() {
        return edges.length;
    }

    public void feedback(Matrix y) {
        for (int m = 0; m<edges.length; ++m) {
            // Row 2m is edge m's voltage and row 2m+1 its current; e.g. with two edges, rows 2 and
            // 3 go to edges[1], so y needs at least 2·edges.length rows.
            edges[m].setUI(y.get(m*2, 0), y.get(m*2+1, 0));
        }
    }

    public Matrix y0() {
        Matrix y0 = new Matrix(edges.length*2, 1);
        for (int m = 0; m<edges.length; ++m) {
            y0.set(2*m, 0, edges[m].getVoltage());
            y0.set(2*m+1, 0, edges[m].getCurrent());
        }
        return y0;
    }

    public Integrator[] supplyIntegrators (IntegratorFactory iF) {
        return new Integrator[0];
    }
}
