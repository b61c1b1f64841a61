/*
 * A composed graph whose subgraphs share its edge type. merge copies this graph's nodes and edges
 * into a new Graph and passes it to each subgraph's mergeInto in the order they were added.
 */
package torromex.graph;

public class MergeableGraph<N, E, S extends SubGraph<? extends N, ? extends E>> extends ComposedGraph<N, E, E, S> {

    public MergeableGraph(N[] nodes) {
        super(nodes);
    }

    public MergeableGraph(N[] nodes, EdgeList<E, N> eList) {
        super(nodes, eList);
    }

    public MergeableGraph(Class<N> type) {
        super(type);
    }

    public Graph<N, E> merge() {
        Graph<N, E> g = new Graph<>(getNodes(), getEdgeList());
        merge(g);
        return g;
    }

    public void merge(Graph<N, E> g) {
        for(S sg : subgraphs) {
            sg.mergeInto(g);
        }
    }

}
