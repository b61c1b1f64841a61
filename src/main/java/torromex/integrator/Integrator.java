/*
 * Common base of both integrator kinds; the only shared call sets the step size h.
 */
package torromex.integrator;

public interface Integrator {

  public void setTimestep(double h);  

}
