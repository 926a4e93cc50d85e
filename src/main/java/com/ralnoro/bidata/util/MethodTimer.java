package com.ralnoro.bidata.util;

import com.ralnoro.bidata.query.QueryProperties;

/**
 * This class provides a way to measure the time it takes for a method to complete.
 * 
 * The general steps to use this code are to: 1.) At the beginning of the method
 * instantiate MethodTimer and pass in 0 or more arguments 2.) At each or several
 * exit points from the method call stopTimer() 3.) The length of time (in ms) will
 * be logged at a DEBUG statement. If debug is not enabled the routine will, to the
 * extent possible, forego any operations, including logging since "isDebugEnabled()"
 * will be false.
 * 
 * Example output: START: NanoLog.doPost() END : 2318 ms NanoLog.doPost()
 * 
 */
public class MethodTimer {
	/** stack trace index of the method that created the timer */
	private static final int METHOD_INDEX = 3;
	/**
	 * Used both as the log4j logger context and for the debug check, so enabling DEBUG for this
	 * class turns the timers on.
	 */
	private static final Class<MethodTimer> MY_CLASS = MethodTimer.class;

	/** start time in milliseconds */
	private long lStartTime = 0;

	/**
	 * strMethodName - output name
	 */
	private String strMethodName = "";

	/**
	 * Query properties should be passed in to allow the timer to print to the
	 * query stream, rather than log4J so that if a timer is executing along
	 * with a single query/analysis the content will be bundled with that output,
	 * but if used in other contexts it can be used to generate much more
	 * detailed debug output via log4j logging at the "debug" level
	 */
	private QueryProperties queryProperties = null;

	/**
	 * Constructor passes in zero or more parameters to help identify the item
	 * being processed / measured.
	 * 
	 * @param nameParts
	 *            the parts of the identifier for this call to time
	 */
	public MethodTimer(Object... nameParts) {
		// The start time is taken inside init, so the measured span begins after the constructor
		// call.
		init(nameParts);
	}

	/**
	 * Constructor creates a Timer that supports passing in queryProperties to
	 * print to the query stream, rather than log4J so that if a timer is
	 * executing along with a single query/analysis the content will be bundled
	 * with that output, but if used in other contexts it can be used to
	 * generate much more detailed debug output via log4j logging at the "debug"
	 * level
	 * 
	 * @param queryProperties
	 * @param nameParts
	 *            the parts of the identifier for this call to time
	 */
	public MethodTimer(QueryProperties queryProperties, Object... nameParts) {
		// Must be assigned before init, because init reads it to decide whether to log and where
		// to send the output.
		this.queryProperties = queryProperties;
		init(nameParts);
	}

	/**
	 * This method stops the timer and reports back the elapsed time by logging
	 * an event at the Debug log level. To provide a benefit to executions where
	 * debugging is not turned on the function will check to see if debugging is
	 * enabled. If not, it will be a NOOP.
	 * 
	 * @return The value of (current time - start time) in milliseconds
	 */
	public long stopTimer() {
		// Elapsed time is always computed and returned, even when nothing is logged.
		long lStopTime = System.currentTimeMillis();
		long retVal = (lStopTime - lStartTime);

		// Logging is enabled by either log4j DEBUG for this class or query debug mode. When DEBUG
		// is on but the query is not in debug mode, the text still goes to
		// queryProperties.debugLog.
		if ((LogHelper.isDebugEnabled(MY_CLASS)) ||
				((queryProperties != null) && (queryProperties.isDebugLogEnabled()))) {
			StringBuilder sb = new StringBuilder();
			sb.append("END  :\t").append(retVal).append(" ms\t").append(strMethodName);
			if (queryProperties != null) {
				queryProperties.debugLog(sb.toString());
			} else {
				LogHelper.debug(MY_CLASS, sb.toString());
			}
		}
		return retVal;
	}

	/**
	 * The common startup-time initialization
	 * 
	 * @param nameParts
	 */
	private void init(Object... nameParts) {

		// Taken before the stack walk and string building, so that overhead counts toward the
		// measured time.
		lStartTime = System.currentTimeMillis();

		// Same condition as stopTimer; when it is false, strMethodName stays "" and the END line
		// would carry no name.
		if ((LogHelper.isDebugEnabled(MY_CLASS)) ||
				((queryProperties != null) && (queryProperties.isDebugLogEnabled()))) {
			String className = "";
			String methodName = "";
			int namePartsStart = 0;

			// Index 0 is Thread.getStackTrace, 1 is init and 2 is the constructor, so index 3 is
			// the method that created the timer. Calling init from anywhere else would shift this.
			StackTraceElement[] stes = Thread.currentThread().getStackTrace();
			// With a short trace the names stay empty and the label becomes just ".".
			if ((stes != null) && (stes.length > METHOD_INDEX)) {
				StackTraceElement ste = Thread.currentThread().getStackTrace()[METHOD_INDEX];
				className = ste.getClassName();
				methodName = ste.getMethodName();

			}
			StringBuilder nameBuilder = new StringBuilder();
			// Strips the package; a class name without a dot is kept whole because lastIndexOf
			// gives -1.
			className = className.substring(className.lastIndexOf(".") + 1);
			nameBuilder.append(className).append(".").append(methodName);

			int namePartsLength = nameParts.length;
			for (int i = namePartsStart; i < namePartsLength; i++) {
				// For example parts "a" and 5 give "Cls.meth(a,5)"; this relies on namePartsStart
				// being 0 so that the first part opens the parenthesis.
				nameBuilder.append((i == 0) ? "(" : ",").append(nameParts[i]);
			}

			// With no name parts there is no closing parenthesis, giving "Cls.meth".
			nameBuilder.append(namePartsLength > namePartsStart ? ")" : "");

			strMethodName = nameBuilder.toString();
			StringBuilder sb = new StringBuilder("START:\t\t\t").append(strMethodName);
			if (queryProperties != null) {
				// The query stream is used only when the query itself is in debug mode; otherwise
				// the text falls back to log4j.
				if (queryProperties.isDebugLogEnabled()) {
					queryProperties.debugLog(sb.toString());
				} else {
					LogHelper.debug(MY_CLASS, sb.toString());
				}
			} else {
				LogHelper.debug(MY_CLASS, sb.toString());
			}
		}
	}
}
