/*
 * JUnit tests that build small circuits, step them with a simulator from SimulatorFactory and
 * compare component voltages and currents with closed-form values: RC and RL charging, division,
 * rectification, switching and transformer ratios. The helper loop wires components into one ring,
 * run calls init once and then proceed a given number of times, and transformer is the rig shared
 * by the transformer test. The remaining tests check the graph layer beneath: tree building, node
 * merging, edge lookup and continuity of the diode's residual.
 */
package torromex;

import static org.junit.Assert.*;

import org.junit.Test;

import torromex.circuit.ComponentCircuit;
import torromex.circuit.ComposedCircuit;
import torromex.circuit.analyser.CutSetLoopAnalysis;
import torromex.circuit.simulator.CircuitSimulator;
import torromex.circuit.simulator.NumericalException;
import torromex.circuit.simulator.SimulatorFactory;
import torromex.components.Component;
import torromex.components.SimpleNode;
import torromex.components.composed.ComposedComponent;
import torromex.components.composed.CoupledTransformer;
import torromex.components.composed.InducingTransformer;
import torromex.components.differential.Capacitor;
import torromex.components.differential.Inductor;
import torromex.components.linear.ACPower;
import torromex.components.linear.CurrentSource;
import torromex.components.linear.DCPower;
import torromex.components.linear.Resistor;
import torromex.components.linear.SquareWave;
import torromex.components.linear.Wire;
import torromex.components.nonlinear.PWDiode;
import torromex.components.nonlinear.Switch;
import torromex.graph.EdgeList;
import torromex.graph.Graph;
import torromex.graph.TreeBuilder;
import torromex.integrator.IntegratorFactory;

public class CircuitTest {

    /** A circuit with one loop through the given components (a node pair holds one edge each way). */
    static ComponentCircuit loop(Component... cs) {
        ComponentCircuit circ = new ComponentCircuit();
        SimpleNode first = new SimpleNode(), prev = first;
        circ.addNode(first);
        for (int m = 0; m < cs.length; m++) {
            SimpleNode next = first;
            // Only the last component skips making a node and closes the ring back to first, so n
            // components use n nodes; three give first→n1, n1→n2, n2→first, and a lone component
            // gets an edge from first to itself.
            if (m < cs.length - 1) {
                next = new SimpleNode();
                circ.addNode(next);
            }
            circ.addEdge(prev, next, cs[m]);
            prev = next;
        }
        return circ;
    }

    /**
     * init must precede the first proceed; the simulator is returned so a caller can keep stepping
     * it, as the switch test does.
     */
    static CircuitSimulator run(CircuitSimulator sim, int steps) throws NumericalException {
        sim.init();
        for (int m = 0; m < steps; m++)
            sim.proceed();
        return sim;
    }

    @Test
    public void capacitorChargesTowardsSourceVoltageWithTimeConstantRC() throws Exception {
        // tau = RC = 0.1 s; 300 steps of 1 ms are 3 tau
        for (int order = 1; order <= 2; order++) {
            Capacitor c = new Capacitor(1e-4);
            ComponentCircuit circ = loop(new DCPower(5), new Resistor(1000), c);
            run(SimulatorFactory.makeSimulator(circ, IntegratorFactory.lmmOfOrder(order)), 300);
            // 5·(1−e⁻³) ≈ 4.75 V; Math.abs makes the check independent of the sign the edge
            // direction gives the voltage.
            assertEquals("order " + order, 5 * (1 - Math.exp(-3)), Math.abs(c.getVoltage()), 0.01);
        }
    }

    @Test(expected = NumericalException.class)
    public void unsupportedIntegratorOrderFails() throws Exception {
        // Order 3 must throw NumericalException from the factory itself, before any circuit
        // exists.
        IntegratorFactory.lmmOfOrder(3);
    }

    @Test
    public void inductorCurrentRisesTowardsVoltageOverResistance() throws Exception {
        // tau = L/R = 0.1 s
        Inductor l = new Inductor(1);
        run(SimulatorFactory.makeSimulator(loop(new DCPower(10), new Resistor(10), l)), 300);
        // Final current is 10 V / 10 Ω = 1 A, so after three time constants about 1−e⁻³ ≈ 0.95 A.
        assertEquals(1 - Math.exp(-3), Math.abs(l.getCurrent()), 0.01);
    }

