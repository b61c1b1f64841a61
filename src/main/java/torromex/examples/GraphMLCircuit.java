/*
 * Loads a circuit from the GraphML file named by the first argument, simulates it for 300 fixed
 * steps with a SimulatorFactory simulator and prints the state after each step. Given a second
 * argument, it first writes the loaded circuit back out as GraphML to that path. A file that is
 * not GraphML ends in the importer's ConverterException.
 */
package torromex.examples;

import Jama.Matrix;

import java.io.File;

import torromex.circuit.ComponentCircuit;
import torromex.circuit.simulator.CircuitSimulator;
import torromex.circuit.simulator.SimulatorFactory;
import torromex.util.xml.GraphMLExporter;
import torromex.util.xml.GraphMLImporter;
import torromex.util.xml.converters.ComponentConverter;
import torromex.util.xml.converters.SimpleNodeConverter;

/**
 * An example that simulates a circuit read from a GraphML file
 */
public class GraphMLCircuit
{
	public static void main(String[] argv) throws Exception
	{
		ComponentConverter cc = new ComponentConverter();
		ComponentCircuit circ = new GraphMLImporter<>(new SimpleNodeConverter(), cc, ComponentCircuit.getFactory()).fromFile(new File(argv[0]));
		
		if(argv.length > 1)
			new GraphMLExporter<>(new SimpleNodeConverter(), cc).toFile(new File(argv[1]), circ);
		
		CircuitSimulator sim = SimulatorFactory.makeSimulator(circ);
		sim.init();
		
		int its = 300;
		int syssize = sim.getState().getRowDimension();
		
		//One column per step, holding the state after that step
		Matrix r = new Matrix(syssize,its);
		
		for(int m=0;m<its;m++)
		{
			sim.proceed();
			r.setMatrix(0,syssize-1,m,m,sim.getState());
		}
		
		r.print(10,7);
	}
}
