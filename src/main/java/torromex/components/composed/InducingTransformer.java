/*
 * Coupled-inductor pair solved directly with a backward Euler step on the state [u1, i1, u2, i2].
 * The residual is h·Ai·y + i_prev − i_new, where i_prev are the edge currents last written by
 * feedback, so the previous step's currents carry the history. The step is this class's own field
 * h, not the simulator's. Ai is built as in the coupled variant and printed to standard output on
 * construction.
 */
package torromex.components.composed;

import Jama.Matrix;

import torromex.components.Component;
import torromex.graph.Graph;

/**
 * Composed component that represents inducing 
 * (non-resistive) transformer
 */
public class InducingTransformer<N> extends ComposedComponent<N> {
    protected double l1;
    protected double l2;
    protected double m;

    public InducingTransformer(N[] nodes, double l1, double r, double k) {
        super(nodes, 2);
        this.l1 = l1;
        this.l2 = l1/r/r;
        this.m = k*Math.sqrt(l1*l2);
        double f = 1.0/l1/l2/(k*k-1.0);
        this.Ai = new Matrix(new double[][] {
            {-l2, 0.0, m, 0.0},
            {m, 0.0, -l1, 0.0},
        }).times(f);
        Ai.print(10, 7);
    }
    @Override
    public void mergeInto(Graph<? super N, ? super Component> g) {
        N[] nodes = externalNodes();
        Component[] edges = edges();
        g.addEdge(nodes[0], nodes[1], edges[0]);
        g.addEdge(nodes[2], nodes[3], edges[1]);
    }

    public Matrix mF(double t, Matrix yN) {
        //get common input's Current
        Matrix iN = yN.getMatrix(new int[] {1, 3}, 0, 0);
        // These are the currents of the previous accepted step, because feedback updates the edges
        // only after a solve finishes.
        Matrix iC = new Matrix(new double[] {edges[0].getCurrent(), edges[1].getCurrent()}, 2);
        return fN(t+h, yN).times(h).plus(iC).minus(iN);
    }

    public Matrix jacobian(double t, Matrix yN) {
        // This returns the negated residual derivative, I_sel − h·Ai, which fits the simulator's
        // update y += A⁻¹·mF; I_sel has a 1 in each current column.
        Matrix i = new Matrix(new double[][] {
            {0.0, 1.0, 0.0, 0.0},
            {0.0, 0.0, 0.0, 1.0},
        });
        return i.minus(dfN(t+h, yN).times(h));
    }

    private Matrix fN(double t, Matrix yN) {
        return Ai.times(yN);
    }

    private Matrix dfN(double t, Matrix yN) {
        return Ai;
    }

    private Matrix Ai;

    /**
     * Set to 1e-3 here, and nothing shown updates it when the simulator's timestep changes.
     */
    protected double h = 1e-3;
}
