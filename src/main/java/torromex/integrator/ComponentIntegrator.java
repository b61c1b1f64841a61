/*
 * Contract for a per-component integrator: a residual f and its partials dF in the next voltage
 * and current.
 */
package torromex.integrator;

public interface ComponentIntegrator extends Integrator {
  
  public double f(double t, double up, double ip);

  public double[] dF(double t, double up, double ip);
  
}
