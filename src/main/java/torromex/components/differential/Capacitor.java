/*
 * Models a capacitor through the DifferentialComponent hooks: fd gives pi divided by c and dfd its
 * partial derivatives. dY returns the selector {1,0}, which mirrors Inductor's use of pu with
 * {0,1}.
 */
package torromex.components.differential;

import torromex.components.Component;

public class Capacitor extends DifferentialComponent
{

    /**
     * Capacitance. A c of zero makes fd and dfd return infinite or NaN doubles rather than throw.
     */
    protected double c;

    public Capacitor(final double c)
    {
        setCapacitance(c);
    }

    public Capacitor(final Capacitor c)
    {
        setCapacitance(c.getCapacitance());
    }

    @Override
    public Component clone()
    {
        return new Capacitor(this);
    }

    public void setCapacitance(final double c)
    {
        this.c = c;
    }
    
    public double getCapacitance()
    {
        return c;
    }

    @Override
    public double[] dfd(final double t, final double pu, final double pi)
    {
        // The entries follow the parameter order {pu, pi}: fd ignores pu and is linear in pi.
        return new double[]{0,1/c};
    }

    @Override
    public double fd(final double t, final double pu, final double pi)
    {
        // For example, c = 2 and pi = 4 give 2.
        return pi / c;
    }

    @Override
    public double[] dY()
    {
        return new double[]{1,0};
    }

    @Override
    public boolean isStationary()
    {
        return false;
    }

}
