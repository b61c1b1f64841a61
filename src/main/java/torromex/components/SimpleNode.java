package torromex.components;

/**
 * Simple node for TorroMex circuit.
 */
public class SimpleNode {
}
