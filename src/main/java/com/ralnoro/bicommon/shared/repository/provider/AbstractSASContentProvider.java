/*
 * Base for content providers that keeps the location, session context and options every provider
 * needs. It maps the load, save and generate variants of the missing-something check and error
 * message onto one abstract check and one abstract message. The copy constructor shares the
 * source's three references rather than copying the objects. The three ...IntoNewContentProvider
 * methods return null here, and AbstractSASReportContentProvider overrides the load one.
 */
package com.ralnoro.bicommon.shared.repository.provider;

import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.bicommon.shared.repository.location.ISASLocation;
import com.ralnoro.services.session.SessionContextInterface;

abstract class AbstractSASContentProvider implements ISASContentProvider
{
	private SASContentProviderOptions options = SASContentProviderOptions.defaultOptions();
	private ISASLocation sasLocation;
	private SessionContextInterface sessionContext;

  public AbstractSASContentProvider()
  {
  	super();
  }


  public AbstractSASContentProvider(AbstractSASContentProvider aSource)
  {
  	super();
		// A null source leaves the field defaults in place, including the default options.
		if (aSource != null)
		{
			setSasLocation(aSource.getSasLocation());
			setSessionContext(aSource.getSessionContext());
			setOptions(aSource.getOptions());
		}
  }


	protected boolean isMissingSasLocation()
	{
		return getSasLocation() == null;
	}

	protected boolean isLocationMissingSomething()
	{
		// With no location this returns false, so callers must test isMissingSasLocation
		// separately to catch that case.
		if ( ! isMissingSasLocation())
			return getSasLocation().isMissingSomething();
		return false;
	}

	protected boolean isMissingSessionContext()
	{
		return getSessionContext() == null;
	}


	public ISASLocation getSasLocation() {
		return sasLocation;
	}


	public void setSasLocation(ISASLocation sasLocation) {
		this.sasLocation = sasLocation;
	}


	public SessionContextInterface getSessionContext() {
		return sessionContext;
	}


	public void setSessionContext(SessionContextInterface sessionContext) {
		this.sessionContext = sessionContext;
	}


	public SASContentProviderOptions getOptions() {
		return options;
	}


	public void setOptions(SASContentProviderOptions options)
	{
		// A null argument restores the default options, so this setter never stores null.
		if (options != null)
			this.options = options;
		else
			this.options = SASContentProviderOptions.defaultOptions();
	}

 //- ISASContentProvider interface

 @Override public boolean isMissingSomethingForLoad()
 {
  // Load, save and generate all share this single check, so a subclass cannot require different
  // things for each without overriding these methods.
  return isMissingSomething();
 }

 protected abstract boolean isMissingSomething();
 protected abstract String getErrorMsgIfMissingSomething();

 @Override public boolean isMissingSomethingForSave()
 {
  return isMissingSomething();
 }

	@Override public boolean isMissingSomethingForGenerate()
{
 return isMissingSomething();
}

@Override public String getErrorMsgIfMissingSomethingForLoad()
{
 return getErrorMsgIfMissingSomething();
}

@Override public String getErrorMsgIfMissingSomethingForSave()
{
 return getErrorMsgIfMissingSomething();
}

@Override public String getErrorMsgIfMissingSomethingForGenerate()
{
 return getErrorMsgIfMissingSomething();
}

 public InternalSASContentProviderInterface loadIntoNewContentProvider() throws SASReportException
 {
  return null;
 }

 public InternalSASContentProviderInterface saveIntoNewContentProvider() throws SASReportException
 {
  return null;
 }

 public InternalSASContentProviderInterface generateIntoNewContentProvider() throws SASReportException
 {
  return null;
 }

}
