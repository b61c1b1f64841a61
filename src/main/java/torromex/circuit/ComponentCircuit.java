/*
 * Fixes the node type to SimpleNode and the edge type to Component, so callers can build circuits
 * without type parameters or a node class. The static factory returns an anonymous GraphFactory
 * whose two create methods map directly onto the two array-based constructors. This lets generic
 * graph code produce new circuits of this concrete type.
 */
package torromex.circuit;

import torromex.components.Component;
import torromex.components.SimpleNode;
import torromex.graph.EdgeList;
import torromex.graph.GraphFactory;

public class ComponentCircuit extends EdgeCircuit<SimpleNode,Component> {

    /**
     * Create an empty component circuit
     */
    public ComponentCircuit() {
        // The node class is passed explicitly because the generic node type is erased at runtime.
        super(SimpleNode.class);
    }

    public ComponentCircuit(SimpleNode[] nodes) {
        super(nodes);
    }

    public ComponentCircuit(SimpleNode[] nodes, EdgeList<Component, SimpleNode> eList) {
        super(nodes, eList);
    }
    
    /**
     * Each call builds a new, stateless factory instance.
     */
    public static GraphFactory<SimpleNode,Component,ComponentCircuit>getFactory(){
        return new GraphFactory<SimpleNode, Component, ComponentCircuit>() {

            @Override
            public Class<SimpleNode> getNodeType() {
                return SimpleNode.class;
            }

            @Override
            public ComponentCircuit create(SimpleNode[] nodes) {
                return new ComponentCircuit(nodes);
            }

            @Override
            public ComponentCircuit create(SimpleNode[] nodes, EdgeList<Component, SimpleNode> eList) {
                return new ComponentCircuit(nodes,eList);
            }
        };
    }
}
