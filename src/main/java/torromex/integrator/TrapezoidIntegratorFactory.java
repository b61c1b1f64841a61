/*
 * Supplies trapezoidal-rule integrators for components and Ode systems; IntegratorFactory hands it
 * out for order 2 and as the default.
 */
package torromex.integrator;

import torromex.components.differential.DifferentialComponent;

public class TrapezoidIntegratorFactory extends IntegratorFactory{

  public ComponentIntegrator create(DifferentialComponent dc) {
    return new TrapeziumIntegrator(dc);
  }

  public EquationIntegrator create(Ode ode) {
    return new TrapeziumIntegrator(ode);
  }

}
