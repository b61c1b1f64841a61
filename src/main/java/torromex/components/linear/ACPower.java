/*
 * Sinusoidal voltage source: f is zero when u equals amplitude·sin(2π·frequency·t + phase) +
 * offset, whatever the current. Its partial derivatives are therefore constant, and it reports
 * itself non-stationary because f depends on t.
 */
package torromex.components.linear;

import torromex.components.Component;

public class ACPower extends LinearComponent
{

    /**
     * Every instance returns this same array from dfdui: df/du is -1 and df/di is 0.
     */
    protected final static double[] DF = {-1, 0};
    
    protected double phase;
    protected double offset;
    protected double frequency;
    
    /**
     * Cached 2π·frequency, kept in step with frequency because setParameters writes both together.
     */
    protected double angfreq;
    protected double amplitude;
    
    public ACPower(final double amplitude, final double offset, final double frequency, final double phase)
    {
        setParameters(amplitude, offset, frequency, phase);
    }
    
    public ACPower(final ACPower ac)
    {
        // Copies through the getters, so angfreq is recomputed from frequency rather than copied.
        setParameters(ac.getAmplitude(),ac.getOffset(),ac.getFrequency(),ac.getPhase());
    }
    
    @Override
    public Component clone()
    {
        return new ACPower(this);
    }
    
    public void setParameters(final double amplitude, final double offset, final double frequency, final double phase)
    {
        this.amplitude = amplitude;
        this.offset = offset;
        this.frequency = frequency;
        this.angfreq = 2 * Math.PI * frequency;
        this.phase = phase;
    }
    
    @Override
    public double f(final double t, final double u, final double i)
    {
        // With amplitude 10, offset 0, frequency 50, phase 0 and t = 0.005, angfreq·t is π/2, so f
        // is 10 - u.
        return amplitude * Math.sin(angfreq * t + phase) + offset - u;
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
