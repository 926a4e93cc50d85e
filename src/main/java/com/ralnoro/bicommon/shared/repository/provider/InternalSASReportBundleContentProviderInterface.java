/*
 * Joins the bundle provider and internal provider contracts and adds typed access to the
 * ISASReportBundleContent.
 */
package com.ralnoro.bicommon.shared.repository.provider;

import com.ralnoro.bicommon.shared.repository.ISASReportBundleContent;

public interface InternalSASReportBundleContentProviderInterface extends ISASReportBundleContentProvider,
  InternalSASContentProviderInterface
{
	ISASReportBundleContent getSasReportBundleContent();

}
