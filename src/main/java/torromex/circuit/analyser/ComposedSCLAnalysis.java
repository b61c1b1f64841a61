/*
 * Merges the composed circuit into one flat graph and builds spanning trees over it. It wraps the
 * circuit and all those trees in a single ComposedNewtonData.
 */
package torromex.circuit.analyser;

import java.util.List;

import torromex.circuit.ComposedCircuit;
import torromex.circuit.simulator.NewtonData;
import torromex.components.Component;
import torromex.graph.Graph;
import torromex.graph.Tree;
import torromex.graph.TreeBuilder;

public class ComposedSCLAnalysis {
    
    public static<N> NewtonData[]analyse(ComposedCircuit<N> cec){        
        Graph<N, Component> mg=cec.merge();
        List<Tree<N, Component>> sctl=TreeBuilder.makeTree(mg);
        return new NewtonData[]{new ComposedNewtonData<N>(cec,sctl)};
    }
    
    
}
