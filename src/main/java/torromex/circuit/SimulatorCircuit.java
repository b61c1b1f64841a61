/*
 * Contract a simulator uses to build integrators from a factory, read them back and reset
 * component state. In both implementations, getIntegrators stays empty until supplyIntegrators has
 * been called.
 */
package torromex.circuit;

import java.util.List;

import torromex.integrator.Integrator;
import torromex.integrator.IntegratorFactory;

public interface SimulatorCircuit {

    /**
     * Retrieve the list of integrators in this circuit
     *
     * @return integrator list
     */
    public List<Integrator> getIntegrators();

    /**
     * Create the integrators of this circuit with the given factory
     *
     * @param iF IntegratorFactory
     */
    public void supplyIntegrators(IntegratorFactory iF);

    /**
     * Reset the circuit
     */
    public void reset();

}
