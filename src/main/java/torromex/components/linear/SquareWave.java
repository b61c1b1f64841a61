/*
 * Square-wave voltage source: f is zero when u equals offset + amplitude or offset - amplitude,
 * switching level every half period. The phase, in radians, moves the edges, and a phase of π
 * shifts them by one half period. Its derivatives are constant, but it is non-stationary because
 * the level depends on t.
 */
package torromex.components.linear;

import torromex.components.Component;

public class SquareWave extends LinearComponent
{

    protected final static double[] DF = {-1, 0};
    
    protected double amplitude;
    protected double offset;
    protected double frequency;
    protected double phase;
    /**
     * The phase divided by π, giving the phase in half periods. setParameters caches it so f
     * avoids the division.
     */
    protected double phaseshift;
    
    public SquareWave(final double amplitude, final double offset, final double frequency, final double phase)
    {
        setParameters(amplitude, offset, frequency, phase);
    }
    
    public SquareWave(final SquareWave sq)
    {
        setParameters(sq.getAmplitude(),sq.getOffset(),sq.getFrequency(),sq.getPhase());
    }
    
    @Override
    public Component clone()
    {
        return new SquareWave(this);
    }
    
    public void setParameters(final double amplitude, final double offset, final double frequency, final double phase)
    {
        this.amplitude = amplitude;
        this.offset = offset;
        this.frequency = frequency;
        this.phase = phase;
        this.phaseshift = phase / Math.PI;
    }
    
    @Override
    public double f(final double t, final double u, final double i)
    {
        // Counts elapsed half periods. With frequency 1 and phase 0, t = 0.3 gives floor(0.6) = 0
        // (high level) and t = 0.7 gives floor(1.4) = 1 (low level).
        final int ph = (int) Math.floor(t * 2 * frequency + phaseshift);
        // Java's % keeps the sign, so a negative odd count gives -1, which is still not 0 and
        // still selects the low level.
        if(ph % 2 == 0)
            return amplitude + offset - u;
        else
            return offset - amplitude - u;
    }

    @Override
    public double[] dfdui(final double t, final double u, final double i)
    {
        return DF;
    }

    @Override
    public boolean isStationary()
    {
        return false;
    }
    
    public double getPhase()
    {
        return phase;
    }
    
    public double getOffset()
    {
        return offset;
    }
    
    public double getFrequency()
    {
        return frequency;
    }
    
    public double getAmplitude()
    {
        return amplitude;
    }
    
}
