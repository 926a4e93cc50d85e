package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Factory to create business interface implementation for ExportManagerInterface
 */
public class ExportManagerFactory extends BusinessInterfaceFactory {

    /**
     * Created lazily and guarded by the synchronized getInstance.
     */
    private static ExportManagerFactory _singleton = null;

    /**
     * private constructor
     */
    private ExportManagerFactory() {
    }

    /**
     * Gets a singleton instance of the ExportManagerFactory
     * 
     * @return ExportManagerFactory
     */
    public static synchronized ExportManagerFactory getInstance() {
        if (_singleton == null) {
            _singleton = new ExportManagerFactory();
        }
        return _singleton;
    }

    /**
     * Returns an instance of the implementation of the ExportManagerInterface
     * 
     * @param user  identifies user to factory, in order to add user info to returned instance.
     * 
     * @return ExportManagerInterface
     * 
     * @throws RemoteException
     * @throws ApplicationException
     */
    @Override
    public synchronized ExportManagerInterface getBusinessInterfaceImpl(MAUser user) throws ApplicationException, RemoteException {
        // A null property table is allowed and passed through unchanged.
        return getBusinessInterfaceImpl(user, null);
    }

    /**
     * Returns an instance of the implementation of the ExportManagerInterface
     * 
     * @param user  identifies user to factory, in order to add user info to returned instance.
     * @param ht  Hashtable with properties that are used by the business interface; may be null.
     * 
     * @return ExportManagerInterface
     * @throws RemoteException
     * @throws ApplicationException
     */
    @Override
    public synchronized ExportManagerInterface getBusinessInterfaceImpl(MAUser user, Hashtable ht) throws ApplicationException,
            RemoteException {
		// An implementation supplied by the web application takes precedence; the parent lookup is
		// only used when none is available.
		Object resultFromWebApp = getBusinessInterfaceFromWebApp("getExportManagerBean");
		if (resultFromWebApp == null) {
			// Set before delegating so the parent resolves this factory's implementation; both
			// methods are synchronized, so the field cannot change mid-call.
			_factoryName = "ExportManagerFactory";
			return (ExportManagerInterface) super.getBusinessInterfaceImpl(user, ht);
		}
		else {
			return (ExportManagerInterface) resultFromWebApp;
		}
    }

}
