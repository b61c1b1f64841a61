/*
 * Chooses an integration method and builds its integrators, and each concrete factory creates one
 * integrator per Ode or per component. lmmOfOrder maps order 1 to the backward Euler factory and
 * order 2 to the trapezoid factory. defaultIntegrator also returns the trapezoid factory.
 */
package torromex.integrator;

import torromex.circuit.simulator.NumericalException;
import torromex.components.differential.DifferentialComponent;

public abstract class IntegratorFactory {

  /**
   * Returns an integrator for the equation system of the circuit
   */
  public abstract EquationIntegrator create(Ode ode);

  /**
   * Returns an integrator for the component
   */
  public abstract ComponentIntegrator create(DifferentialComponent dc);

  /**
   * Returns an integration method of given order
   */
  public static IntegratorFactory lmmOfOrder(int order) throws NumericalException {
    switch(order) {
      case 1:
        return new BackwardEulerIntegratorFactory();
      case 2:
        return new TrapezoidIntegratorFactory();
      // Any order other than 1 or 2, zero and negative values included, fails here instead of
      // falling back to the default.
      default: throw new NumericalException("No integrator of"+
                                            " order "+order+" available");
    }
  }

  /**
   * Returns the default integrator (to be used if none is specified)
   */
  public static IntegratorFactory defaultIntegrator() {
    return new TrapezoidIntegratorFactory();
  }
}
