/*
 * Ideal voltage source: f is zero exactly when u equals cU, for any current. The derivative array
 * is therefore constant, and with no dependence on t it reports itself stationary.
 */
package torromex.components.linear;

import torromex.components.Component;

public class DCPower extends LinearComponent
{

    /**
     * Returned to every caller as the same array: df/du = -1 and df/di = 0.
     */
    protected final static double[] DF = {-1, 0};

    protected double cU;
    
    public DCPower(final double u)
    {
        setOpenCircuitVoltage(u);
    }

    public DCPower(final DCPower dc)
    {
        setOpenCircuitVoltage(dc.getOpenCircuitVoltage());
    }

    @Override
    public Component clone()
    {
        return new DCPower(this);
    }
    
    public void setOpenCircuitVoltage(final double u)
    {
        cU = u;
    }
    
    public double getOpenCircuitVoltage()
    {
        return cU;
    }
    
    @Override
    public double f(final double t, final double u, final double i)
    {
        // For cU = 5 and u = 3 the residual is 2.
        return cU - u;
    }

    @Override
    public double[] dfdui(final double t, final double u, final double i)
    {
        return DF;
    }

    @Override
    public boolean isStationary()
    {
        return true;
    }

}