    @Test
    public void resistorDividerDividesTheVoltage() throws Exception {
        Resistor r1 = new Resistor(1), r2 = new Resistor(3);
        run(SimulatorFactory.makeSimulator(loop(new DCPower(10), r1, r2)), 1);
        // With only resistors one step suffices: 10·3/4 = 7.5 V across r2 and 10·1/4 = 2.5 V
        // across r1.
        assertEquals(7.5, Math.abs(r2.getVoltage()), 1e-6);
        assertEquals(2.5, Math.abs(r1.getVoltage()), 1e-6);
    }

    @Test
    public void currentSourceDrivesItsCurrentThroughTheResistor() throws Exception {
        Resistor r = new Resistor(20);
        // The wire adds no drop, so all 0.5 A flows through r, giving 0.5·20 = 10 V.
        run(SimulatorFactory.makeSimulator(loop(new CurrentSource(0.5), r, new Wire())), 1);
        assertEquals(0.5, Math.abs(r.getCurrent()), 1e-9);
        assertEquals(10, Math.abs(r.getVoltage()), 1e-6);
    }

    @Test
    public void halfWaveRectifierBlocksOneHalfOfTheWave() throws Exception {
        // Amplitude 5 V, offset 0, 40 Hz, phase 0; 100 steps of 1 ms cover four periods.
        ACPower ac = new ACPower(5, 0, 40, 0);
        Resistor r = new Resistor(640);
        CircuitSimulator sim = SimulatorFactory.makeSimulator(loop(ac, new PWDiode(0.8), r));
        sim.init();
        // Both signs are tracked from 0 because which half-wave passes depends on the diode's
        // orientation in the ring, which the test leaves open.
        double max = 0, min = 0;
        for (int m = 0; m < 100; m++) {
            sim.proceed();
            max = Math.max(max, r.getVoltage());
            min = Math.min(min, r.getVoltage());
        }
        // one direction carries the source's peak less the forward drop, the other (almost) nothing
        double forward = Math.max(max, -min), reverse = Math.min(max, -min);
        // Passed half peaks at 5 − 0.8 = 4.2 V.
        assertEquals(5 - 0.8, forward, 0.3);
        assertEquals(0, reverse, 1e-3);
    }

    @Test
    public void squareWaveSwitchesBetweenItsTwoLevels() throws Exception {
        // 10 Hz: high level in the first 50 ms, low level in the next 50 ms
        Resistor r = new Resistor(1);
        CircuitSimulator sim = SimulatorFactory.makeSimulator(loop(new SquareWave(2, 1, 10, 0), r, new Wire()));
        run(sim, 20);
        // At 20 ms the source is in its high half, and through 1 Ω closed by a wire its level
        // appears directly across r; 50 more steps reach 70 ms, in the low half.
        assertEquals(3, Math.abs(r.getVoltage()), 1e-6);
        for (int m = 0; m < 50; m++)
            sim.proceed();
        assertEquals(1, Math.abs(r.getVoltage()), 1e-6);
    }

    @Test
    public void switchConductsOnlyWhenOn() throws Exception {
        Switch s = new Switch(true);
        Resistor r = new Resistor(5);
        // Closed switch: 10 V / 5 Ω = 2 A and no drop across the switch.
        CircuitSimulator sim = run(SimulatorFactory.makeSimulator(loop(new DCPower(10), s, r)), 1);
        assertEquals(2, Math.abs(r.getCurrent()), 1e-6);
        assertEquals(0, s.getVoltage(), 1e-9);
        // The toggled state is seen only after another proceed: then no current, and the full 10 V
        // across the open switch.
        s.toggle();
        sim.proceed();
        assertEquals(0, r.getCurrent(), 1e-9);
        assertEquals(10, Math.abs(s.getVoltage()), 1e-6);
    }

