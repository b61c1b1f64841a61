/*
 * Holds a directed graph whose nodes are numbered 0 to order-1 in a growable array, with nodeMap
 * giving each node's number and an EdgeMap holding at most one edge per ordered pair. Nodes stay
 * dense: removing a node moves the last node into its slot, so numbers can change after any
 * removal. Methods taking node objects translate them through nodeNumber and delegate to the
 * int-indexed versions.
 */
package torromex.graph;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Graph<N, E> {

    /**
     * Number of live nodes; array slots at or above it are not part of the graph.
     */
    protected int order;
    protected N[] nodes;
    protected EdgeMap<E> edges;
    protected HashMap<N, Integer> nodeMap = new HashMap<>();

    public Graph(N[] nodes) {
        order = nodes.length;
        edges = new EdgeMap<>(order);
        this.nodes = nodes;
        for(int m = 0; m < nodes.length; m++) {
            nodeMap.put(nodes[m], m);
        }
    }

    public Graph(N[] nodes, EdgeList<E, N> eList) {
        this(nodes);
        for(EdgeContainer<E, N> e : eList) {
            addEdge(e.getTailNumber(), e.getHeadNumber(), e.getE());
        }
    }

    @SuppressWarnings("unchecked")
    public Graph(Class<N> type) {
        order = 0;
        // Starts with capacity 5 and no edges; setNode grows the array and EdgeMap.setEdge grows
        // the matrix as nodes and edges are added.
        nodes = (N[]) Array.newInstance(type, 5);
        edges = new EdgeMap<>(0);
    }
    public int nodeNumber(N n) {
        if(nodeMap.containsKey(n))
            return nodeMap.get(n);
        return -1;
    }

    public N[] getNodes() {
        return Arrays.copyOf(nodes, order);
    }

    public void mergeNode(N n1, N n2, N keep) {
        int i = nodeNumber(n1), j = nodeNumber(n2);
        // Swapping so that i is the smaller index keeps node i in place, because removeNode(j)
        // relocates only the last node, and with i < j node i can never be last.
        if(i != j && i >= 0 && j >= 0 && i < order && j < order) {
            if(i > j) {
                int s = i;
                i = j;
                j = s;
            }
            // redirect all edges of node j to node i before removing j
            int nj[] = getNeighbours(j);
            for(int jn: nj) {
                // getUndirectedEdge reports the stored direction, so edges leaving j keep leaving
                // i and edges entering j keep entering i; an edge between i and j becomes a
                // self-loop on i.
                EdgeContainer<E, N> e = getUndirectedEdge(j, jn);
                if(e != null) {
                    if(e.getTailNumber() == j) {
                        edges.moveEdge(i, e.getHeadNumber(), e.getE());
                        // an edge back from jn to j is redirected to i as well
                        E back = edges.getEdge(jn, j);
                        if(back != null) {
                            edges.moveEdge(jn, i, back);
                        }
                    } else {
                        edges.moveEdge(e.getTailNumber(), i, e.getE());
                    }
                }
            }
            // Both old entries go before removeNode(j), which then only moves the last node into
            // slot j; setNode then maps keep to i.
            nodeMap.remove(n1);
            nodeMap.remove(n2);
            removeNode(j);
            setNode(i, keep);
        }
    }

    public N getNode(int n) {
        if(n >= 0 && n < order) {
            return nodes[n];
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public void setNode(int ni, N n) {
        // Grows to twice the length or to ni+1, whichever is larger, e.g. length 5 and ni 5 gives
        // 10.
        if(ni >= nodes.length) {
            N[] newNodes = (N[]) Array.newInstance(nodes.getClass().getComponentType(),
                    Math.max(nodes.length * 2, ni + 1));
            System.arraycopy(nodes, 0, newNodes, 0, nodes.length);
            nodes = newNodes;
        }
        nodes[ni] = n;
        nodeMap.put(n, ni);
    }

    public void addNode(N n) {
        if(!nodeMap.containsKey(n)) {
            setNode(order, n);
            order++;
        }
    }

    public void removeNode(N n) {
        int ni = nodeNumber(n);
        nodeMap.remove(n);
        removeNode(ni);
    }

    public void removeEdge(E e) {
        edges.removeEdge(e);
    }

    /**
     * Drops either end node left without neighbours. n2 is looked up again by object because
     * removing n1 can renumber it.
     */
    public void purgeEdge(E e) {
        Integer[] ht = edges.getNodes(e);
        removeEdge(e);
        N
            n1 = nodes[ht[0]],
            n2 = nodes[ht[1]];
        if(numberOfNeighbours(nodeNumber(n1)) <= 0) {
            removeNode(n1);
        }
        if(numberOfNeighbours(nodeNumber(n2)) <= 0) {
            removeNode(n2);
        }
    }

    protected void removeNode(int ni) {
        // Example: with order 4, removing node 1 clears its edges, moves node 3 with its in and
        // out edges to slot 1, and order becomes 3.
        int li = order - 1;
        if(ni >= 0 && ni < order) {
            for(int m = 0; m < order; m++) {
                edges.removeEdge(ni, m);
                edges.removeEdge(m, ni);
            }
            // move the last node into the freed slot
            if(ni != li && li > 0) {
                for(int m = 0; m < order; m++) {
                    E eO = edges.removeEdge(li, m);
                    // addEdge ignores the null returned for absent edges, so only real edges are
                    // moved.
                    addEdge(ni, m, eO);
                    E eI = edges.removeEdge(m, li);
                    addEdge(m, ni, eI);
                }
                setNode(ni, getNode(li));
            }
            order--;
        }
    }

    public void addEdge(N tail, N head, E e) {
        addEdge(nodeNumber(tail), nodeNumber(head), e);
    }

    public void addEdge(int tail, int head, E e) {
        // Null edges and numbers below 0 or at or above order are dropped without notice.
        if(tail >= 0 && head >= 0 && tail < order && head < order && e != null) {
            edges.setEdge(tail, head, e);
        }
    }

    /**
     * Counts distinct nodes joined to n in either direction, so a pair with edges both ways counts
     * once.
     */
    public int numberOfNeighbours(int n) {
        int nc = 0;
        for(int m = 0; m < order; m++) {
            if(edges.hasEdge(m, n) || edges.hasEdge(n, m))
                nc++;
        }
        return nc;
    }
    
    public int[] getNeighbours(int n) {
        int nc = 0;
        int[] neighbours = new int[order];
        for(int m = 0; m < order; m++) {
            if(edges.hasEdge(m, n) || edges.hasEdge(n, m)) {
                neighbours[nc] = m;
                nc++;
            }
        }
        return Arrays.copyOf(neighbours, nc);
    }

    public int[] getSuccessors(int n) {
        int nc = 0;
        int[] neighbours = new int[order];
        for(int m = 0; m < order; m++) {
            if(edges.hasEdge(n, m)) {
                neighbours[nc] = m;
                nc++;
            }
        }
        return Arrays.copyOf(neighbours, nc);
    }

    public E getEdge(int n1, int n2) {
        return edges.getEdge(n1, n2);
    }

    /**
     * Tries n1 to n2 first; the container's tail and head follow the stored direction, not the
     * argument order.
     */
    public EdgeContainer<E, N> getUndirectedEdge(int n1, int n2) {
        if(edges.hasEdge(n1, n2)) {
            return new EdgeContainer<>(this, edges.getEdge(n1, n2), nodes[n1], nodes[n2]);
        } else if(edges.hasEdge(n2, n1)) {
            return new EdgeContainer<>(this, edges.getEdge(n2, n1), nodes[n2], nodes[n1]);
        }
        return null;
    }

    public boolean areConnected(int n1, int n2) {
        return edges.hasEdge(n1, n2) | edges.hasEdge(n2, n1);
    }

    public boolean hasEdge(int n1, int n2) {
        return edges.hasEdge(n1, n2);
    }

    public List<E> getEdges() {
        return edges.getEdges();
    }

    public EdgeList<E, N> getEdgeList() {
        return edges.getEdgeContainers(this);
    }

    public boolean contains(int n) {
        return n < order;
    }

    public boolean contains(N n) {
        return nodeNumber(n) != -1;
    }

    public int order() {
        return order;
    }

    public int size() {
        return edges.numberOfEdges();
    }

}
