/*
 * Singleton factory for CampaignGroupServiceInterface implementations. It prefers the object the
 * web application returns for getCampaignGroupServiceBean and otherwise falls back to the
 * superclass lookup.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

public class CampaignGroupServiceFactory
    extends BusinessInterfaceFactory {
    private static CampaignGroupServiceFactory _singleton = null;
    
    private CampaignGroupServiceFactory() {}
    
    public synchronized static CampaignGroupServiceFactory getInstance() {
        if (_singleton == null) {
            _singleton = new CampaignGroupServiceFactory();
        }
        return _singleton;
    }
    
    @Override
    public synchronized CampaignGroupServiceInterface getBusinessInterfaceImpl(MAUser user)
        throws ApplicationException, RemoteException {
        // Passes null properties to the two-argument form.
        return getBusinessInterfaceImpl(user, null);
    }
    
    @Override
    public synchronized CampaignGroupServiceInterface getBusinessInterfaceImpl(MAUser user, Hashtable properties)
        throws ApplicationException, RemoteException {
        Object resultFromWebApp = getBusinessInterfaceFromWebApp("getCampaignGroupServiceBean");
        if (resultFromWebApp == null) {
            // Set on every fallback, just before the superclass call, and only when the web
            // application returned null.
            _factoryName = "CampaignGroupServiceFactory";
            return (CampaignGroupServiceInterface) super.getBusinessInterfaceImpl(user, properties);
        } else {
            // Cast directly, so an object of another type fails here with ClassCastException.
            return (CampaignGroupServiceInterface) resultFromWebApp;
        }
    }
    
}
