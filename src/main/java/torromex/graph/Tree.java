/*
 * Represents one spanning tree of a parent graph as built by TreeBuilder. It holds all of the
 * parent's nodes, the tree edges, a reachability row marking each node's subtree, and the parent's
 * remaining edges as co-tree branches. From these it derives one cutset per tree edge and one
 * cycle per co-tree branch, each as a DirectedEdgeList.
 */
package torromex.graph;

import java.util.ArrayList;
import java.util.List;

public class Tree<N, E> extends Graph<N, E> {

    protected int rootNode;
    protected Graph<N, E> parent;
    /**
     * Row n marks n and every node below it; TreeBuilder fills rows only for nodes in this tree.
     */
    protected boolean[][] reachable;
    protected EdgeList<E, N> ctBranches = new EdgeList<>();

    public Tree(Graph<N, E> parent, N[] nodes, int root) {
        super(nodes);
        rootNode = root;
        this.parent = parent;
        reachable = new boolean[nodes.length][nodes.length];
    }

    public boolean[] getReachable(int n) {
        return reachable[n];
    }

    public void setReachable(int n, boolean[] reachable) {
        this.reachable[n] = reachable;
    }

    public boolean isReachable(int s, int d) {
        return reachable[s][d];
    }

    public void addCoTreeBranch(E e, int tail, int head) {
        if(e != null) {
            ctBranches.addEdge(e, tail, head);
        }
    }

    public EdgeList<E, N> getCoTreeBranches() {
        return ctBranches;
    }

    public List<DirectedEdgeList<E, N>> cutsets() {
        boolean[] visited = new boolean[order()];
        ArrayList<DirectedEdgeList<E, N>> cutsets = new ArrayList<>(order()-1);
        cutsets(cutsets, visited, rootNode);
        return cutsets;
    }

    /**
     * Depth-first from the root; for each tree edge from ni to child ai, parent edges leaving ai's
     * subtree go outbound and parent edges entering it go inbound.
     */
    private void cutsets(List<DirectedEdgeList<E, N>> cutsets, boolean[] visited, int ni) {
        visited[ni] = true;
        int[] adjacent = getNeighbours(ni);
        for(int ai : adjacent) {
            if(!visited[ai]) {
                DirectedEdgeList<E, N> cs = new DirectedEdgeList<>(ni, ai);
                boolean[] inR = getReachable(ai);
                for(int m = 0; m < inR.length; m++) {
                    if(inR[m]) {
                        for(int p = 0; p < inR.length; p++) {
                            if(!inR[p]) {
                                // getEdge returns null where no edge exists, and the add methods
                                // skip nulls.
                                cs.addOutboundEdge(parent.getEdge(m, p), m, p);
                                cs.addInboundEdge(parent.getEdge(p, m), p, m);
                            }
                        }
                    }
                }
                cutsets.add(cs);
                cutsets(cutsets, visited, ai);
            }
        }
    }

    public List<DirectedEdgeList<E, N>> cycles() {
        // For a branch n1 to n2, the cycle runs from the deepest common ancestor p down to n1,
        // across the branch to n2, then back up to p.
        ArrayList<DirectedEdgeList<E, N>> edgeSets = new ArrayList<>(ctBranches.size());
        for(EdgeContainer<E, N> e : ctBranches) {
            int n1 = e.getTailNumber();
            int n2 = e.getHeadNumber();
            boolean[] visited = new boolean[order()];
            // visited is shared so the path searches below cannot climb back above p.
            int p = commonNodeParent(visited, n1, n2);
            DirectedEdgeList<E, N> es1 = pathToNode(visited, p, n1);
            DirectedEdgeList<E, N> es2 = pathToNode(visited, p, n2);
            // The path to n2 was walked downward, so reversing it orients it from n2 up to p.
            es1.addReverse(es2);
            es1.addOutboundEdge(e.getE(), n1, n2);
            edgeSets.add(es1);
        }
        return edgeSets;
    }

    protected int commonNodeParent(boolean[] visited, int n1, int n2) {
        boolean bothReachable = true;
        int ci = rootNode;
        // Descends from the root while some unvisited neighbour has both nodes in its subtree;
        // where this stops is their deepest common ancestor.
        while(bothReachable) {
            bothReachable = false;
            int[] neighbours = getNeighbours(ci);
            visited[ci] = true;
            for(int ni : neighbours) {
                if(!visited[ni] && isReachable(ni, n1) && isReachable(ni, n2)) {
                    ci = ni;
                    bothReachable = true;
                    break;
                }
            }
        }
        return ci;
    }

    protected DirectedEdgeList<E, N> pathToNode(boolean[] visited, int ci, int d) {
        boolean goDeeper = true;
        DirectedEdgeList<E, N> es = new DirectedEdgeList<>();
        // Each step moves to the unvisited neighbour whose subtree holds d and records the tree
        // edge as outbound or inbound by its stored direction; if ci already equals d, the list
        // stays empty.
        while(goDeeper && ci != d) {
            goDeeper = false;
            visited[ci] = true;
            int[] neighbours = getNeighbours(ci);
            for(int ni : neighbours) {
                if(!visited[ni] && isReachable(ni, d)) {
                    es.addOutboundEdge(getEdge(ci, ni), ci, ni);
                    es.addInboundEdge(getEdge(ni, ci), ni, ci);
                    goDeeper = true;
                    ci = ni;
                    break;
                }
            }
        }
        // Null means no neighbour led toward d.
        if(goDeeper) {
            return es;
        }
        return null;
    }

    public int getRoot() {
        return rootNode;
    }

}
