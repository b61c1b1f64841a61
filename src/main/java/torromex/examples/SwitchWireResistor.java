/*
 * Simulates one loop of an AC source, a closed Switch, a 180 resistor and a wire for 300 fixed
 * steps and prints the state after each step. The switch is added between n3 and n4, and n3 is
 * then merged with the source terminal n2. The resistor and wire carry the loop from n4 back to
 * n1. Analysis, integrator supply, simulator construction and init follow in that order, and the
 * switch state set in the constructor is not changed during the run.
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
import torromex.components.nonlinear.Switch;
import torromex.integrator.IntegratorFactory;

/**
 * An example with a switch, a wire and a resistor
 */
public class SwitchWireResistor 
{
	public static void main(String[] argv) throws NumericalException 
	{
		ComponentCircuit circ = new ComponentCircuit();
		
		SimpleNode n1 = new SimpleNode();
		circ.addNode(n1);
		SimpleNode n2 = new SimpleNode();
		circ.addNode(n2);
		
		Component ac1 = new ACPower(5,0,100,-Math.PI/8);
		ac1.setNumber(0);
		circ.addEdge(n1, n2, ac1);
		
		SimpleNode n3 = new SimpleNode();
		circ.addNode(n3);
		SimpleNode n4 = new SimpleNode();
		circ.addNode(n4);
		
		Switch s1 = new Switch(true);
		s1.setNumber(1);
		circ.addEdge(n3, n4, s1);
		// mergeNode takes n3 and n2, with n3 as its third argument, and joins the switch to the
		// source before the analysis.
		circ.mergeNode(n3, n2, n3);
		
		SimpleNode n5 = new SimpleNode();
		circ.addNode(n5);
		Component r1 = new Resistor(180);
		r1.setNumber(2);
		circ.addEdge(n5, n4, r1);
		// w2 links n1 to n5, the far end of the resistor, which closes the loop.
		Component w2 = new Wire();
		w2.setNumber(3);
		circ.addEdge(n1, n5, w2);
		
		NewtonData[] nD = CutSetLoopAnalysis.analyse(circ);

		circ.supplyIntegrators(IntegratorFactory.lmmOfOrder(2));
		
		FixedStepNewtonCircuitSimulator fsncs = new FixedStepNewtonCircuitSimulator(circ,nD);
		fsncs.init();
		
		int its = 300;
		// This is read after init and sizes the result columns.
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
