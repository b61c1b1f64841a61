/*
 * Per-subsystem equations for Newton solving: an initial guess, a residual, its Jacobian and a
 * write-back of the solved vector.
 */
package torromex.circuit.simulator;

import Jama.Matrix;

public interface NewtonData {
    void feedback (Matrix y);
    Matrix y0();
    Matrix mF (final double t, final Matrix y);
    Matrix jacobian (final double t, final Matrix y);
}
