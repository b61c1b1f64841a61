/*
 * Implements the backward Euler step in two forms, each meant for a Newton solve of the next
 * point: a scalar residual with its two partial derivatives for one DifferentialComponent, and a
 * matrix residual with a Jacobian for an Ode system. Only the members that match the constructor
 * used can be called, because the other set of fields stays null. setTimestep should come before
 * any evaluation, since h otherwise keeps its default of zero. For a system, feedback supplies the
 * accepted solution that the next residual steps from.
 */
package torromex.integrator;

import Jama.Matrix;

import torromex.components.differential.DifferentialComponent;

/**
 * Backward Euler integration for both equations and decoupled components
 */
public class BackwardEulerIntegrator implements EquationIntegrator,ComponentIntegrator {

  protected double h;   // Timestep
  /**
   * Holds the two coefficients from dc.dY(), read once in the constructor, that multiply the
   * voltage and current changes in f and dF.
   */
  protected double[] dY;
  protected DifferentialComponent dc;
  protected Ode ode;
  protected Matrix mdY;
  protected Matrix yC;

  public BackwardEulerIntegrator(DifferentialComponent dc) {
    this.dc=dc;
    dY=dc.dY();
  }

  /**
   * f and dF define a nonlinear equation F(t,up,ip)=0 which
   * provides the next voltage and current values for
   * the component when Newton Raphson is used.
   *
   * @param t    current time
   * @param up   next voltage
   * @param ip   next current
   * @return the value of F at (t,up,ip)
   */
  public double f(double t, double up, double ip) {
    // The residual is dY[0]·(up−u) + dY[1]·(ip−i) − h·fd(t+h, up, ip), where u and i are the
    // component's present values; a root gives the next pair.
    return dY[0]*(up-dc.getVoltage())+dY[1]*(ip-dc.getCurrent())-
           h*dc.fd(t+h, up, ip);
  }

  /**
   * dF computes the partial derivatives of F with respect to voltage and current.
   * @param t    current time
   * @param up   next voltage
   * @param ip   next current
   * @return the derivative as an array
   */
  public double[] dF(double t, double up, double ip) {
    double[] dF=new double[2];
    double[] df=dc.dfd(t+h, up, ip);
    // Only the fd term depends on (up, ip), so each partial is the matching dY weight minus h
    // times the matching entry from dfd.
    dF[0]=dY[0]-h*df[0];
    dF[1]=dY[1]-h*df[1];
    return dF;
  }

  public void setTimestep(double h) {
    this.h=h;
  }

  public BackwardEulerIntegrator(Ode ode) {
    this.ode=ode;
    yC=ode.y0();
    mdY=ode.dY();
  }

  /**
   * Sets the current solution
   * @param y
   */
  public void feedback(Matrix y) {
    yC=y;
  }

  public Matrix y0() {
    return ode.y0();
  }

  /**
   * The residual is mdY·(yC−yN) + h·f(t, yN), measured from the last solution passed to feedback,
   * or from y0 if feedback was never called.
   */
  public Matrix mF(double t, Matrix yN) {
    /** Implements backward Euler method */
    return mdY.times(yC.minus(yN)).plus(ode.f(t,yN).times(h));
  }

  public Matrix jacobian(double t, Matrix y) {
    return mdY.minus(ode.dfdy(t,y).times(h));
  }
  
}
