/*
 * Hands out the business implementation for field info groups through one lazily created factory.
 * Both lookup methods end in the two-argument form. It first asks the web application for the
 * "getFieldInfoGroupBean" bean. If none is returned, it sets the factory name and delegates to the
 * superclass lookup. Either result is cast to FieldInfoGroupInterface.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

public class FieldInfoGroupFactory extends BusinessInterfaceFactory {

    /**
     * Singleton instance
     */
    private static FieldInfoGroupFactory _singleton = null;

    /** 
     * Singleton private constructor
     */
    private FieldInfoGroupFactory() {

    }

    /**
     * Get singleton instance of factory
     */
    public static synchronized FieldInfoGroupFactory getInstance() {
        // Safe to test without a race because the method is static synchronized, so two threads
        // cannot both create an instance.
        if (_singleton == null) {
            _singleton = new FieldInfoGroupFactory();
        }
        return _singleton;
    }

    /**
     * Get business interface implementation
     */
    @Override
    public synchronized FieldInfoGroupInterface
        getBusinessInterfaceImpl(MAUser user) throws
                                                ApplicationException,
                                                RemoteException {

        // Delegates with a null table, so both overloads share one lookup path.
        return getBusinessInterfaceImpl(user, null);
    }
    
    /**
     * Get business interface implementation, preferring the one provided by the web application
     */
    @Override
    public synchronized FieldInfoGroupInterface
        getBusinessInterfaceImpl(MAUser user, Hashtable ht) throws
                                                ApplicationException,
                                                RemoteException {

        // The web-application bean is preferred; the superclass lookup runs only when this returns
        // null.
        Object resultFromWebApp = getBusinessInterfaceFromWebApp("getFieldInfoGroupBean");
        if (resultFromWebApp == null) {
            // Set before the superclass call so the name is in place when it runs.
            _factoryName = "FieldInfoGroupFactory";
            return (FieldInfoGroupInterface)super.getBusinessInterfaceImpl(user, ht);
        } else {
            // A bean of another type fails here with a ClassCastException.
            return (FieldInfoGroupInterface) resultFromWebApp;
        }
 
    }

}
