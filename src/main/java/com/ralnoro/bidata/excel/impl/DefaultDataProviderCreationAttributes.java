/*
 * Holds the locale and server context used when creating a data provider; instances come only from
 * getInstance, start with US English and no server context, and are then adjusted through setters
 * that store any value, null included.
 */
package com.ralnoro.bidata.excel.impl;

import com.ralnoro.bidata.excel.DataProviderCreationAttributes;
import com.ralnoro.bidata.servercontext.ServerContextInterface;

import java.util.Locale;

public class DefaultDataProviderCreationAttributes
    implements DataProviderCreationAttributes {

    protected Locale locale;

    protected ServerContextInterface serverContext = null;

    public static DataProviderCreationAttributes getInstance() {
        return new DefaultDataProviderCreationAttributes();
    }

    private DefaultDataProviderCreationAttributes() {
        // Callers that never call setLocale get US English.
        locale = Locale.US;
    }

    public ServerContextInterface getServerContext() {
        return serverContext;
    }

    public void setServerContext(ServerContextInterface serverContext) {
        this.serverContext = serverContext;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

}
