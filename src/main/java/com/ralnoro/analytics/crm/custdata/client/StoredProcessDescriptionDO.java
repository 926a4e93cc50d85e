package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.HashMap;
import java.util.Map;

/**
 * Description of a Stored Process that could be executed with the 
 * appropriate environment.  Actual execution of the stored process will
 * be outside the client api.
 * 
 */
public class StoredProcessDescriptionDO extends BaseDO {
	private static final long serialVersionUID = 1L;

	String _program;
	/**
	 * Starts empty, but setParameters can replace the map, including with null.
	 */
	Map _parameters = new HashMap(); // parameter name/value pairs

	/**
	 * @return Returns the program.
	 */
	public String getProgram() {
		return _program;
	}

	/**
	 * @param program
	 *            The program to set.
	 */
	public void setProgram(String program) {
		_program = program;
	}

	/**
	 * @return Returns the parameters.
	 */
	public Map getParameters() {
		return _parameters;
	}

	/**
	 * @param parms
	 *            The parameters to set.
	 */
	public void setParameters(Map parms) {
		// The map is stored as given, not copied.
		_parameters = parms;
	}
}
