/*
 * Package-level provider contract that adds the operations producing a new provider from a load,
 * save or generate, plus access to the provider's content as ISASContent.
 */
package com.ralnoro.bicommon.shared.repository.provider;

import com.ralnoro.bicommon.shared.repository.ISASContent;
import com.ralnoro.bicommon.shared.repository.SASReportException;

interface InternalSASContentProviderInterface extends ISASContentProvider
{

 InternalSASContentProviderInterface loadIntoNewContentProvider() throws SASReportException;

 InternalSASContentProviderInterface saveIntoNewContentProvider() throws SASReportException;

 InternalSASContentProviderInterface generateIntoNewContentProvider() throws SASReportException;

 ISASContent getSasContent();

}
