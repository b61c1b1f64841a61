package torromex.integrator;

import torromex.circuit.simulator.NewtonData;

/**
 * interface EquationIntegrator
 *
 * Integrator for an equation system
 *
 */
public interface EquationIntegrator extends NewtonData,Integrator {

  
}