    @Test
    public void disjointCircuitsAreAnalysedSeparately() throws Exception {
        ComponentCircuit circ = loop(new DCPower(1), new Resistor(1), new Wire());
        // A second ring a→b→c→a shares no node with the first, so analyse gives one result per
        // part, two in all, and this ring alone carries 4 V / 2 Ω = 2 A.
        SimpleNode a = new SimpleNode(), b = new SimpleNode(), c = new SimpleNode();
        circ.addNode(a);
        circ.addNode(b);
        circ.addNode(c);
        Resistor r = new Resistor(2);
        circ.addEdge(a, b, new DCPower(4));
        circ.addEdge(b, c, r);
        circ.addEdge(c, a, new Wire());
        assertEquals(2, CutSetLoopAnalysis.analyse(circ).length);
        run(SimulatorFactory.makeSimulator(circ), 1);
        assertEquals(2, Math.abs(r.getCurrent()), 1e-6);
    }

    @Test(expected = NumericalException.class)
    public void loopOfSourcesWithoutVoltageDropFails() throws Exception {
        // Ideal 1 V and 2 V sources closed by a wire leave nothing to take the difference, so
        // building, init or the first step must throw NumericalException.
        run(SimulatorFactory.makeSimulator(loop(new DCPower(1), new DCPower(2), new Wire())), 1);
    }

    /** Primary: source and 1 ohm; secondary: 10 kOhm load; returns the peak voltages. */
    static double[] transformer(ComposedComponent<SimpleNode> t, SimpleNode[] tn) throws Exception {
        // tn[0] and tn[1] take the source and 1 Ω from nodes[0]; tn[2] and tn[3] close through the
        // 10 kΩ load and 1 mΩ at nodes[1].
        SimpleNode[] nodes = { new SimpleNode(), new SimpleNode() };
        ComposedCircuit<SimpleNode> cc = new ComposedCircuit<SimpleNode>(nodes);
        cc.addSubGraph(t);
        ACPower ac = new ACPower(10, 0, 50, 0);
        cc.addEdge(nodes[0], tn[0], ac);
        cc.addEdge(nodes[0], tn[1], new Resistor(1));
        Resistor load = new Resistor(1e4);
        cc.addEdge(tn[2], nodes[1], load);
        cc.addEdge(tn[3], nodes[1], new Resistor(1e-3));
        // First-order integrator; 100 steps of 1 ms are five periods of the 50 Hz source.
        CircuitSimulator sim = SimulatorFactory.makeSimulator(cc, IntegratorFactory.lmmOfOrder(1));
        sim.init();
        double[] peak = new double[2];
        for (int m = 0; m < 100; m++) {
            sim.proceed();
            // Peaks are magnitudes over all steps: peak[0] on the transformer's first edge,
            // peak[1] on the load.
            peak[0] = Math.max(peak[0], Math.abs(t.edges()[0].getVoltage()));
            peak[1] = Math.max(peak[1], Math.abs(load.getVoltage()));
        }
        return peak;
    }

    static SimpleNode[] nodes4() {
        return new SimpleNode[] { new SimpleNode(), new SimpleNode(), new SimpleNode(), new SimpleNode() };
    }

    @Test
    public void transformerSecondaryFollowsTheTurnsRatio() throws Exception {
        SimpleNode[] tn = nodes4();
        double[] p = transformer(new CoupledTransformer<SimpleNode>(tn, 1, 0.1, 0.9999), tn);
        // Load peak must be about ten times the primary's (±0.5) for both classes; nodes4 is
        // called again so the second transformer gets its own terminals.
        assertEquals(10, p[1] / p[0], 0.5);
        tn = nodes4();
        p = transformer(new InducingTransformer<SimpleNode>(tn, 1, 0.1, 0.9999), tn);
        assertEquals(10, p[1] / p[0], 0.5);
    }

    @Test
    public void transformerPrimaryKeepsItsCurrentFromStepToStep() throws Exception {
        // open secondary: the primary is an inductor of 0.1 H behind 1 ohm, tau = 0.1 s
        SimpleNode[] nodes = { new SimpleNode(), new SimpleNode() }, tn = nodes4();
        ComposedCircuit<SimpleNode> cc = new ComposedCircuit<SimpleNode>(nodes);
        CoupledTransformer<SimpleNode> t = new CoupledTransformer<SimpleNode>(tn, 0.1, 1, 0.5);
        cc.addSubGraph(t);
        cc.addEdge(nodes[0], tn[0], new DCPower(1));
        cc.addEdge(nodes[0], tn[1], new Resistor(1));
        cc.addEdge(tn[2], nodes[1], new Resistor(1e9));
        cc.addEdge(tn[3], nodes[1], new Wire());
        run(SimulatorFactory.makeSimulator(cc), 300);
        // A 1 GΩ load nearly opens the secondary; primary current should reach 1 A·(1−e⁻³) ≈ 0.95
        // A, which needs the current carried over between steps.
        assertEquals(1 - Math.exp(-3), Math.abs(t.edges()[0].getCurrent()), 0.01);
    }

