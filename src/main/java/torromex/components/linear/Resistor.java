/*
 * Ohmic resistor whose f, u - i·r, is zero when Ohm's law holds. It has no time dependence, so it
 * reports itself stationary.
 */
package torromex.components.linear;

import torromex.components.Component;

public class Resistor extends LinearComponent
{

    protected double r;

    public Resistor(final double r)
    {
        setResistance(r);
    }

    public Resistor(final Resistor r)
    {
        setResistance(r.getResistance());
    }

    @Override
    public Component clone()
    {
        return new Resistor(this);
    }

    public void setResistance(final double r)
    {
        this.r = r;
    }
    
    public double getResistance()
    {
        return r;
    }

    @Override
    public double f(final double t, final double u, final double i)
    {
        // For r = 100, u = 5 and i = 0.05 this gives 0.
        return u - i * r;
    }

    @Override
    public double[] dfdui(final double t, final double u, final double i)
    {
        // Built fresh on each call because the di entry depends on the settable r.
        return new double[]{1, -r};
    }

    @Override
    public boolean isStationary()
    {
        return true;
    }

}
