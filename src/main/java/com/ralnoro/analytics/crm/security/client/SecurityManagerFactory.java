package com.ralnoro.analytics.crm.security.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Singleton factory that provides the security manager.
 *
 */
public class SecurityManagerFactory extends BusinessInterfaceFactory
{
    /**
     * Created lazily on first use and kept for the life of the class loader.
     */
    private static SecurityManagerFactory _securityMgr = null;


	/**
	 * The constructor is private, so getInstance is the only way to obtain the factory.
	 */
	private SecurityManagerFactory()
	{}

	/**
	 * Return an instance of the factory
	 */
	public synchronized static SecurityManagerFactory getInstance()
	{
		// getInstance is synchronized, so concurrent first calls still create exactly one factory.
		if (_securityMgr==null)
		{
			_securityMgr = new SecurityManagerFactory();
		}
		return _securityMgr;
	}


	/**
	 * Method to obtain the security manager
	 * @return the instance of the security manager
	 */
	public SecurityManagerInterface getSecurityManager() throws ApplicationException, RemoteException
	{
		// The cast to MAUser picks the overload that takes a user rather than a Hashtable; without
		// it, a bare null would be ambiguous.
		return getBusinessInterfaceImpl((MAUser)null);
	}
	/**
	 * Method to obtain the security manager
     * @param props client-defined properties
	 * @return the instance of the security manager
	 */
	public SecurityManagerInterface getSecurityManager(Hashtable props) throws ApplicationException, RemoteException
	{
		return getBusinessInterfaceImpl((MAUser)null, props);
	}

	/**
	 * Method to obtain the security manager.
	 * Creates an MAUser for the given credentials.
	 * @return the instance of the security manager for the client user.
	 */
	public SecurityManagerInterface getSecurityManager(String userId, String password) throws ApplicationException, RemoteException
	{
        // Each call builds a new MAUser from the credentials; no login is performed here.
        MAUser user = new MAUser(userId, password);
        return getBusinessInterfaceImpl(user);
	}


   /**
     * Returns the security manager for the given user.
	 * @param user
	 * @return the security manager
     */
	@Override
	public SecurityManagerInterface getBusinessInterfaceImpl(MAUser user) throws ApplicationException, RemoteException
	{
		// Passing null properties means the base factory receives no client-defined properties.
		return getBusinessInterfaceImpl(user, null);
	}

	/**
	 * Returns the security manager from the web application if available,
	 * otherwise from the base factory.
	 */
	@Override
	public SecurityManagerInterface getBusinessInterfaceImpl(MAUser user, Hashtable props) throws ApplicationException, RemoteException
	{
	    // A bean from the web application takes priority. When one is found, user and props are
	    // ignored.
	    Object resultFromWebApp = getBusinessInterfaceFromWebApp("getSecurityManagerBean");
	    if (resultFromWebApp == null) {

	        // The factory name must be set before super is called, which presumably uses it to
	        // locate the implementation.
	        _factoryName = "SecurityManagerFactory";
	        // The base factory's result is cast without a check, so a wrong binding fails here
	        // with ClassCastException.
	        return (SecurityManagerInterface)super.getBusinessInterfaceImpl(user, props);
	    }

	    return (SecurityManagerInterface)resultFromWebApp;
	}
}
