/*
 * Provider base that also holds report-bundle content. The generic getSasContent returns that same
 * content, so both accessors see whatever the setter last stored, and null until it is set.
 */
package com.ralnoro.bicommon.shared.repository.provider;

import com.ralnoro.bicommon.shared.repository.ISASContent;
import com.ralnoro.bicommon.shared.repository.ISASReportBundleContent;

abstract class AbstractSASReportBundleContentProvider extends AbstractSASContentProvider implements
  ISASReportBundleContentProvider,InternalSASReportBundleContentProviderInterface
{

 private ISASReportBundleContent sasReportBundleContent = null;


  public AbstractSASReportBundleContentProvider()
  {
  	super();
  }


  public AbstractSASReportBundleContentProvider(AbstractSASContentProvider aSource)
  {
  	// Copies location, session context and options from the source, leaving the bundle content
  	// null.
  	super(aSource);
  }

	@Override
	public ISASContent getSasContent() {
		return getSasReportBundleContent();
	}


	@Override
	public ISASReportBundleContent getSasReportBundleContent() {
		return sasReportBundleContent;
	}



	public void setSasReportBundleContent(ISASReportBundleContent aSasReportBundleContent) {
		sasReportBundleContent = aSasReportBundleContent;
	}

}
