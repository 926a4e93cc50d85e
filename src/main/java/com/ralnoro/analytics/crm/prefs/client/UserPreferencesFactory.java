package com.ralnoro.analytics.crm.prefs.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * A factory for creating the correct UserPreferencesInterface 
 */
public class UserPreferencesFactory extends BusinessInterfaceFactory
{
    // singleton for this factory
    private static UserPreferencesFactory _singleton = null;

    private UserPreferencesFactory()
    {
    }

    /**
     * Static singleton accessor with synchronization to be thread safe
     * @return The instance of this class
     */
    public static synchronized UserPreferencesFactory getInstance()
    {
        // Lazy creation; the synchronized accessor keeps two threads from building separate
        // instances.
        if (_singleton == null)
            _singleton = new UserPreferencesFactory();
        return _singleton; 
    }

    /**
     * Returns the BusinessInterfaceImpl for the calling application. Creates a
     * new instance as necessary.
     *
     * @param user represents the current user
     * @returns interface 
     */
    public synchronized UserPreferencesInterface getBusinessInterfaceImpl(MAUser user)
    throws ApplicationException, RemoteException
    {
        // A null argument table means no extra initialization objects are passed to the impl.
        return getBusinessInterfaceImpl(user, null);
    }

    /**
     * Returns the BusinessInterfaceImpl for the calling application. Creates a
     * new instance as necessary.
     *
     * @param user represents the current user
     * @param args a Hashtable of objects used when initializing the BusinessObject. 
     * @returns interface 
     */
    public synchronized UserPreferencesInterface getBusinessInterfaceImpl(MAUser user, Hashtable args)
    throws ApplicationException, RemoteException
    {        
        // Key looked up first so that a web-app-provided implementation takes precedence over a
        // locally built one.
        final String webbeanName = "getUserPreferencesBean";

        /* N.B. It is important to ensure that the Object returned by 
         * getBusinessInterfaceFromWebApp() is cast into the correct return 
         * interface type in the final return statement below.
         */
        Object resultFromWebApp = getBusinessInterfaceFromWebApp(webbeanName);
        if (resultFromWebApp == null) 
        {
            // we are not running in webapp, use simplest BusinessInterfaceImpl
            _factoryName = "UserPreferencesFactory";
            // The cast throws ClassCastException if the superclass yields an object that does not
            // implement UserPreferencesInterface.
            return (UserPreferencesInterface)super.getBusinessInterfaceImpl(user, args);
        }
                  
        // Same cast risk applies to whatever the web app registered under the bean name.
        return (UserPreferencesInterface)resultFromWebApp;
    } 
}
