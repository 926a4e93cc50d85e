package com.ralnoro.analytics.mo.model.moma;

import java.util.Date;

/**
 * 
 * This represents a message MOMA sends when 
 * input data for optimization is new or modified.
 * 
 */
public class MOMAInputDataMessage extends MOMAMessage {

	private static final long serialVersionUID = 1L;

    /**
     * The body is held as given, with no copy, so changes made to it later show through
     * getInputData.
     */
    private MOMAInputData _body;
	
    public MOMAInputDataMessage(MOMAInputData body, boolean modified) {
        super(modified);
        _body = body;
    }

    /**
     * Passes the modifier and modification date up to MOMAMessage along with the modified flag.
     */
    public MOMAInputDataMessage(MOMAInputData body, boolean modified, String whoModified, Date dateModified) {
        super(modified, whoModified, dateModified);
        _body = body;
    }

    /**
     * Return the MOMA input data object that contains the 
     * table references for this run of MOMA.
     */	
    public MOMAInputData getInputData() {
        return _body;
    }

	@Override
	public String toString() {
		// Uses isNew from MOMAMessage to choose between the two wordings.
		return  (isNew() ? "New " : "Modified ") + "input data available.";
	}
}
