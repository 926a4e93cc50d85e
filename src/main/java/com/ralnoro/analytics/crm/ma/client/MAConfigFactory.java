/*
 * Hands out MAConfigInterface implementations from a lazily created singleton. It prefers one
 * found through the web application under a fixed bean name and otherwise falls back to the
 * inherited factory lookup under this factory's name.
 */
package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

public class MAConfigFactory extends BusinessInterfaceFactory {
    private static MAConfigFactory _singleton = null;
    
    private MAConfigFactory() { 
    }
    
    public static synchronized MAConfigFactory getInstance() {
        if (_singleton == null) {
            _singleton = new MAConfigFactory();
        }
        return _singleton;
    }
    
    public synchronized MAConfigInterface getBusinessInterfaceImpl(MAUser user) throws ApplicationException, RemoteException {
    	return this.getBusinessInterfaceImpl(user, null);
    }

    /**
     * _factoryName is set only on the fallback path, just before the superclass call; a non-null
     * web app result is returned without touching it.
     */
    public synchronized MAConfigInterface getBusinessInterfaceImpl(MAUser user, Hashtable ht) throws ApplicationException, RemoteException {
    	final String NAME_OF_BEAN = "getMAConfigBean";
    	Object resultFromWebApp = this.getBusinessInterfaceFromWebApp(NAME_OF_BEAN);
    	if (resultFromWebApp == null) {
    		_factoryName = "MAConfigFactory";
    		return (MAConfigInterface) super.getBusinessInterfaceImpl(user, ht);
    	} else {
    		return (MAConfigInterface) resultFromWebApp;
    	}
    }
}
