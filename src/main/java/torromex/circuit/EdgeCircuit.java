/*
 * A circuit graph whose edges are Components, adding the simulator hooks on top of Graph. reset
 * forwards to every edge. supplyIntegrators clears the integrator list, then asks each
 * differential edge, cast to DifferentialComponent, for an integrator from the given factory.
 * getIntegrators therefore returns them in edge order until the next supply call. The static
 * getFactory captures the node class and wraps both array constructors, so graph utilities can
 * create circuits of this type generically.
 */
package torromex.circuit;

import java.util.ArrayList;
import java.util.List;

import torromex.components.Component;
import torromex.components.differential.DifferentialComponent;
import torromex.graph.EdgeList;
import torromex.graph.Graph;
import torromex.graph.GraphFactory;
import torromex.integrator.Integrator;
import torromex.integrator.IntegratorFactory;

/**
 *
 * A circuit is an undirected graph built of edge components
 *
 * @param <N> Node type
 * @param <E> Edge type
 */
public class EdgeCircuit<N, E extends Component> extends Graph<N, E> implements SimulatorCircuit {

    /**
     * Filled only by supplyIntegrators and empty until it is called.
     */
    protected ArrayList<Integrator> integrators = new ArrayList<>();

    public EdgeCircuit(Class<N> type) {
        super(type);
    }

    public EdgeCircuit(N[] nodes) {
        super(nodes);
    }

    public EdgeCircuit(N[] nodes, EdgeList<E, N> eList) {
        super(nodes, eList);
    }

    @Override
    public void reset() {
        for (E e : getEdges()) {
            e.reset();
        }
    }

    @Override
    public List<Integrator> getIntegrators() {
        return integrators;
    }

    @Override
    public void supplyIntegrators(IntegratorFactory iF) {
        integrators.clear();
        for (E e : getEdges()) {
            if (e.isDifferential()) {
                // The cast needs isDifferential to be true only for DifferentialComponent
                // instances, otherwise it throws ClassCastException.
                integrators.add(((DifferentialComponent) e).supplyIntegrator(iF));
            }
        }
    }

    /**
     * The type argument is captured by the anonymous factory and returned from getNodeType, since
     * N cannot be recovered at runtime.
     */
    public static <N, E extends Component> GraphFactory<N, E, EdgeCircuit<N, E>> getFactory(final Class<N> type) {
        return new GraphFactory<N, E, EdgeCircuit<N, E>>() {

            @Override
            public Class<N> getNodeType() {
                return type;
            }

            @Override
            public EdgeCircuit<N, E> create(N[] nodes) {
                return new EdgeCircuit<N, E>(nodes);
            }

            @Override
            public EdgeCircuit<N, E> create(N[] nodes, EdgeList<E, N> eList) {
                return new EdgeCircuit<N, E>(nodes, eList);
            }
        };
    }

}
