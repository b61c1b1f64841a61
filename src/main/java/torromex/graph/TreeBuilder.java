/*
 * Splits a graph into spanning trees, one per connected component, using a depth-first search that
 * ignores edge direction. Each tree records subtree reachability per node and the component's
 * non-tree edges as co-tree branches.
 */
package torromex.graph;

import java.util.ArrayList;
import java.util.List;

public class TreeBuilder {

    public static <N, E> List<Tree<N, E>> makeTree(Graph<N, E> g) {
        N[] nodes = g.getNodes();
        ArrayList<Tree<N, E>> trees = new ArrayList<>();
        boolean[] visited = new boolean[nodes.length];
        for(int m = 0; m < nodes.length; m++) {
            if(!visited[m]) {
                // Each tree receives every node of g, so nodes of other components sit in it
                // without edges.
                Tree<N, E> tree = new Tree<>(g, nodes, m);
                visited[m] = true;
                buildTree(g, tree, visited, m);
                boolean[] inTree = tree.getReachable(m);
                // edges of the component that are not part of the spanning tree
                for (int i = 0; i < nodes.length; i++) {
                    if(inTree[i]) {
                        for (int j = 0; j < nodes.length; j++) {
                            // Direction counts here: a graph edge from i to j is a co-tree branch
                            // unless the tree holds it as i to j.
                            if (inTree[j] && !tree.hasEdge(i, j) && g.hasEdge(i, j)) {
                                tree.addCoTreeBranch(g.getEdge(i, j), i, j);
                            }
                        }
                    }
                }
                trees.add(tree);
            }
        }
        return trees;
    }

    private static <N, E> boolean[] buildTree(Graph<N, E> g, Tree<N, E> t, boolean[] visited, int ci) {
        boolean[] reachable = new boolean[g.order()];
        int[] neighbours = g.getNeighbours(ci);
        for(int ni : neighbours) {
            if(!visited[ni]) {
                visited[ni] = true;
                // Copies one direction g stores between the pair, ci to ni first; addEdge drops
                // the null, and an edge back the other way is left as a co-tree branch.
                t.addEdge(ci, ni, g.getEdge(ci, ni));
                t.addEdge(ni, ci, t.hasEdge(ci, ni) ? null : g.getEdge(ni, ci));
                boolean[] ch_r = buildTree(g, t, visited, ni);
                // The child's row is its subtree, so OR-ing gives this node's subtree, e.g. node 1
                // with children covering {2,3} and {4} gets {1,2,3,4}.
                for(int m = 0; m < reachable.length; m++) {
                    reachable[m] |= ch_r[m];
                }
            }
        }
        reachable[ci] = true;
        t.setReachable(ci, reachable);
        return reachable;
    }

}
