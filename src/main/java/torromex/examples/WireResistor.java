/*
 * Simulates one loop of an AC source, two Wire edges and a 180 resistor for 300 fixed steps and
 * prints the state after each step. Wire w1 is added between the fresh nodes n3 and n4 and is then
 * joined to the source by merging n3 with n2. r1 and w2 lead from n4 through n5 back to n1. The
 * complete circuit is analysed before integrators are supplied and the
 * FixedStepNewtonCircuitSimulator is built and initialised.
 */
package torromex.examples;

import Jama.Matrix;

import torromex.circuit.ComponentCircuit;
import torromex.circuit.analyser.CutSetLoopAnalysis;
import torromex.circuit.simulator.FixedStepNewtonCircuitSimulator;
import torromex.circuit.simulator.NewtonData;
import torromex.circuit.simulator.NumericalException;
import torromex.components.Component;
import torromex.components.SimpleNode;
import torromex.components.linear.ACPower;
import torromex.components.linear.Resistor;
import torromex.components.linear.Wire;
import torromex.integrator.IntegratorFactory;

/**
 * An example with a wire and a resistor
 */
public class WireResistor 
{
	public static void main(String[] argv) throws NumericalException 
	{
		ComponentCircuit circ = new ComponentCircuit();
		
		SimpleNode n1 = new SimpleNode();
		circ.addNode(n1);
		SimpleNode n2 = new SimpleNode();
		circ.addNode(n2);
		Component ac1 = new ACPower(5,0,40,-Math.PI/8);
		ac1.setNumber(0);
		circ.addEdge(n1, n2, ac1);
		SimpleNode n3 = new SimpleNode();
		circ.addNode(n3);
		SimpleNode n4 = new SimpleNode();
		circ.addNode(n4);
		
		Component w1 = new Wire();
		w1.setNumber(1);
		circ.addEdge(n3, n4, w1);
		// The merge must happen before the analysis, or w1 would be left with an open end at n3.
		circ.mergeNode(n3, n2, n3);
		
		
		
		SimpleNode n5 = new SimpleNode();
		circ.addNode(n5);
		Component r1 = new Resistor(180);
		r1.setNumber(2);
		circ.addEdge(n5, n4, r1);
		Component w2 = new Wire();
		w2.setNumber(3);
		circ.addEdge(n1, n5, w2);
		
		// The analysis reads the finished graph, after all edges and merges are in place.
		NewtonData[] nD = CutSetLoopAnalysis.analyse(circ);

		circ.supplyIntegrators(IntegratorFactory.lmmOfOrder(2));
		
		FixedStepNewtonCircuitSimulator fsncs = new FixedStepNewtonCircuitSimulator(circ,nD);
		fsncs.init();
		
		int its = 300;
		// The state height is known only after init, and it sizes the 300-column result matrix.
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
