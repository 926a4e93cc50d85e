package com.ralnoro.analytics.crm.report.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Implementation for MAReportManagerFactory.
 * 
 */
public class MAReportManagerFactory extends BusinessInterfaceFactory
{
    // singleton for this factory
    private static MAReportManagerFactory _singleton = null;

    private MAReportManagerFactory()
    {
    }

    /**
     * Static singleton accessor with synchronization to be thread safe
     * @return The instance of this class
     */
    public static synchronized MAReportManagerFactory getInstance()
    {
        // Lazy creation guarded by the synchronized accessor, so there is only one instance.
        if (_singleton == null)
            _singleton = new MAReportManagerFactory();
        return _singleton;
    }

    /**
     * Returns the BusinessInterfaceImpl for the calling application. Creates a
     * new instance as necessary.
     *
     * @param user represents the current user
     * @returns interface 
     */
    public synchronized MAReportManagerInterface getBusinessInterfaceImpl(MAUser user)
    throws ApplicationException, RemoteException
    {
        // A null argument table passes no initialization objects.
        return getBusinessInterfaceImpl(user, null);
    }

    /**
     * Returns the BusinessInterfaceImpl for the calling application. Creates a
     * new instance as necessary.
     *
     * @param user represents the current user
     * @param args a Hashtable of objects used when initializing the BusinessObject. 
     * @returns MAReportManagerInterface 
     */
    public synchronized MAReportManagerInterface getBusinessInterfaceImpl(MAUser user, Hashtable args)
    throws ApplicationException, RemoteException
    {        
        // A web-app bean registered under this name wins over the local implementation.
        final String webbeanName = "getMAReportManagerBean";

        /* N.B. It is important to ensure that the Object returned by 
         * getBusinessInterfaceFromWebApp() is cast into the correct return 
         * interface type in the final return statement below.
         */
        Object resultFromWebApp = getBusinessInterfaceFromWebApp(webbeanName);
        if (resultFromWebApp == null) 
        {
            // we are not running in webapp, use simplest BusinessInterfaceImpl
            _factoryName = "MAReportManagerFactory";
            return (MAReportManagerInterface)super.getBusinessInterfaceImpl(user, args);
        }
                  
        // Throws ClassCastException if the registered bean is not an MAReportManagerInterface.
        return (MAReportManagerInterface)resultFromWebApp;
    } 
}
