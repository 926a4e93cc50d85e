package com.ralnoro.bicommon.shared.repository;

/**
 * <p>
 * An exception class for reports.
 * </p>
 * 
 * <p>
 * This exception class extends java.lang.Exception and carries a reason code
 * describing what went wrong.
 * </p>
 * 
 */
public class SASReportException extends java.lang.Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Reason codes run from 1 to 13. Any other value is still accepted by the constructors.
     */
    public static final int   UNKNOWN_REASON           = 1;

    public static final int   OPERATION_FAILED         = 2;

    public static final int   REPORT_NOT_FOUND         = 3;

    public static final int   BAD_PARAMETER            = 4;

    public static final int   ENTRY_WRONG_TYPE         = 5;

    public static final int   FOLDER_NOT_FOUND         = 6;

    public static final int   REPORT_ALREADY_EXISTS    = 7;

    public static final int   FOLDER_ALREADY_EXISTS    = 8;

    public static final int   RESOURCE_NOT_AVAILABLE   = 9;

    public static final int   REPORT_READ_FAILED       = 10;

    public static final int   UNAUTHORIZED             = 11;

    public static final int   PARSE_FAILED             = 12;

    public static final int   INVALID_REPORT_STATE     = 13;

    /**
     * Only the constructors set this.
     */
    private int               _reasonCode              = UNKNOWN_REASON;

    /**
     * This constructor creates an instance of SASReportException using the
     * specified reason code and message.
     * 
     * @param reasonCode
     *            for the exception
     * @param message
     *            A descriptive string which describes what caused the exception
     *            to be thrown.
     */
    public SASReportException(int reasonCode, String message) {
        super(message);
        this._reasonCode = reasonCode;
    }

    /**
     * This constructor creates an instance of SASReportException using the
     * specified reason code, message and the exception which caused this
     * exception to be thrown.
     * 
     * @param reasonCode
     *            for the exception
     * @param message
     *            A descriptive string which describes what caused the exception
     *            to be thrown.
     * @param rootException
     *            The exception which causes the exception to be thrown.
     */
    public SASReportException(int reasonCode, String message, Throwable rootException) {
        super(message, rootException);
        this._reasonCode = reasonCode;
    }

    /**
     * Returns the reason code for this exception
     * 
     * @return int - the reason code for this exception
     */
    public int getReasonCode() {
        return _reasonCode;
    }

    /**
     * Returns a string representation of the reason code for this exception.
     * 
     * @return String - the reason code for this exception
     */
    public String getReason() {
        switch (_reasonCode) {
        case UNKNOWN_REASON:
            return "Unknown Reason";

        case OPERATION_FAILED:
            return "Operation Failed";

        case REPORT_NOT_FOUND:
            return "Report Not Found";

        case BAD_PARAMETER:
            return "Bad Parameter";

        case ENTRY_WRONG_TYPE:
            return "Wrong Entry Type";

        case FOLDER_NOT_FOUND:
            return "Folder Not Found";

        case REPORT_ALREADY_EXISTS:
            return "Report Already Exists";

        case FOLDER_ALREADY_EXISTS:
            return "Folder Already Exists";

        case RESOURCE_NOT_AVAILABLE:
            return "Resource Not Available";

        case REPORT_READ_FAILED:
            return "Report Cannot Be Read";

        case UNAUTHORIZED:
            return "Unauthorized";

        case PARSE_FAILED:
            return "Parse Failed";

        case INVALID_REPORT_STATE:
            return "Invalid Report State";
        }

        // Codes outside 1 to 13 fall through to here.
        return "Unknown Reason";
    }

    /**
     * Returns the message describing the exception
     * 
     * @return String - a descriptive string which describes what caused the
     *         exception to be thrown.
     */
    @Override
    public String getMessage() {
        // Appends the reason text, e.g. "bad id (Reason : Bad Parameter)". A null message prints
        // as "null (Reason : ...)".
        return super.getMessage() + " (Reason : " + getReason() + ")";
    }

    /**
     * Return a string representation of this exception.
     * 
     * @return String - a string representation of this exception.
     */
    @Override
    public String toString() {
        return "SASReportException: " + getMessage();
    }

    /**
     * Determines if the exception is a generic report exception or belongs to
     * the set of specific reasons/exceptions.
     * 
     * @return boolean - True if this is a generic exception, false - otherwise.
     */
    public boolean isGeneric() {
        // True for zero, negative, UNKNOWN_REASON and OPERATION_FAILED. Codes above 13 are not
        // generic even though their reason reads "Unknown Reason".
        return (_reasonCode < UNKNOWN_REASON ||
                _reasonCode == UNKNOWN_REASON ||
                _reasonCode == OPERATION_FAILED);
    }

}
