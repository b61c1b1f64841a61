/*
 * Simulates a single loop of an AC source, one PWDiode and a 640 resistor over 300 fixed steps and
 * prints the state after each step. The edges run n1 to n2, n2 to n3 and n3 to n1. The circuit is
 * analysed, given integrators and wrapped in a FixedStepNewtonCircuitSimulator in that order, with
 * init called before any state is read.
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
import torromex.components.nonlinear.PWDiode;
import torromex.integrator.IntegratorFactory;

/**
 * Example circuit for a half wave rectifier
 */
public class HWRectifier 
{

	/**
	 * Creates a circuit, stimulates it, and outputs the state variables
	 * 
	 * @param argv Argument list, not used
	 * @throws NumericalException 
	 */
	public static void main(String[] argv) throws NumericalException 
	{
		ComponentCircuit circ = new ComponentCircuit();
		
		SimpleNode n1 = new SimpleNode();
		circ.addNode(n1);
		SimpleNode n2 = new SimpleNode();
		circ.addNode(n2);
		SimpleNode n3 = new SimpleNode();
		circ.addNode(n3);
		
		//Add a voltage source, a diode and a resistor
		Component ac1 = new ACPower(5,0,40,0);
		ac1.setNumber(0);
		circ.addEdge(n1, n2, ac1);
		// d1 is the diode; r1 is the resistor that closes the loop back to n1.
		Component d1 = new PWDiode(0.8);
		d1.setNumber(1);
		circ.addEdge(n2, n3, d1);
		Component r1 = new Resistor(640);
		r1.setNumber(2);
		circ.addEdge(n3, n1, r1);
		
		
		NewtonData[] nD = CutSetLoopAnalysis.analyse(circ);

		circ.supplyIntegrators(IntegratorFactory.lmmOfOrder(2));
		
		FixedStepNewtonCircuitSimulator fsncs = new FixedStepNewtonCircuitSimulator(circ,nD);
		fsncs.init();
		
		int its = 300;
		
		// The state height is fixed once init has run, and it sizes every column written below.
		int syssize = fsncs.getState().getRowDimension();
		
		//One column per step, holding the state after that step
		Matrix r = new Matrix(syssize,its);
		
		for(int m=0;m<its;m++)
		{
			fsncs.proceed();
			r.setMatrix(0,syssize-1,m,m,fsncs.getState());
		}
		
		// The output has one row per state variable and one column per step, each value 10 wide
		// with 7 decimals.
		r.print(10,7);
	}
}
