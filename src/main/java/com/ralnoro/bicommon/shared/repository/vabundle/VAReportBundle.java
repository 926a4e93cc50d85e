/*
 * Holds one report bundle: a content holder carrying the whole report as an XML string, an
 * optional set of report parts, the names of the applications that created and last modified the
 * report, and the creation and modification dates. The two child setters keep parent links in step
 * by detaching the old child before attaching the new one to this bundle. Dates are copied on the
 * way in and on the way out, so callers never share the stored Date objects. Deep copy and RomBean
 * creation both return null.
 */
package com.ralnoro.bicommon.shared.repository.vabundle;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.names.BeanElementDictionary;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;
import com.ralnoro.bireport.models.util.DeepCopyArtifacts;
import com.ralnoro.bireport.models.util.ReportDeepCopyException;

import java.util.Date;

public class VAReportBundle extends ReportElement {
	private VAReportContentHolder vaReportContentHolder;
	private VAReportParts vaReportParts;

	private String _createdApplicationName;
	private String _lastModifiedApplicationName;
	private Date _dateModified;
	private Date _dateCreated;    
	
	public VAReportContentHolder getVaReportContentHolder() {
		return vaReportContentHolder;
	}
	/**
	 * Clears the old holder's parent before replacing it, so a holder that is swapped out, or
	 * replaced by null, no longer points back to this bundle.
	 */
	public void setVaReportContentHolder(
			VAReportContentHolder vaReportContentHolder) {
		if (this.vaReportContentHolder != null)
			this.vaReportContentHolder.setParent(null);
		this.vaReportContentHolder = vaReportContentHolder;
		if (this.vaReportContentHolder != null)
			this.vaReportContentHolder.setParent(this);

	}
	public VAReportParts getVaReportParts() {
		return vaReportParts;
	}
	
	/**
	 * Uses the same parent handling as the content holder setter; passing null detaches the
	 * current parts and leaves the bundle with none.
	 */
	public void setVaReportParts(VAReportParts vaReportParts) {
		if (this.vaReportParts != null)
			this.vaReportParts.setParent(null);
		this.vaReportParts = vaReportParts;
		if (this.vaReportParts != null)
			this.vaReportParts.setParent(this);		
	}
	
	public String getCreatedApplicationName()
    {
		return _createdApplicationName;
	}
	
	public void setCreatedApplicationName(String _createdApplicationName) {
		this._createdApplicationName = _createdApplicationName;
	}
	public String getLastModifiedApplicationName() {
		return _lastModifiedApplicationName;
	}
	public void setLastModifiedApplicationName(String _lastModifiedApplicationName) {
		this._lastModifiedApplicationName = _lastModifiedApplicationName;
	}
	
	/**
	 * Returns a fresh copy, so changing the returned Date does not alter the bundle; a null date
	 * stays null.
	 */
	public Date getDateModified() {
        return (Date)(_dateModified != null ? _dateModified.clone() : null);
    }

    public void setDateModified(Date dateModified) {
        _dateModified = dateModified != null ? (Date)dateModified.clone() : null;
    }
    
    public Date getDateCreated() {
        return (Date)(_dateCreated != null ? _dateCreated.clone() : null);
    }

    public void setDateCreated(Date dateCreated) { 
        _dateCreated = dateCreated != null ? (Date)dateCreated.clone() : null;
    }
	
	
	@Override
	public ReportElement deepElementCopy(DeepCopyArtifacts copyArtifacts)
			throws ReportDeepCopyException {
		// Doesn't have its own deep copy
		return null;
	}

	@Override
	public RomReportElementInterface makeRomBean(
			BeanElementDictionary elementHash) {
		// Doesn't have its own RomBean
		return null;
	}

}
