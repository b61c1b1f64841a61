/*
 * Creates graphs from node arrays, optionally with edges, and reports the node class.
 */
package torromex.graph;

public interface GraphFactory<N, E, G extends Graph<N, E>> {

    Class<N> getNodeType();
    G create(N[] nodes);
    G create(N[] nodes, EdgeList<E, N> eList);

}
