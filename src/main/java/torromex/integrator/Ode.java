/*
 * Contract for the system that equation integrators step: they take dY and the starting solution
 * from y0 at construction, then call f and dfdy whenever a residual or Jacobian is evaluated.
 */
package torromex.integrator;

import Jama.Matrix;

public interface Ode {
  
  /**
   * Returns current solution subject to integration
   */
  public Matrix y0();

  /**
   * Returns the right-hand side of the equation system
   */
  public Matrix f(double t, Matrix y);

  /**
   * Returns the derivative of the equation system
   * wrt y
   */
  public Matrix dfdy(double t, Matrix y);

  /**
   * Returns the coefficient matrix applied to the change in y
   */
  public Matrix dY();
  
}
