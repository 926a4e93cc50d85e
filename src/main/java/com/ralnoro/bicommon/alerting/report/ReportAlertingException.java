package com.ralnoro.bicommon.alerting.report;

/**
 * Indicate an error with alert processing that really ought to bubble up to a user. This could be something
 * like a non-existant report.
 * Can include any underlying exception that may help explain things if appropriate.
 */
public class ReportAlertingException extends Exception {

	/**
	 * Keep this value fixed so that serialized instances stay compatible.
	 */
	private static final long serialVersionUID = 1647024452094664072L;

	public ReportAlertingException()
    {
        super();
    }

    public ReportAlertingException(String message)
    {
        super(message);
    }

    /**
     * The message becomes the cause's toString, or null when the cause is null.
     */
    public ReportAlertingException(Throwable cause)
    {
        super(cause);
    }

    public ReportAlertingException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
