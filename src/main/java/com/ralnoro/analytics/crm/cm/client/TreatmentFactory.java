package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Lazily created singleton that supplies the TreatmentInterface implementation.
 */
public class TreatmentFactory extends BusinessInterfaceFactory
{
    private static TreatmentFactory _singleton = null;

    /**
     * The private constructor to prevent users from creating new instances of this class.
     */
    private TreatmentFactory()
    {
        // Do nothing
    }

    /**
     * Get the unique instance of this utility
     * 
     * @return The unique instance of this utility
     */
    public static synchronized TreatmentFactory getInstance()
    {
        // Lazy creation is guarded by the synchronized method, so only one instance is ever
        // created.
        if (_singleton == null)
        {
            _singleton = new TreatmentFactory();
        }
        return _singleton;
    }

    /**
     * Returns an instance of a treatment business object proxy factory.
     * 
     * @param sysUser
     *            the system user
     * @return TreatmentInterface impl
     * @throws ApplicationException,
     *             RemoteException
     */
    @Override
    synchronized public TreatmentInterface getBusinessInterfaceImpl(MAUser sysUser) throws ApplicationException, RemoteException
    {
    	return getBusinessInterfaceImpl(sysUser, null);
    }
    
    @Override
    public synchronized TreatmentInterface getBusinessInterfaceImpl(MAUser sysUser, Hashtable environment) throws ApplicationException,
            RemoteException
    {
    	// A bean provided by the web application takes precedence. The factory lookup by name is
    	// used only when that returns null.
    	Object resultFromWebApp = getBusinessInterfaceFromWebApp("getTreatmentBean"); //$NON-NLS-1$
    	if (resultFromWebApp == null){
    		// The name is set on the shared factory field just before the superclass lookup. The
    		// method is synchronized, so concurrent callers cannot interleave here.
    		_factoryName = "TreatmentFactory"; //$NON-NLS-1$
    		return (TreatmentInterface) super.getBusinessInterfaceImpl(sysUser, environment);
    	}
    	return (TreatmentInterface) resultFromWebApp;
    }

}
