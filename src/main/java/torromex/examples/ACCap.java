/*
 * Builds a single loop of an AC source, two resistors and a capacitor, simulates 300 fixed steps
 * and prints the state after each one. The order of calls matters. The circuit must be complete
 * before CutSetLoopAnalysis.analyse produces the NewtonData, and integrators are supplied before
 * the simulator is built from the circuit and that data. init runs before getState or proceed is
 * used.
 */
package torromex.examples;

import Jama.Matrix;

import torromex.circuit.ComponentCircuit;
import torromex.circuit.analyser.CutSetLoopAnalysis;
import torromex.circuit.simulator.FixedStepNewtonCircuitSimulator;
import torromex.circuit.simulator.NewtonData;
import torromex.circuit.simulator.NumericalException;
import torromex.components.SimpleNode;
import torromex.components.differential.Capacitor;
import torromex.components.linear.ACPower;
import torromex.components.linear.Resistor;
import torromex.integrator.IntegratorFactory;

/**
 * An example using an AC source and a capacitor
 *
 */
public class ACCap
{
	public static void main(String argv[]) throws NumericalException
	{
		ComponentCircuit circ = new ComponentCircuit();
		
		//Add a voltage source, a resistor, a capacitor and another resistor in one loop
		SimpleNode n1 = new SimpleNode();
		circ.addNode(n1);
		
		SimpleNode n2 = new SimpleNode();
		circ.addNode(n2);
		
		ACPower ac1 = new ACPower(5,0,40,Math.PI/2);
		ac1.setNumber(0);
		circ.addEdge(n1, n2, ac1);
		
		SimpleNode n3 = new SimpleNode();
		circ.addNode(n3);
		
		Resistor r1 = new Resistor(1.0);
		r1.setNumber(1);
		circ.addEdge(n2, n3, r1);
		
		SimpleNode n4 = new SimpleNode();
		circ.addNode(n4);
		
		Capacitor c1 = new Capacitor(0.001);
		c1.setNumber(2);
		// c1 runs from n4 to n3, and r2 runs from n4 to n1, which closes the loop n1, n2, n3, n4
		// back to n1.
		circ.addEdge(n4, n3, c1);

		Resistor r2 = new Resistor(1.0);
		r2.setNumber(3);
		circ.addEdge(n4, n1, r2);
		
		
		
		NewtonData[] nD = CutSetLoopAnalysis.analyse(circ);

		circ.supplyIntegrators(IntegratorFactory.lmmOfOrder(2));
		
		FixedStepNewtonCircuitSimulator fsncs = new FixedStepNewtonCircuitSimulator(circ,nD);
		fsncs.init();
		
		int its = 300;
		// The state's row count, read after init, sets the height of the result matrix; column m
		// gets the state after step m+1.
		int syssize = fsncs.getState().getRowDimension();

		//One column per step, holding the state after that step
		Matrix r = new Matrix(syssize,its);
		
		for(int m=0;m<its;m++)
		{
			fsncs.proceed();
			r.setMatrix(0,syssize-1,m,m,fsncs.getState());
		}
		
		// Jama prints each value in a field 10 wide with 7 decimals, one row per state variable
		// and one column per step.
		r.print(10,7);
	}
	
}
