/*
 * Provider base that also holds IVAReportBundleContent, with the generic getSasContent returning
 * that same object. It adds no loading logic, so the inherited load, save and generate methods
 * return null unless a further subclass overrides them.
 */
package com.ralnoro.bicommon.shared.repository.provider;

import com.ralnoro.bicommon.shared.repository.ISASContent;
import com.ralnoro.bicommon.shared.repository.IVAReportBundleContent;

abstract class AbstractVAReportBundleContentProvider extends AbstractSASContentProvider implements
  IVAReportBundleContentProvider,InternalVAReportBundleContentProviderInterface
{

 private IVAReportBundleContent vaReportBundleContent = null;


  public AbstractVAReportBundleContentProvider()
  {
  	super();
  }


  public AbstractVAReportBundleContentProvider(AbstractSASContentProvider aSource)
  {
  	// Copies location, session context and options from the source; the bundle content starts null
  	// and must be set with setVaReportBundleContent.
  	super(aSource);
  }

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.bicommon.shared.repository.provider.InternalSASContentProviderInterface#getSasContent()
	 */
	@Override
	public  ISASContent getSasContent()
	{
	 return getVaReportBundleContent();
	}


	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.bicommon.shared.repository.provider.InternalVAReportBundleContentProviderInterface#getVaReportBundleContent()
	 */
	@Override
	public IVAReportBundleContent getVaReportBundleContent() {
		return vaReportBundleContent;
	}



	public void setVaReportBundleContent(IVAReportBundleContent aVaReportBundleContent) {
		vaReportBundleContent = aVaReportBundleContent;
	}


}
