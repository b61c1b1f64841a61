/*
 * Stores directed edges in a square adjacency matrix indexed by node number, with a reverse
 * HashMap from each edge to its {tail, head} cell, so an edge can be found or removed without
 * scanning. The matrix grows on demand in setEdge. edgeCount follows occupied cells through
 * setEdge and the two removeEdge methods.
 */
package torromex.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EdgeMap<E> {

    protected int size, edgeCount;
    protected Object[][] map;
    protected HashMap<E, Integer[]> edgeMap = new HashMap<>();

    public EdgeMap(int size) {
        this.size = size;
        this.map = new Object[size][size];
        edgeCount = 0;
    }

    @SuppressWarnings("unchecked")
    public E getEdge(int i, int j) {
        // Indices past the current matrix read as no edge rather than throwing.
        if(i < size && j < size ) {
            return (E) map[i][j];
        }
        return null;
    }

    public Integer[] getNodes(E e) {
        return edgeMap.get(e);
    }

    public List<E> getEdges() {
        // The order follows the HashMap, not node numbers; getEdgeContainers gives row-major order
        // instead.
        return new ArrayList<>(edgeMap.keySet());
    }

    @SuppressWarnings("unchecked")
    public <N> EdgeList<E, N> getEdgeContainers(Graph<N, E> g) {
        EdgeList<E, N> res = new EdgeList<>();
        for(int i = 0; i < size; i++) {
            for(int j = 0; j < size; j++) {
                if(map[i][j] != null) {
                    res.add(new EdgeContainer<>(g, (E)map[i][j], i, j));
                }
            }
        }
        return res;
    }

    public boolean hasEdge(int i, int j) {
        if(i < size && j < size ) {
            return map[i][j] != null;
        }
        return false;
    }

    public void setEdge(int i, int j, E e) {
        if(e != null) {
            // Grows to the larger index plus one and copies the old rows, e.g. setEdge(2, 7, e) on
            // size 5 resizes the matrix to 8 by 8.
            if(i >= size || j >= size) {
                resizeMap((i > j ? i : j) + 1);
            }
            // Only a newly filled cell raises the count; overwriting instead drops the old edge's
            // reverse entry so it no longer points at this cell.
            if(map[i][j] == null) {
                edgeCount++;
            } else {
                edgeMap.remove(map[i][j]);
            }
            map[i][j] = e;
            edgeMap.put(e, new Integer[]{i, j});
        }
    }

    public void moveEdge(int i, int j, E e) {
        // Clears the edge's old cell first, then evicts whatever edge held the target cell;
        // edgeCount drops only for an evicted edge.
        Integer[] p = edgeMap.get(e);
        if(p != null) {
            map[p[0]][p[1]] = null;
            edgeMap.remove(e);
        }
        if(map[i][j] != null) {
            edgeMap.remove(map[i][j]);
            edgeCount--;
        }
        map[i][j] = e;
        edgeMap.put(e, new Integer[]{i, j});
    }

    @SuppressWarnings("unchecked")
    public E removeEdge(int i, int j) {
        E e = null;
        if(hasEdge(i, j)) {
            e = (E)map[i][j];
            map[i][j] = null;
            edgeMap.remove(e);
            edgeCount--;
        }
        return e;
    }

    public Integer[] removeEdge(E e) {
        Integer[] ec = null;
        if(edgeMap.containsKey(e)) {
            ec = edgeMap.remove(e);
            map[ec[0]][ec[1]] = null;
            edgeCount--;
        }
        return ec;
    }

    public int numberOfEdges() {
        return edgeCount;
    }

    private void resizeMap(int newSize) {
        Object newMap[][] = new Object[newSize][newSize];
        for(int i = 0; i < size; i++) {
            System.arraycopy(map[i], 0, newMap[i], 0, size);
        }
        map = newMap;
        size = newSize;
    }

}
