/*
 * Hands out the calculated item manager through one lazily created shared factory. A lookup first
 * asks the web application for a manager by name, and only when that returns null does it set the
 * factory name and fall back to the inherited lookup. Every entry point ends in the two-argument
 * method, the shorter ones passing a null table.
 */
package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

public class CalculatedItemManagerFactory extends BusinessInterfaceFactory {

    private static CalculatedItemManagerFactory _singleton;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized CalculatedItemManagerFactory getInstance() {
        if (_singleton == null) {
            _singleton = new CalculatedItemManagerFactory();
        }
        return _singleton;
    }

    /**
     * Private so that getInstance is the only way to obtain the factory.
     */
    private CalculatedItemManagerFactory() {

    }

    @Override
    public synchronized CalculatedItemManagerInterface getBusinessInterfaceImpl(MAUser user)
            throws ApplicationException, RemoteException {
        return getBusinessInterfaceImpl(user, null);
    }

    @Override
    public synchronized CalculatedItemManagerInterface getBusinessInterfaceImpl(MAUser user, Hashtable ht)
            throws ApplicationException, RemoteException {

        Object resultFromWebApp = getBusinessInterfaceFromWebApp("getCalculatedItemManager");

        if (resultFromWebApp == null) {
            // Assigned on each fallback, just before the inherited lookup runs.
            _factoryName = "CalculatedItemManagerFactory";
            return (CalculatedItemManagerInterface) super.getBusinessInterfaceImpl(user, ht);
        }
        return (CalculatedItemManagerInterface) resultFromWebApp;
    }

    public CalculatedItemManagerInterface getCalculatedItemImpl(MAUser user) throws ApplicationException,
            RemoteException {
        return getBusinessInterfaceImpl(user);
    }
}
