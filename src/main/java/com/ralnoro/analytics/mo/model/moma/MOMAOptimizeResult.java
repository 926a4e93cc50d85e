package com.ralnoro.analytics.mo.model.moma;

import com.ralnoro.analytics.crm.error.client.ProblemReport;

import java.io.Serializable;

/**
 * An {@code MOMAOptimizeResult} maintains the following information: the
 * name to be used as the name of the solution table (without a libref);
 * a problem report from the completion of the optimization; and the number
 * of communications.
 */
public class MOMAOptimizeResult implements Serializable {
	
	private static final long serialVersionUID = 1L;

    private ProblemReport problemReport;
    private String solutionDataSetName = "";
    /**
     * -1 marks that no count was given; the single-argument constructor leaves it there, so
     * callers must treat a negative value as unknown.
     */
    private int numberCommunications = -1;
	
	public MOMAOptimizeResult(ProblemReport pr, String solTable, int numberCommunications) {
		this.problemReport = pr;
		this.solutionDataSetName = solTable;
		this.numberCommunications = numberCommunications;
	}
	
	/**
	 * Used when only a problem report is available: the solution name stays empty and the count
	 * stays -1.
	 */
	public MOMAOptimizeResult(ProblemReport pr) {
		this.problemReport = pr;
	}

    /**
     * 
     * @return the problem report created by the MO/MA optimize method or by the Optimization Run Group
     */
	public ProblemReport getProblemReport() {
		return problemReport;
	}

	/**
	 * 
	 * @param problemReport the problem report which provides the status of the optimization
	 */
	public void setProblemReport(ProblemReport problemReport) {
		this.problemReport = problemReport;
	}
    /**
     * Returns the name of the future table (without a libref or a cacheref) where
     * the solution information is to be saved.
     * @return solutionDataSetName;
     */	
	public String getSolutionDataSetName() {
		return solutionDataSetName;
	}
    /**
     * Sets the name of the future table where the solution information is to be saved.
     * @param solTable this string is used along with a table prefix to build the name of the solution table.
     */	
	public void setSolutionDataSetName(String solTable) {
		this.solutionDataSetName = solTable;
	}
	
	public int getNumberCommunications() {
		return numberCommunications;
	}

	public void setNumberCommunications(int numberCommunications) {
		this.numberCommunications = numberCommunications;
	}
}
