/*
 * Base for serializable messages carrying a modified flag and an optional modifier name and date.
 * The flag is fixed at construction, while the name and date can be changed later through setters.
 */
package com.ralnoro.analytics.mo.model.moma;

import java.io.Serializable;
import java.util.Date;

public abstract class MOMAMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean _modified;
	private Date _dateModified;
    private String _whoModified;

    /**
     * Package-private constructors mean only subclasses in this package can build messages; this
     * one leaves the modifier name and date null.
     */
    MOMAMessage(boolean modified) {
    	this._modified = modified;
    }    
    
    MOMAMessage(boolean modified, String whoModified, Date dateModified) {
    	this._modified = modified;
    	this._whoModified = whoModified;
    	this._dateModified = dateModified;
    }    
    
    public boolean isModified() {
        return _modified;
    }

    /**
     * There is no separate new flag; this is always the opposite of isModified.
     */
    public boolean isNew() {
        return !_modified;
    }
    
    public Date getDateModified() {
		return _dateModified;
	}

	public void setDateModified(Date dateModified) {
		this._dateModified = dateModified;
	}	
    
    public String getWhoModified() {
		return _whoModified;
	}

	public void setWhoModified(String whoModified) {
		this._whoModified = whoModified;
	}    	
}
