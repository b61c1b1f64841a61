/*
 * Three-terminal element that places two edges sharing node 2, one from node 0 and one from node
 * 1. It has no equations: mF and jacobian throw UnsupportedOperationException, which the
 * simulator's Newton loop turns into a NumericalException.
 */
package torromex.components.composed;

import Jama.Matrix;

import torromex.components.Component;
import torromex.graph.Graph;

public class Transistor<N> extends ComposedComponent<N> {
    public Transistor(N[] nodes) {
        super(nodes, 2);
    }
    @Override
    public void mergeInto(Graph<? super N, ? super Component> g) {
        N[] nodes = externalNodes();
        Component[] edges = edges();
        g.addEdge(nodes[0], nodes[2], edges[0]);
        g.addEdge(nodes[1], nodes[2], edges[1]);
    }

    public Matrix mF(double t, Matrix y) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public Matrix jacobian(double t, Matrix y) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
