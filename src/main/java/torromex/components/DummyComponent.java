/*
 * Placeholder element whose equation and flag queries all throw UnsupportedOperationException;
 * only the inherited storage for u, i and number works. Composed components fill their edge slots
 * with it, so any caller of f, dfdui or the flags on such an edge gets that exception.
 */
package torromex.components;

public class DummyComponent extends Component {
    @Override
    public boolean isDifferential() {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public double f(double t, double u, double i) {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public double[] dfdui(double t, double u, double i) {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public boolean isStationary() {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public boolean isLinear() {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public Component clone() {
        // The copy carries no state: it starts with u and i at zero and number at zero.
        return new DummyComponent();
    }
    
}
