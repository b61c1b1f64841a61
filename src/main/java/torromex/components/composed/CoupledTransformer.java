/*
 * Two coupled inductors modelled as a linear ODE on the state [u1, i1, u2, i2]. The residual and
 * Jacobian come from an EquationIntegrator created in supplyIntegrators, so that call must come
 * before mF or jacobian, because ei is null until then. The primary inductance is l1, the
 * secondary l1/r² and the mutual inductance k·sqrt(l1·l2).
 */
package torromex.components.composed;

import Jama.Matrix;

import torromex.components.Component;
import torromex.graph.Graph;
import torromex.integrator.EquationIntegrator;
import torromex.integrator.Integrator;
import torromex.integrator.IntegratorFactory;
import torromex.integrator.Ode;

public class CoupledTransformer<N> extends ComposedComponent<N> implements Ode {
    protected double l1;
    protected double l2;
    protected double m;
    protected EquationIntegrator ei;

    public CoupledTransformer(N[] nodes, double l1, double r, double k) {
        super(nodes, 2);
        this.l1 = l1;
        this.l2 = l1/r/r;
        this.m = k*Math.sqrt(l1*l2);
        // Ai turns the voltages into current derivatives using the inverse of the inductance
        // matrix [[l1,m],[m,l2]]. E.g. l1=1, r=1, k=0.5 give l2=1, m=0.5 and f=1/(0.25−1)=−4/3, so
        // the first row becomes [4/3, 0, −2/3, 0].
        double f = 1.0/l1/l2/(k*k-1.0);
        this.Ai = new Matrix(new double[][] {
            {-l2, 0.0, m, 0.0},
            {m, 0.0, -l1, 0.0},
        }).times(f);
    }

    @Override
    public void mergeInto(Graph<? super N, ? super Component> g) {
        N[] nodes = externalNodes();
        Component[] edges = edges();
        g.addEdge(nodes[0], nodes[1], edges[0]);
        g.addEdge(nodes[2], nodes[3], edges[1]);
    }

    @Override
    public void feedback(Matrix y) {
        super.feedback(y);
        ei.feedback(y);
    }

    public Matrix mF(double t, Matrix y) {
        return ei.mF(t, y);
    }

    public Matrix jacobian(double t, Matrix y) {
        return ei.jacobian(t, y);
    }

    @Override
    public Integrator[] supplyIntegrators(IntegratorFactory iF) {
        // Each call replaces the previous integrator, and the new one is the only entry returned.
        ei = iF.create(this);
        return new Integrator[] {ei};
    }

    private Matrix Ai;

    public Matrix f(double t, Matrix y) {
        return Ai.times(y);
    }

    public Matrix dfdy(double t, Matrix y) {
        return Ai;
    }

    /**
     * Selects rows 1 and 3, the two currents, from the four-row state.
     */
    private static final Matrix DY =
            new Matrix(new double[][] {
                         {0.0, 1.0, 0.0, 0.0},
                         {0.0, 0.0, 0.0, 1.0},
                     });
    
    public Matrix dY() {
        return DY;
    }

}
