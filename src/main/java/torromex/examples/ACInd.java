/*
 * Simulates a three-edge loop of an AC source, a 180 resistor and an inductor for 300 fixed steps
 * and prints every state column. The edges run n1 to n2, n2 to n3 and n3 back to n1, so the loop
 * is closed before CutSetLoopAnalysis.analyse derives the NewtonData. That data, together with the
 * circuit, feeds the simulator.
 */
package torromex.examples;

import Jama.Matrix;

import torromex.circuit.ComponentCircuit;
import torromex.circuit.analyser.CutSetLoopAnalysis;
import torromex.circuit.simulator.FixedStepNewtonCircuitSimulator;
import torromex.circuit.simulator.NewtonData;
import torromex.circuit.simulator.NumericalException;
import torromex.components.SimpleNode;
import torromex.components.differential.DifferentialComponent;
import torromex.components.differential.Inductor;
import torromex.components.linear.ACPower;
import torromex.components.linear.Resistor;
import torromex.integrator.IntegratorFactory;

/**
 * An example using an AC source and an inductor
 */
public class ACInd
{
	public static void main(String argv[]) throws NumericalException
	{
		ComponentCircuit circ = new ComponentCircuit();
		//Add a voltage source, a resistor and an inductor in one loop
		SimpleNode n1 = new SimpleNode();
		circ.addNode(n1);
		SimpleNode n2 = new SimpleNode();
		circ.addNode(n2);
		ACPower ac1 = new ACPower(5,0,40,0);
		ac1.setNumber(0);
		circ.addEdge(n1, n2, ac1);
		SimpleNode n3 = new SimpleNode();
		circ.addNode(n3);
		Resistor r1 = new Resistor(180.0);
		r1.setNumber(1);
		circ.addEdge(n2, n3, r1);
		// The inductor is held as the DifferentialComponent supertype, because only setNumber and
		// addEdge are called on it.
		DifferentialComponent l1 = new Inductor(1);
		l1.setNumber(2);
		circ.addEdge(n3, n1, l1);
		NewtonData[] nD = CutSetLoopAnalysis.analyse(circ);
		// Integrators go to the circuit after the analysis and before the simulator is
		// constructed.
		circ.supplyIntegrators(IntegratorFactory.lmmOfOrder(2));
		FixedStepNewtonCircuitSimulator fsncs = new FixedStepNewtonCircuitSimulator(circ,nD);
		fsncs.init();
		int its = 300;
		// The row count is read only after init, so it matches the state the simulator will return
		// on each step.
		int syssize = fsncs.getState().getRowDimension();
		//One column per step, holding the state after that step
		Matrix r = new Matrix(syssize,its);
		for(int m=0;m<its;m++)
		{
			fsncs.proceed();
			r.setMatrix(0,syssize-1,m,m,fsncs.getState());
		}
		r.print(10,7);
	}
}
