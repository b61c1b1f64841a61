/*
 * Simulates three AC-driven loops with disjoint nodes in a single ComponentCircuit: a resistor
 * with an inductor, a resistor with a wire, and a capacitor with a resistor. The circuit is
 * stepped 300 times and the state is printed per step. Each loop is first built from loose edges
 * and then closed with mergeNode, so every merge must come before CutSetLoopAnalysis.analyse reads
 * the graph. No component here is given a number with setNumber.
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
import torromex.components.differential.Inductor;
import torromex.components.linear.ACPower;
import torromex.components.linear.Resistor;
import torromex.components.linear.Wire;
import torromex.integrator.IntegratorFactory;

/**
 * Example with three AC sources driving resistive, inductive and capacitive loads
 */
public class Impedances
{
	public static void main(String[] argv) throws NumericalException
	{
		ComponentCircuit circ = new ComponentCircuit();
		
		SimpleNode n1 = new SimpleNode();
		circ.addNode(n1);
		SimpleNode n2 = new SimpleNode();
		circ.addNode(n2);
		ACPower ac1 = new ACPower(5,0,40,0);
		circ.addEdge(n1, n2, ac1);
		SimpleNode n3 = new SimpleNode();
		circ.addNode(n3);
		SimpleNode n4 = new SimpleNode();
		circ.addNode(n4);
		ACPower ac2 = new ACPower(5,0,40,0);
		circ.addEdge(n3, n4, ac2);
		SimpleNode n5 = new SimpleNode();
		circ.addNode(n5);
		SimpleNode n6 = new SimpleNode();
		circ.addNode(n6);
		ACPower ac3 = new ACPower(5,0,40,0);
		circ.addEdge(n5, n6, ac3);
		SimpleNode n7 = new SimpleNode();
		circ.addNode(n7);
		Resistor r1 = new Resistor(100.0);
		circ.addEdge(n1, n7, r1);
		SimpleNode n8 = new SimpleNode();
		circ.addNode(n8);
		SimpleNode n9 = new SimpleNode();
		circ.addNode(n9);
		Inductor i1 = new Inductor(0.34458);
		circ.addEdge(n8, n9, i1);
		// n8 is merged with n7 (third argument n7) and n9 with n2 (third argument n9). This ties
		// i1 between the free end of r1 and the second terminal of ac1, closing the first loop.
		circ.mergeNode(n8, n7, n7);
		circ.mergeNode(n9, n2, n9);
		SimpleNode n10 = new SimpleNode();
		circ.addNode(n10);
		SimpleNode n11 = new SimpleNode();
		circ.addNode(n11);
		Resistor r2 = new Resistor(200.0);
		// r2 ends at n11 and w1 ends at n10, so merging those two nodes below closes the second
		// loop of ac2, r2 and w1.
		circ.addEdge(n4, n11, r2);
		Wire w1 = new Wire();
		circ.addEdge(n3, n10, w1);
		circ.mergeNode(n10, n11, n10);
		SimpleNode n12 = new SimpleNode();
		circ.addNode(n12);
		SimpleNode n13 = new SimpleNode();
		circ.addNode(n13);
		Resistor r3 = new Resistor(100.0);
		circ.addEdge(n12, n13, r3);
		Capacitor c1 = new Capacitor(11.486E-6);
		circ.addEdge(n6, n12, c1);
		// c1 from n6 and r3 from n12 to n13 form a chain, and merging n5 with n13 returns that
		// chain to the other terminal of ac3.
		circ.mergeNode(n5, n13, n5);
		
		NewtonData[] nD = CutSetLoopAnalysis.analyse(circ);

		circ.supplyIntegrators(IntegratorFactory.lmmOfOrder(2));
		
		FixedStepNewtonCircuitSimulator fsncs = new FixedStepNewtonCircuitSimulator(circ,nD);
		fsncs.init();
		
		int its = 300;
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
