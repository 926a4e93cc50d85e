/*
 * Converts between a report with its parts and a VAReportBundle, and between a bundle and its XML
 * text. makeVAReportBundle stores the report as an XML string inside a content holder and wraps
 * each part in a holder. The convert and parse methods write and read the whole bundle, and the
 * two build methods turn a bundle back into a report and a part list. The make, convert and parse
 * methods call VaXmlParse.init() before any XML work, and a null bundle or string yields null or
 * an empty list rather than an exception.
 */
package com.ralnoro.bicommon.shared.repository.vabundle;

import com.ralnoro.bicommon.shared.repository.ReportReposHelper;
import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.bicommon.shared.repository.SASReportPart;
import com.ralnoro.bicommon.shared.repository.SASReportUtils;
import com.ralnoro.bicommon.shared.repository.vabundle.xml.VaXmlParse;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.Utils;
import com.ralnoro.bireport.models.xml.XML;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VAReportBundleUtils {
	
	/**
	 * Charset used to turn XML strings into bytes, both when parsing a bundle and when rebuilding
	 * the report.
	 */
	public static final String UTF8_ENCODING = "UTF-8";
	
	public static VAReportBundle makeVAReportBundle(SASReport aSASReport,
			List<SASReportPart> aSASReportPartList) {
		VaXmlParse.init();
		VAReportBundle vaReportBundle = new VAReportBundle();
		// One timestamp feeds both dates, so a new bundle starts with created equal to modified;
		// each setter stores its own copy.
		Date now = new Date();

		// With no report, the bundle gets no content holder, and its names and dates stay null.
		if (aSASReport != null) {
			String reportXmlString = XML.getXMLAsString(aSASReport);
			VAReportContentHolder vaReportContentHolder = new VAReportContentHolder();
			vaReportContentHolder.setReportXmlString(reportXmlString);
			vaReportBundle.setVaReportContentHolder(vaReportContentHolder);
			vaReportBundle.setCreatedApplicationName(aSASReport
					.getCreatedApplicationName());
			vaReportBundle.setLastModifiedApplicationName(aSASReport
					.getLastModifiedApplicationName());
			vaReportBundle.setDateCreated(now);
			vaReportBundle.setDateModified(now);
		}
		// Parts are added only when Utils.isNotEmpty accepts the list; a null entry in the list
		// yields a holder whose fields are all null.
		if (Utils.isNotEmpty(aSASReportPartList)) {
			VAReportParts vaReportParts = new VAReportParts();
			VAReportPartHolder vaReportPartHolder = null;
			for (SASReportPart sasReportPart : aSASReportPartList) {
				vaReportPartHolder = VAReportPartHolder
						.buildFromSASReportPart(sasReportPart);
				vaReportParts.add(vaReportPartHolder);
			}
			vaReportBundle.setVaReportParts(vaReportParts);
		}
		return vaReportBundle;
	}

	public static String convertVAReportBundleToXmlString(
			VAReportBundle aVAReportBundle) {
		VaXmlParse.init();
		String xmlString = null;
		if (aVAReportBundle != null) {
			xmlString = XML.getXMLAsString(aVAReportBundle);
		}
		return xmlString;
	}

	public static VAReportBundle parseReportBundleXmlStringToVAReportBundle(
			String aReportBundleXmlString) throws SASReportException {
		VaXmlParse.init();
		VAReportBundle vaReportBundle = null;

		ByteArrayInputStream bais = null;
		try {
			// A null string skips parsing and returns null without throwing.
			if (aReportBundleXmlString != null) {
				bais = new ByteArrayInputStream(
						aReportBundleXmlString.getBytes(UTF8_ENCODING));
				vaReportBundle = (VAReportBundle) XML.readReport(bais);
			}
		} catch (Exception e) {
			// The wrapped exception carries the cause's message when there is a cause and a fixed
			// text otherwise, and it keeps the original exception as its cause.
			String message = (e.getCause() == null) ? "Error reading VAReportBundle object"
					: e.getCause().getMessage();
			throw new SASReportException(
					10,
					message, e);
		} finally {
			ReportReposHelper.closeAndIgnoreAnyIOException(bais);
		}
		return vaReportBundle;
	}

	@Deprecated
	public static SASReport buildSASReportFromVAReportBundle(
			VAReportBundle aVAReportBundle) throws SASReportException {
		SASReport sasReport = null;
		ByteArrayInputStream bais = null;
		try {
			if (aVAReportBundle != null
					&& aVAReportBundle.getVaReportContentHolder() != null
					&& aVAReportBundle.getVaReportContentHolder()
							.getReportXmlString() != null) {
				bais = new ByteArrayInputStream(aVAReportBundle
						.getVaReportContentHolder().getReportXmlString()
						.getBytes(UTF8_ENCODING));
				sasReport = SASReportUtils.getSasReport(bais);		
			}
		} catch (Exception e) {
			// A SASReportException is rethrown unchanged; any other exception is wrapped the same
			// way as in the parse method.
			if (e instanceof SASReportException) {
				throw (SASReportException)e;
			}
			else {
				String message = (e.getCause() == null) ? "Error reading SASReport object from VAReportBundle string"
						: e.getCause().getMessage();
				throw new SASReportException(
						10,
						message, e);
			}
		} finally {

			ReportReposHelper.closeAndIgnoreAnyIOException(bais);
		}
		return sasReport;
	}

	public static List<SASReportPart> buildSASReportPartListFromVAReportBundle(
			VAReportBundle aVAReportBundle) {
		// Always returns a new list, which is empty when the bundle or its parts are missing;
		// parts that convert to null are left out.
		List<SASReportPart> sasReportPartList = new ArrayList<SASReportPart>();
		SASReportPart sasReportPart = null;
		// collect the report parts held in the bundle
		if (aVAReportBundle != null
				&& aVAReportBundle.getVaReportParts() != null) {
			VAReportParts vaReportParts = aVAReportBundle.getVaReportParts();
			if (vaReportParts.size() > 0) {
				for (VAReportPartHolder vaReportPartHolder : vaReportParts
						.getList()) {
					sasReportPart = vaReportPartHolder.buildSASReportPart();
					if (sasReportPart != null) {
						sasReportPartList.add(sasReportPart);
					}
				}
			}
		}
		return sasReportPartList;
		
	}

}
