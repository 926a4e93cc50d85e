package com.ralnoro.bidata.query.modelComparison;

/**
 * Output information for the relativeImportance within a single assessment run. 
 */
public interface IMcRelativeImportanceData extends ICopyable, Comparable<IMcRelativeImportanceData> {
	public String getVariable();
    public double getImportance();
    public double getStandardDeviation();
    
    /**
     * When sorting, values should appear in order of ascending importance.
     */
    public default int compareTo(IMcRelativeImportanceData other) {
    	return Double.compare(getImportance(), other.getImportance());
    }
}
