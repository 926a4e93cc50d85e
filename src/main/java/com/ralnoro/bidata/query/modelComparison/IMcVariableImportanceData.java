package com.ralnoro.bidata.query.modelComparison;

/**
 * Output information for the variable importance within an assessment.
 */
public interface IMcVariableImportanceData extends ICopyable, Comparable<IMcVariableImportanceData> {
	public String getVariable();
    public double getRank();
    public double getImportance();
    
    /**
     * When sorting, values should appear in order of ascending importance.
     */
    public default int compareTo(IMcVariableImportanceData other) {
    	return Double.compare(getImportance(), other.getImportance());
    }
}
