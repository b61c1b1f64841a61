/*
 * Checked exception that signals a failed numerical solve and carries only a message.
 */
package torromex.circuit.simulator;

public class NumericalException extends Exception {

    public NumericalException(String message) {
        super(message);
    }

}
