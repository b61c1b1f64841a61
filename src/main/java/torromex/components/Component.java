/*
 * Base for two-terminal circuit elements that hold a voltage u, a current i and a number.
 * Subclasses define the element equation through f and its partial derivatives with respect to u
 * and i through dfdui. dF and f(t) evaluate those at the stored u and i. Both reset and the
 * no-argument constructor set u and i to zero.
 */
package torromex.components;

public abstract class Component {
    protected double u;
    protected double i;
    /**
     * No constructor sets this, so it stays 0 until setNumber is called.
     */
    protected int number;

    public Component () {
        this(0.0, 0.0);
    }

    @Override
    public abstract Component clone ();

    public Component (double u, double i) {
        setUI(u, i);
    }
    public double getVoltage () {
        return u;
    }
    public double getCurrent () {
        return i;
    }
    public void setUI (double u, double i) {
        this.u = u;
        this.i = i;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void reset () {
        setUI(0.0, 0.0);
    }

    public abstract boolean isDifferential ();

    /**
     * Ax = b
     * if component is differential, this means do[x]/dt
     *
     * @param t current theoretical time
     * @param u current theoretical voltage
     * @param i current theoretical current
     *
     * @return value of 'b' in this component
     */
    public abstract double f (double t, double u, double i);
    /**
     * Calculates variable part of A matrix in dx/dt = Ax + c equation.
     * if component is non-differential, this means ddF/d([u i]) is
     * calculated.
     *
     * @return a 1x2 matrix which has -1..1 in first or either
     * positions, depending whether current or voltage appears
     */
    public abstract double[] dfdui (double t, double u, double i);
    /**
     * Uses the stored u and i, so the result follows the most recent setUI call.
     */
    public double[] dF (double t) {
        return dfdui(t, u, i);
    }
    public double f (double t) {
        return f(t, u, i);
    }
    public abstract boolean isStationary ();
    public abstract boolean isLinear ();
}
