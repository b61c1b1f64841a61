/*
 * Reports every derived component as nonlinear and non-differential unless a subclass overrides
 * these flags.
 */
package torromex.components.nonlinear;

import torromex.components.Component;

public abstract class NonLinearComponent extends Component
{

    @Override
    public boolean isLinear()
    {
        return false;
    }

    @Override
    public boolean isDifferential()
    {
        return false;
    }

}
