package com.ralnoro.ci.services.common.storedprocess.runner;

import com.ralnoro.iom.SAS.ILanguageServicePackage.CarriageControl;
import com.ralnoro.iom.SAS.ILanguageServicePackage.LineType;

/**
 * This is a callback that allows access to the SAS (log|result) lines as they
 * are produced by the CISasCodeRunner. An object of this type is passed to the
 * CISasCodeRunnerFactory newCodeRunner methods.
 */
public interface CISasCodeResultsHandler {

	/**
	 * This callback is invoked by the CISasCodeRunner whenever a piece of SAS
	 * code is executed. The arrays contain the carriage control codes, line
	 * types (e.g. note, debug, etc) and log/list lines flushed from the
	 * language service.
	 * 
	 * @param logCarriageControl
	 *            the log carriage control codes
	 * @param logLineType
	 *            the log line types
	 * @param logLine
	 *            the log lines
	 * @param listCarriageControl
	 *            the list carriage control codes
	 * @param listLineType
	 *            the list line types
	 * @param listLine
	 *            the list lines
	 */
	public void handleResults(CarriageControl[] logCarriageControl,
			LineType[] logLineType, String[] logLine,
			CarriageControl[] listCarriageControl, LineType[] listLineType,
			String[] listLine);

}
