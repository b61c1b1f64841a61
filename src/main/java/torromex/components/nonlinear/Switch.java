/*
 * Ideal switch whose equation changes with its state. When on, f = u forces zero voltage; when
 * off, f = i forces zero current. setState and toggle can change the state between calls, so it
 * reports itself non-stationary.
 */
package torromex.components.nonlinear;

import torromex.components.Component;

public class Switch extends NonLinearComponent
{

    /**
     * Derivative arrays for the on and off states, shared by all instances.
     */
    protected final static double[] DFON = {1, 0};
    protected final static double[] DFOFF = {0, 1};

    protected boolean on;

    public Switch(final boolean on)
    {
        setState(on);
    }

    public Switch(final Switch s)
    {
        setState(s.getState());
    }

    @Override
    public Component clone()
    {
        return new Switch(this);
    }

    public void setState(final boolean on)
    {
        this.on = on;
    }

    public boolean getState()
    {
        return on;
    }

    @Override
    public double f(final double t, final double u, final double i)
    {
        if (on)
            return u;
        else
            return i;
    }

    @Override
    public double[] dfdui(final double t, final double u, final double i)
    {
        if (on)
            return DFON;
        else
            return DFOFF;
    }
    
    public void toggle()
    {
        on = !on;
    }

    @Override
    public boolean isStationary()
    {
        return false;
    }

}
