/*
 * A Component circuit that can also hold ComposedComponent subgraphs through MergeableGraph, and
 * offers the simulator hooks over both. supplyIntegrators rebuilds the shared integrator list in a
 * fixed order. It adds one integrator per differential edge from getEdges, then every integrator
 * each subgraph returns, in subgraph order. reset forwards to each component from getEdges.
 */
package torromex.circuit;

import java.util.ArrayList;
import java.util.List;

import torromex.components.Component;
import torromex.components.composed.ComposedComponent;
import torromex.components.differential.DifferentialComponent;
import torromex.graph.EdgeList;
import torromex.graph.MergeableGraph;
import torromex.integrator.Integrator;
import torromex.integrator.IntegratorFactory;

public class ComposedCircuit<N> extends MergeableGraph<N,Component,ComposedComponent<N>> implements SimulatorCircuit{

    /**
     * Public and returned directly by getIntegrators, so callers see the same list that
     * supplyIntegrators refills.
     */
    public ArrayList<Integrator>integrators=new ArrayList<>();

    public ComposedCircuit(N[] nodes) {
        super(nodes);
    }

    public ComposedCircuit(N[] nodes, EdgeList<Component, N> eList) {
        super(nodes, eList);
    }

    public ComposedCircuit(Class<N> type) {
        super(type);
    }
    
    @Override
    public void reset(){
        for(Component c:getEdges())c.reset();
    }    
       
    @Override
    public List<Integrator> getIntegrators(){
        return integrators;
    }
    
    @Override
    public void supplyIntegrators(IntegratorFactory iF){
        // Clearing first makes repeated calls replace the integrators rather than accumulate them.
        integrators.clear();
        for(Component c:getEdges()){
            if(c.isDifferential())integrators.add(((DifferentialComponent)c).supplyIntegrator(iF));
        }
        for(ComposedComponent<N> cc:subGraphs()){  
            // Writes each subgraph to standard output as it is processed.
            System.out.println(cc);
            for(Integrator i:cc.supplyIntegrators(iF)){
                integrators.add(i);
            }
        }        
    }
}
