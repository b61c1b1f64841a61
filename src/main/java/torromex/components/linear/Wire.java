/*
 * Ideal short circuit: f is u, so it is zero only at zero voltage and leaves the current free,
 * which is why df/di is 0.
 */
package torromex.components.linear;

import torromex.components.Component;

public class Wire extends LinearComponent
{

    protected final static double[] DF = {1, 0};
    
    @Override
    public double f(final double t, final double u, final double i)
    {
        return u;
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

    @Override
    public Component clone()
    {
        // Wire has no fields, so a new instance is a complete copy.
        return new Wire();
    }

}
