/*
 * Mutable pair of settings, a server context and a locale, each exposed by its own getter and
 * setter.
 */
package com.ralnoro.bidata.excel;

import com.ralnoro.bidata.servercontext.ServerContextInterface;

import java.util.Locale;

public interface DataProviderCreationAttributes
{
	public ServerContextInterface getServerContext();

	public void setServerContext(ServerContextInterface serverContext);

	public Locale getLocale();

	public void setLocale(Locale locale);
}
