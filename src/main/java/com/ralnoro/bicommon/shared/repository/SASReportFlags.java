package com.ralnoro.bicommon.shared.repository;

import java.io.Serializable;

/**
 * <p>
 * <code>SASReportFlags</code> encapsulates flags used when
 * saving/registering/updating a report.
 * </p>
 * 
 */

public class SASReportFlags implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Overwrite flag. */
    private boolean           overwrite;

    /**
     * If true, then latest version of report lib xml and job xml will be
     * validated and any errors or warnings will be logged. If there are errors
     * no result will be produced.
     */
    private boolean           validateAndLog;

    /**
     * If true, then latest version of report lib xml and job xml will be
     * validated and if there are 'critical' errors thrown an error on the
     * associated EventStream. No results will be produced. (Default is false.)
     */
    private boolean           validateAndFail;

    /**
     * Instantiates a <code>SASReportFlags</code> object with the overwrite
     * and validateAndLog flags set to <code>true</code> and the
     * validateAndFail flag set to <code>false</code>.
     * 
     */
    public static SASReportFlags defaultFlags() {
        // Unlike the plain constructor, which leaves all three flags false, this turns overwrite
        // and validateAndLog on.
        SASReportFlags f = new SASReportFlags();
        f.setOverwrite(true);
        f.setValidateAndLog(true);
        f.setValidateAndFail(false);
        return f;
    }

    public SASReportFlags(){
        super();
    }
    
    /**
     * Returns an exact deep copy of this same object.
     */
    public SASReportFlags copy() {
        // All fields are primitives, so copying each flag yields a fully independent object.
        SASReportFlags flagsCopy = new SASReportFlags();
        flagsCopy.setOverwrite(this.isOverwrite());
        flagsCopy.setValidateAndLog(this.isValidateAndLog());
        flagsCopy.setValidateAndFail(this.isValidateAndFail());
        return flagsCopy;
    }
    
    /**
     * Returns true if this flags tells us we want to validate the report 
     * 
     * @return boolean - true if validateAndFail or validateAndLog is set
     */
    public boolean shouldValidate() {
        // Validation happens if either flag is set. With only validateAndFail set, it still
        // returns true.
        return this.isValidateAndFail() || this.isValidateAndLog();
    }


    // Getters and setters of low-level fields below //

    /**
     * Check whether overwriting of report, if report exists, is allowed.
     * 
     * @return boolean - true if report can be overwritten, false otherwise.
     */
    public boolean isOverwrite() {
        return overwrite;
    }

    /**
     * Sets the flag used to indicate whether overwriting the existing report
     * with a new report or same report is allowed.
     * 
     * @param overwrite
     *            boolean - if set to <code>true</code>, overwriting the
     *            existing report with a new report or same report will be
     *            allowed.
     */
    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    /**
     * If true, then we want to retrieve from the server any validation messages and
     * log them if there are any. The logging may be to the report, or to a calling
     * printjob etc.
     * 
     * Returns true if the latest version of the report lib and job xml for this
     * report will be validated and any errors or warnings will be logged. If
     * there are errors no result will be produced.
     * 
     * @return boolean - true if we want validation info and logging.
     */
    public boolean isValidateAndLog() {
        return validateAndLog;
    }

    /**
     * If true, then we want to retrieve from the server any validation messages and
     * log them if there are any. The logging may be to the report, or to a calling
     * printjob etc.
     * 
     * If set to true, then latest version of report lib and job xml will be
     * validated and any errors or warnings will be logged. If there are errors
     * no result will be produced.
     * 
     * @param validateAndLog - true if we want validation info and logging.
     */
    public void setValidateAndLog(boolean validateAndLog) {
        this.validateAndLog = validateAndLog;
    }


    
    /**
     *  Returns true if the latest version of the report lib and job xml for this
     * report will be validated and if there are 'critical' errors thrown an error
     * on the associated EventStream. No results will be produced.
     * 
     * @return boolean - true to validate and fail
     */
    public boolean isValidateAndFail() {
        return validateAndFail;
    }

    /**
     * 
     * @param validateAndFail - true to validate and fail
     */
    public void setValidateAndFail(boolean validateAndFail) {
        this.validateAndFail = validateAndFail;
    }


}
