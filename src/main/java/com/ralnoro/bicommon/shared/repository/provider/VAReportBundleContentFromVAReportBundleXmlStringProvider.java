package com.ralnoro.bicommon.shared.repository.provider;

import com.ralnoro.bicommon.shared.repository.IVAReportBundleContent;
import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.bicommon.shared.repository.VAReportBundleContent;
import com.ralnoro.bicommon.shared.repository.vabundle.VAReportBundle;
import com.ralnoro.bicommon.shared.repository.vabundle.VAReportBundleUtils;

import org.apache.log4j.Logger;

/**
 * The VA Report Content provider that returns a VAReportBundleContent provider object if it can successfully load a
 * VAReportBundle from the Xml String.
 *
 */
class VAReportBundleContentFromVAReportBundleXmlStringProvider extends AbstractVAReportBundleContentProvider {
  private final static Logger logger = Logger.getLogger(VAReportBundleContentFromVAReportBundleXmlStringProvider.class);

  /** The VA Report Bundle Xml String. */
  private String xmlString;

  /**
   * Default Constructor.
   */
  public VAReportBundleContentFromVAReportBundleXmlStringProvider() {
    super();
  }

  /**
   * Copy Constructor.
   * 
   * @param aSource The source provider.
   */
  public VAReportBundleContentFromVAReportBundleXmlStringProvider(final AbstractSASContentProvider aSource) {
    super(aSource);
  }

  /**
   * Is the Xml String missing? If so, then we cannot load the VA Report Bundle.
   * 
   * @return <code>true</code> if the Xml String is null or empty. Otherwise returns <code>false</code>.
   */
  protected boolean isMissingXmlString() {
    // An empty string counts as missing, the same as null, so isMissingSomething reports it before
    // any parse is tried.
    return xmlString == null || xmlString.length() == 0;
  }

  @Override
  public boolean isMissingSomething() {
    return isMissingXmlString();
  }

  @Override
  public String getErrorMsgIfMissingSomething() {
    if (isMissingXmlString()) {
      return "Missing VA Report Bundle Xml String";
    }
    return null;
  }

  @Override
  public InternalSASContentProviderInterface loadIntoNewContentProvider() throws SASReportException {
    // Stays null when the parser returns no bundle, so callers can receive null without an
    // exception being thrown.
    InternalSASContentProviderInterface newContentProvider = null;
    VAReportBundle loadedVAReportBundle = null;
    try {
      loadedVAReportBundle = VAReportBundleUtils.parseReportBundleXmlStringToVAReportBundle(getXmlString());

      // set VA Report Bundle Content object on content
      if (loadedVAReportBundle != null) {
        IVAReportBundleContent loadedVAReportBundleContent =
            VAReportBundleContent.newVAReportBundleContentAsVAReportBundle(loadedVAReportBundle);

        newContentProvider =
            SASContentProviderFactory.newVAReportBundleContentProviderFromExistingProviderWithNewVAReportBundleContent(
                this, loadedVAReportBundleContent);
      }
    }
    catch (SASReportException sre) {
      // just re-throw SASReportException
      throw sre;
    }
    catch (Exception ex) {
      // When the exception has a cause, the cause's message alone becomes the error text;
      // otherwise the text is prefixed with "Error opening VA report bundle caused by: ".
      String errorMsg = ex.getCause() == null ? "Error opening VA report bundle caused by: " + ex.getMessage() : ex
          .getCause().getMessage();
      logger.warn(errorMsg, ex);
      throw new SASReportException(SASReportException.REPORT_READ_FAILED, errorMsg, ex);
    }
    return newContentProvider;
  }

  /**
   * @return the xmlString
   */
  public String getXmlString() {
    return xmlString;
  }

  /**
   * @param xmlString the xmlString to set
   */
  public void setXmlString(String xmlString) {
    this.xmlString = xmlString;
  }
}
