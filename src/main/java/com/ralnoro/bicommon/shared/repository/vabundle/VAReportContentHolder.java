package com.ralnoro.bicommon.shared.repository.vabundle;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.names.BeanElementDictionary;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;
import com.ralnoro.bireport.models.util.DeepCopyArtifacts;
import com.ralnoro.bireport.models.util.ReportDeepCopyException;

/**
 * This class is needed to hold the complete report as an XML string inside the
 * VAReportBundle XML
 * 
 * It does not have its own deep copy or RomBean
 */
public class VAReportContentHolder extends ReportElement {
	/**
	 * Holds the complete report XML exactly as written by XML.getXMLAsString.
	 */
	private String reportXmlString;

	public String getReportXmlString() {
		return reportXmlString;
	}

	public void setReportXmlString(String reportXmlString) {
		this.reportXmlString = reportXmlString;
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
