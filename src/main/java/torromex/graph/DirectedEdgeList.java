/*
 * Holds a pair of edge lists split by direction, outbound and inbound, which Tree uses for cutsets
 * and cycles. The two ints only label the pair in toString.
 */
package torromex.graph;

public class DirectedEdgeList<E, N> {

    protected EdgeList<E, N> inbound = new EdgeList<>(), outbound = new EdgeList<>();
    protected int n1, n2;

    public DirectedEdgeList(int n1, int n2) {
        this.n1 = n1;
        this.n2 = n2;
    }

    public DirectedEdgeList() {
        this.n1 = -1;
        this.n2 = -1;
    }

    public void addInboundEdge(E e, int tail, int head) {
        if(e != null) {
            inbound.addEdge(e, tail, head);
        }
    }

    public void addOutboundEdge(E e, int tail, int head) {
        if(e != null) {
            outbound.addEdge(e, tail, head);
        }
    }

    /**
     * Appends the other list reversed: its inbound edges become outbound here and its outbound
     * edges become inbound, so a path walked the opposite way keeps a consistent orientation.
     */
    public void addReverse(DirectedEdgeList<E, N> es) {
        outbound.addAll(es.getInbound());
        inbound.addAll(es.getOutbound());
    }

    public EdgeList<E, N> getInbound() {
        return inbound;
    }

    public EdgeList<E, N> getOutbound() {
        return outbound;
    }

    @Override
    public String toString() {
        return n1+"->"+n2;
    }

}
