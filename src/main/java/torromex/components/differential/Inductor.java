/*
 * Models an inductor: fd returns pu divided by l, dfd its partial derivatives {1/l, 0}, and dY the
 * selector {0,1}. It has Capacitor's shape with the roles of pu and pi swapped.
 */
package torromex.components.differential;

import torromex.components.Component;

public class Inductor extends DifferentialComponent
{

    protected double l;

    public Inductor(final double l)
    {
        setInductance(l);
    }

    public Inductor(final Inductor i)
    {
        setInductance(i.getInductance());
    }

    @Override
    public Component clone()
    {
        return new Inductor(this);
    }

    public void setInductance(final double l)
    {
        this.l = l;
    }
    
    public double getInductance()
    {
        return l;
    }

    @Override
    public double fd(final double t, final double pu, final double pi)
    {
        // For example, l = 0.5 and pu = 3 give 6. An l of zero yields an infinite or NaN double,
        // not an exception.
        return pu / l;
    }

    @Override
    public double[] dY()
    {
        return new double[]{0,1};
    }

    @Override
    public double[] dfd(final double t, final double pu, final double pi)
    {
        return new double[]{1/l,0};
    }

    @Override
    public boolean isStationary()
    {
        return false;
    }

}
