/*
 * Base for a piece of graph attached through its external nodes; subclasses supply size, edges and
 * merging.
 */
package torromex.graph;

public abstract class SubGraph<N, E> {

    protected N[] extNodes;

    public SubGraph(N[] extNodes) {
        this.extNodes = extNodes;
    }

    public N[] externalNodes() {
        return extNodes;
    }

    public abstract int size();
    public abstract void mergeInto(Graph<? super N, ? super E> g);
    public abstract E[] edges();

}
