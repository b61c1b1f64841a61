/*
 * Builds a ComposedCircuit from two CoupledTransformer subgraphs and chains them with wires,
 * joining the second terminal pair of the first to the first terminal pair of the second. A source
 * loop and a load loop are then closed through two outer nodes. The simulator comes from
 * SimulatorFactory with lmmOfOrder(1) integrators rather than a hand-run analysis. It runs 300
 * steps, storing one state column per step, and the result is printed at the end.
 */
package torromex.examples;

import Jama.Matrix;

import torromex.circuit.ComposedCircuit;
import torromex.circuit.simulator.CircuitSimulator;
import torromex.circuit.simulator.NumericalException;
import torromex.circuit.simulator.SimulatorFactory;
import torromex.components.SimpleNode;
import torromex.components.composed.CoupledTransformer;
import torromex.components.linear.ACPower;
import torromex.components.linear.Resistor;
import torromex.components.linear.Wire;
import torromex.integrator.IntegratorFactory;

/**
 * An example using two transformers to drive high voltage over a transport line
 */
public class HighVoltageTransport
{
	public static void main(String[] argv) throws NumericalException 
	{
		// nodes[0] later joins the source and r1 on the first transformer's side, and nodes[1]
		// joins w1 and r2 on the second transformer's side.
		SimpleNode[] nodes = new SimpleNode[2];
		for(int m=0;m<nodes.length;m++)
			nodes[m] = new SimpleNode();
		ComposedCircuit<SimpleNode> cc = new ComposedCircuit<SimpleNode>(nodes);
		CoupledTransformer<SimpleNode> t1;
		SimpleNode[] t1nodes = new SimpleNode[4];
		for(int m=0;m<t1nodes.length;m++)
			t1nodes[m] = new SimpleNode();
		t1 = new CoupledTransformer<SimpleNode>(t1nodes,0.5,0.001,0.999);
		CoupledTransformer<SimpleNode> t2;
		SimpleNode[] t2nodes = new SimpleNode[4];
		for(int m=0;m<t2nodes.length;m++)
			t2nodes[m] = new SimpleNode();
		t2 = new CoupledTransformer<SimpleNode>(t2nodes,1E06,1000,0.999);
		// Both subgraphs are added before the wires and components that refer to their nodes.
		cc.addSubGraph(t1);
		cc.addSubGraph(t2);
		//Connect the secondary of the first transformer to the primary of the second
		cc.addEdge(t1nodes[2], t2nodes[0], new Wire());
		cc.addEdge(t1nodes[3], t2nodes[1], new Wire());
		ACPower p1 = new ACPower(120,0,60,0);
		// p1 and r1 both start at nodes[0], so this loop runs from t1nodes[0] through p1, nodes[0]
		// and r1 to t1nodes[1].
		cc.addEdge(nodes[0], t1nodes[0], p1);
		Resistor r1 = new Resistor(10);
		cc.addEdge(nodes[0], t1nodes[1], r1);
		Wire w1 = new Wire();
		// w1 and r2 both end at nodes[1], which closes the load loop across t2nodes[2] and
		// t2nodes[3].
		cc.addEdge(t2nodes[2], nodes[1], w1);
		Resistor r2 = new Resistor(200);
		cc.addEdge(t2nodes[3], nodes[1], r2);
		
		CircuitSimulator cs = SimulatorFactory.makeSimulator(cc, IntegratorFactory.lmmOfOrder(1));
		cs.init();
		
		int its = 300;
		int syssize = cs.getState().getRowDimension();
		//One column per step, holding the state after that step
		Matrix r = new Matrix(syssize,its);
		for(int m=0;m<its;m++)
		{
			cs.proceed();
			r.setMatrix(0,syssize-1,m,m,cs.getState());
		}
		
		r.print(10,7);
	}
}
