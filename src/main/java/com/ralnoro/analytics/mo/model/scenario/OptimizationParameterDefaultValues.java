/*
 * Carries default settings for optimization parameters as a serializable bean. These cover flags
 * for creating the full and minimal solution tables, and defaults for sample ratio, sample seed,
 * secondary-objective range and tolerance, and sensitivity size. Only createSolutionTable starts
 * true; every other field starts at false or zero until its setter runs, and no setter checks
 * ranges.
 */
package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;

public class OptimizationParameterDefaultValues implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean createMinimalSolutionTable;
    /**
     * This is the one field with an initializer, so a new instance asks for the full solution
     * table but not the minimal one. Nothing here stops both flags from being true at once.
     */
    private boolean createSolutionTable = true;
    private int defaultSampleRatio;
    private int defaultSampleSeed;
    private int defaultSecondaryObjectiveRange;
    /**
     * The tolerance is the only double; ratio, seed, range and size are ints, so a fractional
     * ratio such as 0.5 cannot be held here.
     */
    private double defaultSecondaryObjectiveTolerance;
    private int defaultSensitivitySize;

    public boolean isCreateMinimalSolutionTable() {
        return createMinimalSolutionTable;
    }

    public void setCreateMinimalSolutionTable(boolean createMinimalSolutionTable) {
        this.createMinimalSolutionTable = createMinimalSolutionTable;
    }

    public boolean isCreateSolutionTable() {
        return createSolutionTable;
    }

    public void setCreateSolutionTable(boolean createSolutionTable) {
        this.createSolutionTable = createSolutionTable;
    }

    public int getDefaultSampleRatio() {
        return defaultSampleRatio;
    }

    public void setDefaultSampleRatio(int defaultSampleRatio) {
        this.defaultSampleRatio = defaultSampleRatio;
    }

    public int getDefaultSampleSeed() {
        return defaultSampleSeed;
    }

    public void setDefaultSampleSeed(int defaultSampleSeed) {
        this.defaultSampleSeed = defaultSampleSeed;
    }

    public int getDefaultSecondaryObjectiveRange() {
        return defaultSecondaryObjectiveRange;
    }

    public void setDefaultSecondaryObjectiveRange(int defaultSecondaryObjectiveRange) {
        this.defaultSecondaryObjectiveRange = defaultSecondaryObjectiveRange;
    }

    public double getDefaultSecondaryObjectiveTolerance() {
        return defaultSecondaryObjectiveTolerance;
    }

    public void setDefaultSecondaryObjectiveTolerance(double defaultSecondaryObjectiveTolerance) {
        this.defaultSecondaryObjectiveTolerance = defaultSecondaryObjectiveTolerance;
    }

    public int getDefaultSensitivitySize() {
        return defaultSensitivitySize;
    }

    public void setDefaultSensitivitySize(int defaultSensitivitySize) {
        this.defaultSensitivitySize = defaultSensitivitySize;
    }

}
