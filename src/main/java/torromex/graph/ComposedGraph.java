/*
 * Keeps a list of subgraphs alongside the graph itself. Adding a subgraph registers each of its
 * external nodes as a node here, and addNode skips nodes already present. Removing a subgraph
 * removes those nodes together with their edges.
 */
package torromex.graph;

import java.util.ArrayList;
import java.util.List;

public class ComposedGraph<N, E, D, S extends SubGraph<? extends N, ? extends D>> extends Graph<N, E> {

    protected ArrayList<S> subgraphs = new ArrayList<>();

    public ComposedGraph(Class<N> type) {
        super(type);
    }

    public ComposedGraph(N[] nodes, EdgeList<E, N> eList) {
        super(nodes, eList);
    }

    public ComposedGraph(N[] nodes) {
        super(nodes);
    }

    public void addSubGraph(S sg) {
        for(N n : sg.externalNodes()) {
            addNode(n);
        }
        subgraphs.add(sg);
    }

    public void removeSubGraph(S sg) {
        for(N n : sg.externalNodes()) {
            removeNode(n);
        }
        subgraphs.remove(sg);
    }

    public List<S> subGraphs() {
        return subgraphs;
    }

}
