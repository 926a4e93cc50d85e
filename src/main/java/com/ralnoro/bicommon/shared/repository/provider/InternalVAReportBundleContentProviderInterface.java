/*
 * Joins the IVAReportBundleContentProvider and internal provider contracts and adds typed access
 * to the IVAReportBundleContent.
 */
package com.ralnoro.bicommon.shared.repository.provider;

import com.ralnoro.bicommon.shared.repository.IVAReportBundleContent;

public interface InternalVAReportBundleContentProviderInterface extends IVAReportBundleContentProvider,
  InternalSASContentProviderInterface
{
	IVAReportBundleContent getVaReportBundleContent();

}
