/*
 * Simulates a diode bridge rectifier. Four PWDiode edges form the bridge, the AC source feeds it
 * between n2 and n4, and n1 and n3 carry the output to a capacitor in parallel with two series
 * resistors. Once the circuit is complete, CutSetLoopAnalysis.analyse yields the NewtonData and
 * the integrators are supplied. A fixed-step Newton simulator then runs 300 steps, storing each
 * state as a matrix column that is printed at the end.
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
import torromex.components.differential.Capacitor;
import torromex.components.differential.DifferentialComponent;
import torromex.components.linear.ACPower;
import torromex.components.linear.Resistor;
import torromex.components.nonlinear.PWDiode;
import torromex.integrator.IntegratorFactory;

/**
 * Example circuit for a full wave rectifier
 */
public class FWRectifier
{

	public static void main(String[] argv) throws NumericalException 
	{
		ComponentCircuit circ = new ComponentCircuit();
		SimpleNode n1 = new SimpleNode();
		circ.addNode(n1);
		SimpleNode n2 = new SimpleNode();
		circ.addNode(n2);
		// d1 (n1 to n2) and d3 (n1 to n4) both join n1, while d2 (n2 to n3) and d4 (n4 to n3) both
		// join n3, so each source terminal reaches n1 and n3 through one diode each.
		Component d1 = new PWDiode(0.8);
		d1.setNumber(0);
		circ.addEdge(n1,n2,d1);
		SimpleNode n3 = new SimpleNode();
		circ.addNode(n3);
		Component d2 = new PWDiode(0.8);
		d2.setNumber(1);
		circ.addEdge(n2,n3,d2);
		SimpleNode n4 = new SimpleNode();
		circ.addNode(n4);
		Component d3 = new PWDiode(0.8);
		d3.setNumber(2);
		circ.addEdge(n1,n4,d3);
		Component d4 = new PWDiode(0.8);
		d4.setNumber(3);
		circ.addEdge(n4,n3,d4);
		Component ac1 = new ACPower(5,0,40,0);
		ac1.setNumber(4);
		circ.addEdge(n2, n4, ac1);
		SimpleNode n5 = new SimpleNode();
		circ.addNode(n5);
		Component r1 = new Resistor(180.0);
		r1.setNumber(5);
		// r1 and r2 share only n5, so they sit in series between n1 and n3, parallel to c1.
		circ.addEdge(n1, n5, r1);
		Component r2 = new Resistor(180.0);
		r2.setNumber(6);
		circ.addEdge(n5, n3, r2);	
		DifferentialComponent c1 = new Capacitor(5E-5);
		c1.setNumber(7);
		circ.addEdge(n1, n3, c1);
		NewtonData[] nD = CutSetLoopAnalysis.analyse(circ);

		circ.supplyIntegrators(IntegratorFactory.lmmOfOrder(2));
		
		FixedStepNewtonCircuitSimulator fsncs = new FixedStepNewtonCircuitSimulator(circ,nD);
		fsncs.init();
		
		int its = 300;
		int syssize = fsncs.getState().getRowDimension();

		//One column per step, holding the state after that step
		Matrix r = new Matrix(syssize,its);
		
		// Each pass advances one fixed step and copies the whole state vector into column m.
		for(int m=0;m<its;m++)
		{
			fsncs.proceed();
			r.setMatrix(0,syssize-1,m,m,fsncs.getState());
		}
		
		r.print(10,7);
	}

}