    @Test
    public void twoComponentsBetweenTheSameTwoNodesFormALoop() throws Exception {
        Resistor r = new Resistor(5);
        ComponentCircuit circ = loop(new DCPower(10), r);
        // Edges both ways between two nodes give one co-tree branch, so one loop, carrying 10 V /
        // 5 Ω = 2 A.
        assertEquals(1, TreeBuilder.makeTree(circ).get(0).getCoTreeBranches().size());
        run(SimulatorFactory.makeSimulator(circ), 1);
        assertEquals(2, Math.abs(r.getCurrent()), 1e-6);
    }

    @Test
    public void mergingNodesKeepsEdgesInBothDirectionsAndCountsEvictedOnes() {
        ComponentCircuit circ = new ComponentCircuit();
        SimpleNode a = new SimpleNode(), b = new SimpleNode(), z = new SimpleNode();
        circ.addNode(a);
        circ.addNode(b);
        circ.addNode(z);
        circ.addEdge(z, b, new DCPower(1));
        circ.addEdge(b, z, new Resistor(1));
        // After merging z into a, z→b and b→z survive in both directions between indices 0 and 1,
        // and size, the edge count, stays 2.
        circ.mergeNode(a, z, a);
        assertTrue(circ.hasEdge(0, 1) && circ.hasEdge(1, 0));
        assertEquals(2, circ.size());
        // a and z both lead to b: one edge is evicted, and size follows
        circ.addNode(z);
        circ.addEdge(z, b, new Wire());
        // Now a already leads to b when z's edge to b is merged in; one is dropped, and size must
        // still match getEdges.
        circ.mergeNode(a, z, a);
        assertEquals(circ.getEdges().size(), circ.size());
    }

    @Test
    public void graphLooksUpEdgesAndNodesByNumberAndObject() {
        Graph<Object, String> g = new Graph<Object, String>(new Object[] { "a", "b" });
        g.addEdge("a", "b", "ab");
        assertArrayEquals(new int[] { 1 }, g.getSuccessors(0));
        // "x" is not a node of g, so this edge is not added and size stays 1.
        g.addEdge("x", "b", "xb");
        assertEquals(1, g.size());
        EdgeList<String, Object> el = new EdgeList<String, Object>();
        // Edges given by node index through an EdgeList are found again by getEdge.
        el.addEdge("ba", 1, 0);
        assertEquals("ba", new Graph<Object, String>(new Object[] { "a", "b" }, el).getEdge(1, 0));
        // Built from a node class with no nodes, the graph takes six nodes one at a time, an
        // Integer among them.
        Graph<Object, String> grown = new Graph<Object, String>(Object.class);
        for (Object n : new Object[] { "a", "b", "c", "d", "e", 6 })
            grown.addNode(n);
        assertEquals(6, grown.order());
    }

    @Test
    public void diodeResidualIsContinuousAroundItsCorner() {
        // on the normal to the conduction line through the corner (0.7, 0.7e-8), 1 V past the drop
        PWDiode d = new PWDiode(0.7);
        double u = 1.7, i = 0.7e-8 - 0.03;
        // Points 1e-9 apart on either side of the boundary at this u; residual f and derivatives
        // dfdui must agree within 1e-3.
        assertEquals(d.f(0, u, i + 1e-9), d.f(0, u, i - 1e-9), 1e-3);
        double[] inWedge = d.dfdui(0, u, i - 1e-9), onLine = d.dfdui(0, u, i + 1e-9);
        assertEquals(onLine[0], inWedge[0], 1e-3);
        assertEquals(onLine[1], inWedge[1], 1e-3);
    }
}
