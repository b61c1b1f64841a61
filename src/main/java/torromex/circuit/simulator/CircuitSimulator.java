/*
 * Contract for a time-stepping simulator: set the step, reset, advance the time and read the
 * state.
 */
package torromex.circuit.simulator;

import Jama.Matrix;

public interface CircuitSimulator {
    void init ();
    void reset ();
    void setTimestep (double h);
    double proceed () throws NumericalException;
    Matrix getState ();
}
