/*
 * Turns an edge circuit into Newton systems. TreeBuilder yields a list of trees, and each tree
 * becomes its own CutSetLoopNewtonData. The resulting array has one entry per tree, in list order.
 * The number of trees is logged at info level.
 */
package torromex.circuit.analyser;

import java.util.List;

import torromex.TorroMex;
import torromex.circuit.EdgeCircuit;
import torromex.circuit.simulator.NewtonData;
import torromex.components.Component;
import torromex.graph.Tree;
import torromex.graph.TreeBuilder;

/**
 *
 * This Analyser assumes that the component circuit has no loops without voltage
 * drops or cutsets without components, otherwise it will fail.
 */
public class CutSetLoopAnalysis {

    /**
     * Create NewtonData for the given circuit. Returns one NewtonData per tree
     * if the circuit consists of multiple disjoint subgraphs.
     */
    public static <N, E extends Component> NewtonData[] analyse(EdgeCircuit<N, E> ec) {
        List<Tree<N, E>> sctl = TreeBuilder.makeTree(ec);
        NewtonData[] nD = new NewtonData[sctl.size()];
        TorroMex.LOGGER.info("Number of circuits: " + nD.length);
        for (int m = 0; m < sctl.size(); m++) {
            // Each constructor renumbers its tree's components from zero, so numbers are unique
            // only within one tree.
            nD[m] = new CutSetLoopNewtonData<N,E>(sctl.get(m));
        }
        return nD;
    }

}
