/*
 * Reports every derived component as linear and non-differential unless a subclass overrides these
 * flags.
 */
package torromex.components.linear;

import torromex.components.Component;

public abstract class LinearComponent extends Component
{

    @Override
    public boolean isLinear()
    {
        return true;
    }

    @Override
    public boolean isDifferential()
    {
        return false;
    }
    
}
