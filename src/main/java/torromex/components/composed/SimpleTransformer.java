/*
 * Ideal transformer as an algebraic NewtonData system on [u1, i1, u2, i2]. The residual is [u1 −
 * ratio·u2, ratio·i1 − i2], and its Jacobian is constant and built once. The primary edge joins
 * nodes 0 and 1, and the secondary joins nodes 2 and 3.
 */
package torromex.components.composed;

import Jama.Matrix;

import torromex.components.Component;
import torromex.graph.Graph;

/**
 * Ideal transformer, represented by two conditions:
 * u_1 = K*u_2
 * K*i_1 = i_2
 */
public class SimpleTransformer<N> extends ComposedComponent<N> {
    protected final Matrix jac;
    protected double ratio;
    public SimpleTransformer (N[] nodes, double ratio) {
        super(nodes, 2);
        this.ratio = ratio;
        // Stores the negated residual derivative to match the simulator's update y += A⁻¹·mF; e.g.
        // ratio=2 gives the rows [−1,0,2,0] and [0,−2,0,1].
        this.jac = new Matrix(new double[][] {
            {-1.0, 0.0, ratio, 0.0},
            {0.0, -ratio, 0.0, 1.0}
        });
    }

    public Matrix mF(double t, Matrix y) {
        return new Matrix(new double[] {
                y.get(0, 0) - ratio * y.get(2, 0),
                ratio * y.get(1, 0) - y.get(3, 0)
            }, 2);
    }

    public Matrix jacobian(double t, Matrix y) {
        return jac;
    }

    @Override
    public void mergeInto(Graph<? super N, ? super Component> g) {
        N[] nodes = externalNodes();
        Component[] edges = edges();
        g.addEdge(nodes[0], nodes[1], edges[0]);
        g.addEdge(nodes[2], nodes[3], edges[1]);
    }
}
