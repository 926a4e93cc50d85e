/*
 * Wraps a MOMAInputData body in a MOMAMessage. The modified flag and optional modifier name and
 * date go to the superclass, and toString reports new or modified input data.
 */
package com.ralnoro.analytics.mo.model.moma;

import java.util.Date;

public class MOMALightsOutRefreshMessage extends MOMAMessage {

	private static final long serialVersionUID = 1L;
	
    private MOMAInputData _body;

    public MOMALightsOutRefreshMessage(MOMAInputData body, boolean modified) {
    	super(modified);
    	this._body = body;
    }    
    
    public MOMALightsOutRefreshMessage(MOMAInputData body, boolean modified, String whoModified, Date dateModified) {
    	super(modified, whoModified, dateModified);
    	this._body = body;
    }    
    
    public MOMAInputData getInputData() {
    	return _body;
    }
    
    @Override
    public String toString() {
        // Prints New when the modified flag passed in was false, since isNew is its negation.
        return (isNew() ? "New " : "Modified ") + "input data available."; //$NON-NLS-1$ //$NON-NLS-2$
    }    
}
