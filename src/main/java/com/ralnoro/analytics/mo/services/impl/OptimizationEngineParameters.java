package com.ralnoro.analytics.mo.services.impl;

/**
 * Holder class for the OPTENGINE parameters.
 *
 */
public class OptimizationEngineParameters {

	/**
	 * File name of the OPTENGINE program.
	 */
	private String optengineProgram = "";
	
	/**
	 * File name of the OPTENGINE log.
	 */
	private String optengineLog = "";
	
	/**
	 * File name of the OPTENGINE output.
	 */
	private String optengineOut = "";
	

	/**
	 * Names default to the empty string, never null, unless a setter is given null.
	 */
	public String getOptengineProgram() {
		return optengineProgram;
	}
	/**
	 * @param optengineProgram the optengineProgram to set
	 */
	public void setOptengineProgram(String optengineProgram) {
		this.optengineProgram = optengineProgram;
	}
	/**
	 * @return the optengineLog
	 */
	public String getOptengineLog() {
		return optengineLog;
	}
	/**
	 * @param optengineLog the optengineLog to set
	 */
	public void setOptengineLog(String optengineLog) {
		this.optengineLog = optengineLog;
	}
	/**
	 * @return the optengineOut
	 */
	public String getOptengineOut() {
		return optengineOut;
	}
	/**
	 * @param optengineOut the optengineOut to set
	 */
	public void setOptengineOut(String optengineOut) {
		this.optengineOut = optengineOut;
	}

}
