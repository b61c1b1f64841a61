/*
 * An ArrayList of edge containers; addEdge skips null edges and records only node numbers, and
 * getEdges returns the edges in list order.
 */
package torromex.graph;

import java.util.ArrayList;
import java.util.List;

public class EdgeList<E, N> extends ArrayList<EdgeContainer<E, N>> {

    public void addEdge(E e, int tail, int head) {
        if(e != null) {
            add(new EdgeContainer<>(e, tail, head));
        }
    }

    public List<E> getEdges() {
        ArrayList<E> eList = new ArrayList<>(this.size());
        for(EdgeContainer<E, N> ec : this) {
            eList.add(ec.getE());
        }
        return eList;
    }

}
