package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.ICopyable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The <code>OptimizationHistory</code> maintains a list of optimization jobs.
 */
public class OptimizationHistory implements Serializable, ICopyable {

	private static final long serialVersionUID = 1L;
	
    /**
     * List of optimization runs.
     */
    private List<OptimizationJob> optimizationJobs;
    
    public OptimizationHistory() {
    	super();
    	
    	optimizationJobs = new ArrayList<OptimizationJob>();
    	
    }
    
	/**
	 * Deep copy: each job is copied through its own copy method, so changes to jobs in the copy
	 * leave this history untouched.
	 */
	@Override
	public ICopyable copy() {
		OptimizationHistory copy = new OptimizationHistory();
		
		// Fails with a NullPointerException if setOptimizationJobs was given null.
		for(int i = 0;i < optimizationJobs.size();i++) {
			
			OptimizationJob job = optimizationJobs.get(i);
			
			copy.optimizationJobs.add((OptimizationJob)job.copy());
		}
		
		return copy;
	}
	
	/**
	 * Get the list of optimization runs.
	 * @return the optimization jobs list
	 */
	public List<OptimizationJob> getOptimizationJobs() {
		// Returns the live list, so changes by the caller change this history.
		return optimizationJobs;
	}

	/**
	 * Set the list of optimization runs
	 * @param optimizationJobs the optimization jobs list to set
	 */
	public void setOptimizationJobs(List<OptimizationJob> optimizationJobs) {
		this.optimizationJobs = optimizationJobs;
	}
}
