/*
 * Runs each listed example's main by reflection with no arguments while capturing standard output,
 * and requires the last printed row to hold at least 300 values and no NaN anywhere.
 */
package torromex;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ExamplesTest {

    @Test
    public void everyExamplePrintsItsFiniteStates() throws Exception {
        for (String name : new String[] { "ACCap", "ACInd", "FWRectifier", "HWRectifier", "HighVoltageTransport",
                "Impedances", "LRC", "SwitchWireResistor", "WireResistor" }) {
            PrintStream stdout = System.out;
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            System.setOut(new PrintStream(printed));
            try {
                Class.forName("torromex.examples." + name).getMethod("main", String[].class)
                        .invoke(null, (Object) new String[0]);
            } finally {
                System.setOut(stdout);
            }
            String[] lines = printed.toString().trim().split("\n");
            // the state matrix is printed last: one column per step, 300 or more
            String last = lines[lines.length - 1].trim();
            assertTrue(name, last.split("\\s+").length >= 300);
            assertFalse(name, printed.toString().contains("NaN"));
        }
    }
}
