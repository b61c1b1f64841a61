/*
 * Base for components that take their f and dfdui from a ComponentIntegrator made by an
 * IntegratorFactory for this component, while subclasses supply only the fd, dfd and dY hooks.
 * supplyIntegrator must therefore run before f or dfdui, or those calls dereference a null ci and
 * throw NullPointerException.
 */
package torromex.components.differential;

import torromex.components.Component;
import torromex.integrator.ComponentIntegrator;
import torromex.integrator.Integrator;
import torromex.integrator.IntegratorFactory;

public abstract class DifferentialComponent extends Component
{

    /**
     * Null until supplyIntegrator runs, and replaced by each later call.
     */
    protected ComponentIntegrator ci;

    public Integrator getIntegrator()
    {
        return ci;
    }

    public Integrator supplyIntegrator(final IntegratorFactory iF)
    {
        return ci = iF.create(this);
    }

    /**
     * Partial derivatives of fd, indexed {pu, pi}, as Capacitor's {0, 1/c} for pi / c shows.
     */
    public abstract double[] dfd(final double t, final double pu, final double pi);

    public abstract double fd(final double t, final double pu, final double pi);

    public abstract double[] dY();

    @Override
    public boolean isDifferential()
    {
        return true;
    }

    @Override
    public double[] dfdui(final double t, final double u, final double i)
    {
        return ci.dF(t, u, i);
    }

    @Override
    public double f(final double t, final double u, final double i)
    {
        return ci.f(t, u, i);
    }

    @Override
    public boolean isLinear()
    {
        return false;
    }

}
