/*
 * Joins the report provider and internal provider contracts, adding typed report content, the
 * session context, and a lookup of an existing repository entry that may throw SASReportException.
 */
package com.ralnoro.bicommon.shared.repository.provider;

import com.ralnoro.bicommon.shared.repository.ISASReportContent;
import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.services.session.SessionContextInterface;

interface InternalSASReportContentProviderInterface extends ISASReportContentProvider,
  InternalSASContentProviderInterface
{
	ISASReportContent getSasReportContent();

	EntryInterface findExistingEntry() throws SASReportException;

 SessionContextInterface getSessionContext();

}
