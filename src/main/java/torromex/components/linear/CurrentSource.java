/*
 * Ideal current source: f is zero exactly when the branch current equals cI, whatever the voltage.
 * Because f ignores t, it reports itself stationary.
 */
package torromex.components.linear;

import torromex.components.Component;

public class CurrentSource extends LinearComponent
{

    /**
     * Shared by all instances: f does not depend on u, and its derivative in i is -1.
     */
    protected final static double[] DF = {0, -1};

    protected double cI;
    
    public CurrentSource(final double i)
    {
        setShortCircuitCurrent(i);
    }

    public CurrentSource(final CurrentSource cs)
    {
        setShortCircuitCurrent(cs.getShortCircuitCurrent());
    }

    @Override
    public Component clone()
    {
        return new CurrentSource(this);
    }

    public void setShortCircuitCurrent(final double i)
    {
        this.cI = i;
    }
    
    public double getShortCircuitCurrent()
    {
        return cI;
    }
    
    @Override
    public double f(final double t, final double u, final double i)
    {
        // For cI = 2 and i = 0.5 the residual is 1.5.
        return cI - i;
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
