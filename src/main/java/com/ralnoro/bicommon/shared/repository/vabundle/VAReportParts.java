/*
 * Holds the ordered list of part holders for a bundle. The list is a ChildElementList tied to this
 * element, and its accessor lets it reach the child list of any VAReportParts passed in as a
 * ReportElement. The setters refill that one list instead of replacing it.
 */
package com.ralnoro.bicommon.shared.repository.vabundle;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ChildElementListAccessor;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.names.BeanElementDictionary;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;
import com.ralnoro.bireport.models.util.DeepCopyArtifacts;
import com.ralnoro.bireport.models.util.ReportDeepCopyException;

import java.util.List;

public class VAReportParts extends ReportElement{

	private List<VAReportPartHolder> vaReportPartHolderList = new ChildElementList(this, VAReportParts.class, new ChildElementListAccessor() {
	    public List getChildList(ReportElement otherElement) { return ((VAReportParts) otherElement).getVaReportPartHolderList(); }
	    });

	public List<VAReportPartHolder> getVaReportPartHolderList() {
		return vaReportPartHolderList;
	}

	/**
	 * Clears the list first and then copies in the new entries; passing null leaves the list
	 * empty.
	 */
	public void setVaReportPartHolderList(List<VAReportPartHolder> aVaReportPartHolderList) {
		vaReportPartHolderList.clear();
		if (aVaReportPartHolderList != null) vaReportPartHolderList.addAll(aVaReportPartHolderList);
	}
	
	public VAReportPartHolder get(int index) {
		// An index at or past the end gives null instead of an exception; for example, get(2) on a
		// two-entry list returns null.
		return (index < this.size() ) ? vaReportPartHolderList.get(index) : null;
	}
	
	public int size() {
		return this.getVaReportPartHolderList().size();
	}
	
	public void add(VAReportPartHolder vaReportPartHolder){
		vaReportPartHolderList.add(vaReportPartHolder);
	}
	
	public boolean contains(VAReportPartHolder vaReportPartHolder){
		return vaReportPartHolderList.contains(vaReportPartHolder);
	}
	
	public List<VAReportPartHolder> getList() {
		return getVaReportPartHolderList();
	}

	public void setList(List<VAReportPartHolder> list) {
		setVaReportPartHolderList(list);
	}
	
	@Override
	public ReportElement deepElementCopy(DeepCopyArtifacts copyArtifacts)
			throws ReportDeepCopyException {
		return null;
	}

	@Override
	public RomReportElementInterface makeRomBean(
			BeanElementDictionary elementHash) {
		return null;
	}

}
