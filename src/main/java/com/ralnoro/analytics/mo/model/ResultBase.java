package com.ralnoro.analytics.mo.model;

import com.ralnoro.analytics.mo.model.error.ProblemReport;

import java.io.Serializable;

/**
 * base object for components to return the result of an operation.
 */
public abstract class ResultBase implements Serializable {
   
    private static final long serialVersionUID = 1L;
    
    /**
     * if not null then it contains problem information, otherwise
     * no problem has been reported on the operation
     */
    private ProblemReport problemReport = null;

    /**
     * indicates if any problem has been reported as part of the
     * operation execution
     * @return true if a problem report is present
     */
    public boolean hasProblemReport() {
        // Presence of a report, not its content, signals a problem.
        return this.problemReport != null;
    }

    /**
     * gets the problem information
     * @return the ProblemReport instance if a problem has been reported,
     * otherwise return null
     */
    public ProblemReport getProblemReport() {
        return problemReport;
    }

    /**
     *@param problemReport the problem report
     */
    public void setProblemReport(ProblemReport problemReport) {
        this.problemReport = problemReport;
    }    

}
