/*
 * Implements the trapezoidal rule in two forms: a scalar residual with partials for one component,
 * and a matrix residual with a Jacobian for an Ode system. The step term averages the right-hand
 * side at the current point and at the candidate next point. Only the members that match the
 * constructor used can be called, and setTimestep should come before any evaluation.
 */
package torromex.integrator;

import Jama.Matrix;

import torromex.components.differential.DifferentialComponent;

public class TrapeziumIntegrator implements ComponentIntegrator,EquationIntegrator {

  protected double h;
  protected double[] dY;
  protected DifferentialComponent dc;
  protected Ode ode;
  protected Matrix yC;
  protected Matrix mdY;

  public TrapeziumIntegrator(DifferentialComponent dc) {
    this.dc=dc;
    dY=dc.dY();    
  }

  public double f(double t, double up, double ip) {
    double u=dc.getVoltage();
    double i=dc.getCurrent();
    // fd is averaged at (t, u, i) and at (t+h, up, ip), and only the second of these depends on
    // the unknowns.
    return dY[0]*(up-u)+dY[1]*(ip-i)-
           h*(dc.fd(t, u, i)+dc.fd(t+h, up, ip))/2;
  }

  public double[] dF(double t, double up, double ip) {
    double[] dF=new double[2];
    double[] df=dc.dfd(t+h, up, ip);
    // The current-point term is constant in (up, ip), so only half of h times dfd at t+h is
    // subtracted.
    dF[0] = dY[0]-h*df[0]/2;
    dF[1] = dY[1]-h*df[1]/2;
    return dF;
  }

  public void setTimestep(double h) {
    this.h=h;
  }

  public TrapeziumIntegrator(Ode ode) {
    this.ode=ode;
    yC=ode.y0();
    mdY=ode.dY();
  }

  public void feedback(Matrix y) {
    yC=y;
  }

  public Matrix y0() {
    return ode.y0();
  }

  /**
   * The residual is mdY·(yC−yN) + (h/2)·(f(t+h, yN) + f(t, yC)), using the solution last passed to
   * feedback.
   */
  public Matrix mF(double t, Matrix yN) {
    return mdY.times(yC.minus(yN)).plus(
           (ode.f(t+h,yN).plus(ode.f(t,yC))).times(h/2));
  }

  public Matrix jacobian(double t, Matrix yN) {
    return mdY.minus(ode.dfdy(t+h, yN).times(h/2));
  }
}
