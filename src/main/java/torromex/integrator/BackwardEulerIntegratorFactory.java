/*
 * Supplies backward Euler integrators for a single differential component or a whole Ode system;
 * IntegratorFactory returns this factory for order 1.
 */
package torromex.integrator;

import torromex.components.differential.DifferentialComponent;

public class BackwardEulerIntegratorFactory extends IntegratorFactory {

  public ComponentIntegrator create(DifferentialComponent dc) {
    return new BackwardEulerIntegrator(dc);
  }

  public EquationIntegrator create(Ode ode) {
    return new BackwardEulerIntegrator(ode);
  }
  
}
