package com.ralnoro.analytics.crm.error.client;

import java.io.Serializable;

/**
 * An ApplicationException for errors meant to be shown to the user, whether given by ErrorCode, by
 * message, or by a ProblemReport.
 */
public class UserException extends com.ralnoro.analytics.crm.error.client.ApplicationException {
   private static final long serialVersionUID = 1L;

   public UserException (String message) {
      super (message);
   }

   public UserException (ErrorCode errCode) {
      super (errCode);
   }

   public UserException (ErrorCode errCode, String msgString, Throwable cause) {
      super (errCode, msgString, cause);
   }

  /**
    * Object class representing a patterned exception with an error code
    * corresponding to a key of a localized message and set of argument for the
    * sequence replacements in the message coming from the problem report
    *
    * @param problemReport
    *           the problem report object used for creating the problem report
    */
   public UserException (ProblemReport problemReport) {
      // The no-argument super call leaves the code unset, so PROBLEM_REPORT is set explicitly
      // before the report is attached.
      super ();
      setErrorCode(ErrorCode.PROBLEM_REPORT);
      setProblemReport(problemReport);
   }

   public UserException (ProblemReport problemReport, Serializable[] problemReportArgs) {
      super (ErrorCode.PROBLEM_REPORT, problemReportArgs);
      // The superclass has already received PROBLEM_REPORT. Setting it again keeps both
      // ProblemReport constructors consistent.
      setErrorCode(ErrorCode.PROBLEM_REPORT);
      setProblemReport(problemReport);
   }
   public UserException (ErrorCode errorCode, Serializable[] problemReportArgs) {
      super(errorCode, problemReportArgs);
   }
   public UserException (ErrorCode errorCode, String message) {
      super(errorCode, message);
   }
   public UserException (ErrorCode errorCode, Serializable[] argumentReplacements, Throwable cause) {
      super(errorCode,argumentReplacements,cause);
   }

}
