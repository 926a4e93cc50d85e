/*
 * Carries one report part inside a bundle as four strings: name, file reference, referring element
 * and the part data. Holders are made from a SASReportPart with buildFromSASReportPart and turned
 * back with buildSASReportPart. The latter passes the fields to SASReportPart.newSASReportPart in
 * the same order that the private constructor takes them. Only String part data survives the round
 * trip, and any other data comes back as null. Deep copy and RomBean creation return null.
 */
package com.ralnoro.bicommon.shared.repository.vabundle;

import com.ralnoro.bicommon.shared.repository.SASReportPart;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.names.BeanElementDictionary;
import com.ralnoro.bireport.models.names.UniquelyNamedElementInterface;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;
import com.ralnoro.bireport.models.util.DeepCopyArtifacts;
import com.ralnoro.bireport.models.util.ReportDeepCopyException;

public class VAReportPartHolder extends ReportElement implements UniquelyNamedElementInterface {

	private String name;
	private String fileReference;
	private String reportPartData;
	private String referringElement;

	public VAReportPartHolder() {
		
	}
	
	private VAReportPartHolder(String name, String fileReference, String referringElement, String reportPartData) {
		this.name = name;
		this.fileReference = fileReference;
		this.referringElement = referringElement;
		this.reportPartData = reportPartData;
	}

	/**
	 * Builds a holder directly from the four strings; note that referringElement comes before
	 * reportPartData in the argument order.
	 */
	public static VAReportPartHolder newVAReportPartHolder(String name, String fileReference, String referringElement, String reportPartData) {
		return new VAReportPartHolder(name, fileReference, referringElement, reportPartData);
	}
	
	public String getName() {
		return name;
	}

	public String getFileReference() {
		return fileReference;
	}

	public String getReportPartData() {
		return reportPartData;
	}

	public String getReferringElement() {
		return referringElement;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFileReference(String fileReference) {
		this.fileReference = fileReference;
	}

	public void setReportPartData(String reportPartData) {
		this.reportPartData = reportPartData;
	}

	public void setReferringElement(String referringElement) {
		this.referringElement = referringElement;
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

	public SASReportPart buildSASReportPart(){
		SASReportPart newSASReportPart = SASReportPart.newSASReportPart(getName(), getFileReference(), getReferringElement(), getReportPartData());
		return newSASReportPart;
	}

	public static VAReportPartHolder buildFromSASReportPart(SASReportPart aSASReportPart){
		VAReportPartHolder vaReportPartHolder = new VAReportPartHolder();
		vaReportPartHolder.loadFromSASReportPart(aSASReportPart);
		return vaReportPartHolder;
	}

	/**
	 * A null part leaves this holder unchanged. When the part data is not a String, the holder
	 * keeps whatever reportPartData it already had, which is null on a new holder.
	 */
	public void loadFromSASReportPart(SASReportPart aSASReportPart) {
		if (aSASReportPart != null)
		{
			this.setName(aSASReportPart.getName());
			this.setFileReference(aSASReportPart.getFileReference());
			this.setReferringElement(aSASReportPart.getReferringElement());
			// only string part data can be held
			Object originalReportPartData = aSASReportPart.getReportPartData();
			if (originalReportPartData instanceof String)
			{
				this.setReportPartData((String)originalReportPartData);
			}
		}
		
	}
	
}
