/*
 * Builds fixed-step Newton simulators for edge-based or composed circuits. Each builder analyses
 * the circuit into its NewtonData systems, then has the circuit obtain integrators from the given
 * factory, and wraps both in a FixedStepNewtonCircuitSimulator. The overloads without a factory
 * use the default integrator factory.
 */
package torromex.circuit.simulator;

import torromex.circuit.ComposedCircuit;
import torromex.circuit.EdgeCircuit;
import torromex.circuit.analyser.ComposedSCLAnalysis;
import torromex.circuit.analyser.CutSetLoopAnalysis;
import torromex.components.Component;
import torromex.integrator.IntegratorFactory;

public class SimulatorFactory {
    public static <N, E extends Component> CircuitSimulator makeSimulator(EdgeCircuit<N, E> ec, IntegratorFactory iF) {
        NewtonData[] nd = CutSetLoopAnalysis.analyse(ec);
        // This runs before the simulator is built, and the simulator's constructor passes the
        // timestep to the circuit's integrators.
        ec.supplyIntegrators(iF);
        return new FixedStepNewtonCircuitSimulator(ec, nd);
    }
    public static <N, E extends Component> CircuitSimulator makeSimulator(EdgeCircuit<N, E> ec) {
        return makeSimulator(ec, IntegratorFactory.defaultIntegrator());
    }
    public static <N> CircuitSimulator makeSimulator(ComposedCircuit<N> cc, IntegratorFactory iF) {
        NewtonData[] nd = ComposedSCLAnalysis.analyse(cc);
        cc.supplyIntegrators(iF);
        return new FixedStepNewtonCircuitSimulator(cc, nd);
    }
    public static <N> CircuitSimulator makeSimulator(ComposedCircuit<N> cc) {
        return makeSimulator(cc, IntegratorFactory.defaultIntegrator());
    }
}
