/*
 * Tests for writing circuits as GraphML and reading them back. save writes into memory, load reads
 * from a string, and properties reduces a component to its class name plus each property
 * ComponentDescription can read, so values can be compared across a round trip. Further tests
 * check that a reloaded circuit simulates identically, that an unknown component type and a wrong
 * root are refused, that the GraphMLCircuit example runs end to end, and that description
 * properties are applied in seq order.
 */
package torromex;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.jdom.Element;
import org.junit.Test;

import torromex.circuit.ComponentCircuit;
import torromex.components.Component;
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
import torromex.examples.GraphMLCircuit;
import torromex.util.xml.GraphMLExporter;
import torromex.util.xml.GraphMLImporter;
import torromex.util.xml.converters.ComponentConverter;
import torromex.util.xml.converters.ComponentConverter.ComponentDescriptionException;
import torromex.util.xml.converters.ComponentDescription;
import torromex.util.xml.converters.ConverterException;
import torromex.util.xml.converters.SimpleNodeConverter;

public class GraphMLTest {

    static ComponentCircuit load(String xml) throws Exception {
        // Both helpers go through byte streams in UTF-8, so a round trip needs no file.
        return new GraphMLImporter<>(new SimpleNodeConverter(), new ComponentConverter(), ComponentCircuit.getFactory())
                .fromInputStream(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    static String save(ComponentCircuit circ) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GraphMLExporter<>(new SimpleNodeConverter(), new ComponentConverter()).toOutputStream(out, circ);
        return out.toString("UTF-8");
    }

    static String properties(Component c) throws Exception {
        StringBuilder sb = new StringBuilder(c.getClass().getSimpleName());
        // Every name is tried on every component; NoSuchMethodException means that property is
        // absent and is skipped, so a Resistor, for example, contributes its class name and its
        // resistance only.
        for (String p : new String[] { "Resistance", "Capacitance", "Inductance", "OpenCircuitVoltage",
                "ShortCircuitCurrent", "Amplitude", "Offset", "Frequency", "Phase", "ForwardVoltageDrop", "State" })
            try {
                sb.append(' ').append(ComponentDescription.getProperty(c, p));
            } catch (NoSuchMethodException ex) {
            }
        return sb.toString();
    }

    @Test
    public void everyComponentKeepsItsValuesThroughExportAndImport() throws Exception {
        Component[] cs = { new Resistor(1.5), new Capacitor(2e-3), new Inductor(0.25), new DCPower(12),
                new CurrentSource(0.75), new ACPower(5, 1, 50, 0.5), new SquareWave(3, -1, 10, 1.25), new Wire(),
                new PWDiode(0.7), new Switch(true), new Switch(false) };
        ComponentCircuit circ = CircuitTest.loop(cs);
        List<Component> back = load(save(circ)).getEdges();
        // Same edge count back, then compared as sets so the importer's edge order does not
        // matter; the two switches stay distinct through their State value.
        assertEquals(cs.length, back.size());
        java.util.Set<String> expected = new java.util.HashSet<>(), actual = new java.util.HashSet<>();
        for (int m = 0; m < cs.length; m++) {
            expected.add(properties(cs[m]));
            actual.add(properties(back.get(m)));
        }
        assertEquals(expected, actual);
    }

    @Test
    public void loadedCircuitSimulatesLikeTheOriginal() throws Exception {
        Capacitor c = new Capacitor(1e-4);
        ComponentCircuit circ = CircuitTest.loop(new DCPower(5), new Resistor(1000), c);
        ComponentCircuit loaded = load(save(circ));
        // Both circuits run 50 steps from their own init; the reloaded capacitor must match the
        // original voltage to 1e-12.
        CircuitTest.run(torromex.circuit.simulator.SimulatorFactory.makeSimulator(circ), 50);
        CircuitTest.run(torromex.circuit.simulator.SimulatorFactory.makeSimulator(loaded), 50);
        for (Component l : loaded.getEdges())
            if (l instanceof Capacitor)
                assertEquals(Math.abs(c.getVoltage()), Math.abs(l.getVoltage()), 1e-12);
    }

    @Test(expected = ComponentDescriptionException.class)
    public void unknownComponentTypeIsRefused() throws Exception {
        // A type naming no known component must raise ComponentDescriptionException while loading.
        load("<graphml><graph><node id='a'/><node id='b'/>"
                + "<edge source='a' target='b'><component type='flux' value='1'/></edge></graph></graphml>");
    }

    @Test(expected = ConverterException.class)
    public void documentWithWrongRootIsRefused() throws Exception {
        // Root is graph instead of graphml, so the importer must refuse it with
        // ConverterException.
        load("<graph><node id='a'/></graph>");
    }

    @Test
    public void graphMLCircuitLoadsSimulatesAndSaves() throws Exception {
        File out = File.createTempFile("circuit", ".graphml");
        out.deleteOnExit();
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            // With a second argument main also exports, so the temporary file is written before
            // the steps are printed.
            GraphMLCircuit.main(new String[] { "src/main/resources/torromex/examples/RCCharge.graphml", out.getPath() });
        } finally {
            System.setOut(stdout);
        }
        // three components: a voltage and a current row each, 300 steps a row
        String[] rows = printed.toString().trim().split("\n");
        assertEquals(6, rows.length);
        assertEquals(300, rows[0].trim().split("\\s+").length);
        // Reading the exported file back must give the three components again.
        assertEquals(3, new GraphMLImporter<>(new SimpleNodeConverter(), new ComponentConverter(),
                ComponentCircuit.getFactory()).fromFile(out).getEdges().size());
    }

    @Test
    public void descriptionOrdersPropertiesBySeq() throws Exception {
        Element desc = new Element("component").setAttribute("path", "linear.ACPower");
        // Properties are added as Offset, Amplitude, Phase, Frequency, carrying seq 2, 1, 4, 3.
        for (String[] p : new String[][] { { "Offset", "2" }, { "Amplitude", "1" }, { "Phase", "4" }, { "Frequency", "3" } })
            desc.addContent(new Element("property").setAttribute("name", p[0]).setAttribute("type", "double")
                    .setAttribute("seq", p[1]));
        Element spec = new Element("component").setAttribute("amplitude", "5").setAttribute("offset", "1")
                .setAttribute("frequency", "50").setAttribute("phase", "0.5");
        // The spec names values by lower-case attribute; the result must equal ACPower(5, 1, 50,
        // 0.5), so values go to the constructor by seq, not by child order.
        Component c = ComponentDescription.parseElement("torromex.components", desc).createComponent(spec);
        assertEquals(properties(new ACPower(5, 1, 50, 0.5)), properties(c));
        // Parsing must leave the description element unchanged: its first child is still Offset.
        assertEquals("Offset", ((Element) desc.getChildren().get(0)).getAttributeValue("name"));
    }
}
