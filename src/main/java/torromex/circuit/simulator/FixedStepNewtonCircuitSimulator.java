/*
 * Advances a circuit in fixed time steps and solves each NewtonData system in turn by
 * Newton-Raphson at the new time. One state column vector is kept per system in y, seeded from y0
 * on reset. After each solve, the result is handed back through feedback before the next system
 * runs. reset (or init) must run before proceed, because y is only allocated there. Any timestep
 * change is pushed to every integrator returned by the circuit.
 */
package torromex.circuit.simulator;

import Jama.Matrix;

import java.util.logging.Level;

import torromex.TorroMex;
import torromex.circuit.SimulatorCircuit;
import torromex.integrator.Integrator;

public class FixedStepNewtonCircuitSimulator implements CircuitSimulator {
    protected double h;
    protected int maxit;
    protected double tolerance;
    protected double t;
    protected Matrix[] y;
    protected NewtonData[] nD;
    protected SimulatorCircuit sc;
    public FixedStepNewtonCircuitSimulator (SimulatorCircuit sc, NewtonData[] nD) {
        // Defaults are a step of 1e-3, a tolerance of 1e-8 and at most 20 Newton iterations.
        this(sc, nD, 1e-3, 1e-8, 20);
    }
     public FixedStepNewtonCircuitSimulator (SimulatorCircuit sc, NewtonData [] nD, double timestep, double tolerance, int maxit) {
         this.sc = sc;
         this.nD = nD;
         // setTimestep also forwards h to the circuit's integrators, so sc must already be
         // assigned at this point.
         setTimestep(timestep);
         this.tolerance = tolerance;
         this.maxit = maxit;
     }
     @Override
    public void setTimestep (double h) {
         this.h = h;
         for (Integrator igr : sc.getIntegrators()) {
             igr.setTimestep(h);
         }
     }

    @Override
    public double proceed () throws NumericalException {
        // Time advances before solving, so each solve targets the end of the step; e.g. from t=0
        // with h=1e-3 the first call solves at t=0.001 and returns 0.001.
        t += h;
        for (int m = 0; m<nD.length; ++m) {
            y[m] = newtonRaphson(t, y[m], nD[m]);
            // Writing the solution back into the components here means any component state read by
            // later systems, or by the next step, reflects this step's result.
            nD[m].feedback(y[m]);
        }
        return t;
    }

    @Override
    public void init () {
        reset();
    }

    @Override
    public void reset () {
        t = 0.0;
        sc.reset();
        y = new Matrix [nD.length];
        for (int m=0; m<nD.length; ++m) {
            y[m] = nD[m].y0();
        }
    }

    /**
     * Repeats yn += A⁻¹·mF until the residual's infinity norm or the update's infinity norm is
     * within tolerance. Reaching maxit iterations counts as failure, and any runtime error from
     * the matrix code, such as Jama's singular-matrix error from solve, is rethrown as
     * NumericalException.
     */
    protected Matrix newtonRaphson (double t, Matrix yn, NewtonData nD) throws NumericalException {
        Matrix a = null, dy;
        //B = mF(yi)
        try {
        int it = 0;
        do {
            Matrix b = nD.mF(t, yn);
            // If the residual is already within tolerance, the guess is returned unchanged and no
            // Jacobian is formed.
            if (b.normInf() < tolerance) {
                break;
            }
            //A = dmF/dyi
            a = nD.jacobian(t, yn);
            //solve A * dy = B
            dy = a.solve(b);
            yn = yn.plus(dy);
            ++it;
            TorroMex.LOGGER.info("It " + it + " |dy|=" + dy.normInf());
        } while (it < maxit && dy.normInf() > tolerance);
        if (it >= maxit) {
            String msg = "System did not converge within limits (t=" + t + ")";
            TorroMex.LOGGER.severe(msg);
            throw new NumericalException(msg);
        }
        } catch (RuntimeException e) {
            TorroMex.LOGGER.log(Level.SEVERE, e.getMessage(), e);
            throw new NumericalException(e.getMessage());
        }
        return yn;
    }

    @Override
    public Matrix getState () {
        // Only the first system's state is exposed; the solutions of the other systems reach the
        // circuit only through feedback.
        return y[0];
    }
}
