/*
 * Bundles an edge with its tail and head, always as node numbers and, when built with a graph,
 * also as node objects.
 */
package torromex.graph;

public class EdgeContainer<E, N> {

    protected E e;
    protected N tail;
    protected int tailnr;
    protected N head;
    protected int headnr;

    public EdgeContainer(Graph<N, E> g, E e, N tail, N head) {
        // Numbers come from g.nodeNumber, so a node not in g gives -1.
        this(e, g.nodeNumber(tail), g.nodeNumber(head));
        this.tail = tail;
        this.head = head;
    }

    public EdgeContainer(Graph<N, E> g, E e, int tailnr, int headnr) {
        this(e, tailnr, headnr);
        tail = g.getNode(tailnr);
        head = g.getNode(headnr);
    }

    /**
     * Only the numbers are set here, and getTail and getHead stay null; this matters for code that
     * re-adds edges by node object rather than by number.
     */
    public EdgeContainer(E e, int tailnr, int headnr) {
        this.e = e;
        this.tailnr = tailnr;
        this.headnr = headnr;
    }

    public E getE() {
        return e;
    }

    public N getTail() {
        return tail;
    }

    public int getTailNumber() {
        return tailnr;
    }

    public N getHead() {
        return head;
    }

    public int getHeadNumber() {
        return headnr;
    }

    @Override
    public String toString() {
        return "EdgeContainer{" +
                "e=" + e +
                " tail=" + tail +"(" + tailnr + ")" +
                " head=" + head + "(" + headnr + ")" +
                '}';
    }
}
