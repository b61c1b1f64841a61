/*
 * Piecewise-linear diode whose f measures how far (u, i) lies from two lines meeting at the corner
 * (uf, G·uf): a leakage line i = G·u and a conduction line u = R·i + uf·(1 - R·G). rC, rLA and rLB
 * all pass through that corner and split the plane into a region near each line plus a wedge
 * nearest the corner. f and dfdui classify a point with the same tests.
 */
package torromex.components.nonlinear;

import torromex.components.Component;

public class PWDiode extends NonLinearComponent
{

    protected final static double alpha = 0.95;
    protected final static double G = 1e-8;
    protected final static double R = 0.03;

    protected double uf;

    protected double hcB;

    public PWDiode(final double fu)
    {
        setForwardVoltageDrop(fu);
        // atan(1/R) lies between 0 and π/2, so the tangent's argument lies between π/4 and π/2,
        // and hcB therefore exceeds 1.
        hcB = Math.tan((Math.PI - Math.atan(1 / R)) / 2);
    }

    public PWDiode(final PWDiode d)
    {
        setForwardVoltageDrop(d.getForwardVoltageDrop());
        hcB = Math.tan((Math.PI - Math.atan(1 / R)) / 2);
    }

    @Override
    public Component clone()
    {
        return new PWDiode(this);
    }

    public void setForwardVoltageDrop(final double fu)
    {
        this.uf = fu;
    }

    public double getForwardVoltageDrop()
    {
        return uf;
    }

    @Override
    public double f(final double t, final double u, final double i)
    {
        double result;
        if (rC(u, i) < 0 && rLA(u, i) < 0) {
            result = rA(u, i);
        } else if (rC(u, i) >= 0 && rLB(u, i) >= 0) {
            result = rB(u, i);
        } else {
            // In the wedge the nearest point is the corner, and the point lies on the negative side
            // of both lines, so f is the negated Euclidean distance to it.
            result = -Math.sqrt((uf - u) * (uf - u) + (G * uf - i) * (G * uf - i));
        }
        result *= alpha;
        return result;
    }

    @Override
    public double[] dfdui(final double t, final double u, final double i)
    {
        double[] result;
        if (rC(u, i) < 0 && rLA(u, i) < 0) {
            final double a = rLA(u, i);
            final double s = Math.sqrt(1);
            result = new double[]{nzsign(a) * G / s, -nzsign(a) / s};
        } else if (rC(u, i) >= 0 && rLB(u, i) >= 0) {
            final double b = rLB(u, i);
            final double s = Math.sqrt(R * R + 1);
            result = new double[]{-nzsign(b) / s, R * nzsign(b) / s};
        } else {
            // Direction from (u, i) to the corner. The cosine and sine give the gradient of the
            // negated distance that f uses in this region.
            final double angle = Math.atan2(G * uf - i, uf - u);
            result = new double[]{Math.cos(angle), Math.sin(angle)};
        }
        return result;
    }

    protected double nzsign(final double u)
    {
        // Treats zero as positive, so the sign factor in dfdui is never zero on a boundary.
        if (u == 0)
            return +1;
        else
            return Math.signum(u);
    }

    protected double rA(final double u, final double i)
    {
        return -G * u + i;
    }

    protected double rLA(final double u, final double i)
    {
        return u + G * i - uf - G * G * uf;
    }

    protected double rB(final double u, final double i)
    {
        return -u + R * i + uf * (1 - R * G);
    }

    protected double rLB(final double u, final double i)
    {
        return R * u + i - uf * R - uf * G;
    }

    protected double rC(final double u, final double i)
    {
        return u + hcB * i - uf - hcB * G * uf;
    }

    @Override
    public boolean isStationary()
    {
        return true;
    }

}
