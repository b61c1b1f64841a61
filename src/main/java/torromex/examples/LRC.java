/*
 * Builds a six-node circuit with a wire, two resistors, a capacitor, an inductor, a DC source and
 * a Switch. It runs the circuit with the switch closed, using a SimulatorFactory simulator with a
 * 0.001 timestep, until the reported time reaches 1. It then changes the switch state and records
 * 2000 further steps. A custom log handler is installed before the simulator is made, so messages
 * from building and running it are filtered. The printed matrix holds only the steps after the
 * switch change.
 */
package torromex.examples;

import Jama.Matrix;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import torromex.TorroMex;
import torromex.circuit.ComponentCircuit;
import torromex.circuit.simulator.CircuitSimulator;
import torromex.circuit.simulator.NumericalException;
import torromex.circuit.simulator.SimulatorFactory;
import torromex.components.SimpleNode;
import torromex.components.differential.Capacitor;
import torromex.components.differential.Inductor;
import torromex.components.linear.DCPower;
import torromex.components.linear.Resistor;
import torromex.components.linear.Wire;
import torromex.components.nonlinear.Switch;

/**
 * An example for solving a full LRC system
 */
public class LRC
{
	public static void main(String argv[]) throws NumericalException
	{
		SimpleNode[] nodes = new SimpleNode[6];
		for(int m=0;m<nodes.length;m++)
			nodes[m] = new SimpleNode();
		ComponentCircuit circ = new ComponentCircuit(nodes);
		
		circ.addEdge(nodes[0], nodes[1], new Wire());
		circ.addEdge(nodes[0], nodes[2], new Resistor(10));
		circ.addEdge(nodes[1], nodes[3], new Capacitor(0.000015));
		circ.addEdge(nodes[2], nodes[3], new Inductor(1));
		circ.addEdge(nodes[3], nodes[5], new Resistor(100));
		circ.addEdge(nodes[4], nodes[5], new DCPower(5));
		Switch sw = new Switch(true);
		circ.addEdge(nodes[2], nodes[4], sw);
		
		
		//Only report severe log messages, on standard error
		TorroMex.LOGGER.setUseParentHandlers(false);
		// publish ignores every level except SEVERE. flush and close are empty because the handler
		// keeps no buffer or resource.
		TorroMex.LOGGER.addHandler(new Handler()
		{

			@Override
			public void publish(LogRecord lr)
			{
				if(lr.getLevel()==Level.SEVERE)
					System.err.println("Error: "+lr.getMessage());
			}

			@Override
			public void flush()
			{}

			@Override
			public void close() throws SecurityException
			{}
			
		});
		
		
		CircuitSimulator sim = SimulatorFactory.makeSimulator(circ);
		sim.init();
		// The timestep is set after init and before the first proceed, so every step uses it,
		// including the unrecorded run.
		sim.setTimestep(0.001);
		
		//Run with the switch closed until t reaches 1, then open it
		double t=0;
		// proceed returns a double kept in t, and the loop repeats until that value is at least 1;
		// none of these steps are stored.
		while(t<1)
			t=sim.proceed();
		
		sw.setState(false);
		
		// sysend is the last row index, so sysend+1 rows and 2000 columns hold one state per step
		// after the switch change.
		int sysend = sim.getState().getRowDimension()-1;
		Matrix r = new Matrix(sysend+1,2000);
		
		for(int m=0;m<2000;m++)
		{
			sim.proceed();
			r.setMatrix(0, sysend, m, m, sim.getState());
		}
		
		r.print(10,7);
	}
}
