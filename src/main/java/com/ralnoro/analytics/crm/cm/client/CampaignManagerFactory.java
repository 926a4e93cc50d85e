package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * This class provides access to the <code>CampaignManager</code>
 * methods and data structures.
 *
  */
public class CampaignManagerFactory extends BusinessInterfaceFactory
{
   
   /** Instance of <code>CampaignManagerFactory</code>*/
   private static CampaignManagerFactory _singleton = null;

   /**
    * The constructor is private, so instances exist only through getInstance.
    */
   private CampaignManagerFactory()
   {
   }
   
   /**
	  * Fetches the instance of the <code>CampaignManagerFactory</code>
	  * @return the Campaign Manager instance
	  */   
   public static synchronized CampaignManagerFactory getInstance()
   {
      // getInstance is synchronized, so concurrent first calls still create exactly one factory.
      if (_singleton == null)
      {
         _singleton = new CampaignManagerFactory();
      }
      return _singleton;
   }
   
   @Override
   public synchronized CampaignManagerInterface getBusinessInterfaceImpl(MAUser maUser) throws ApplicationException, RemoteException
   {
      // The one-argument form always uses a null JNDI environment.
      return getBusinessInterfaceImpl(maUser, null);
   }

	/**
	* Fetches the instance of the <code>CampaignManager</code>
     * which in turn will be a <code>CampaignManagerDelegate
     * </code>
	* @param maUser the user for authentication
	* @param jndiEnv the environment passed to the super class factory
	* @exception ApplicationException exception thrown
	* @exception RemoteException exception thrown
	* @return Campaign Manager instance
	*/
	@Override
	public synchronized CampaignManagerInterface getBusinessInterfaceImpl(MAUser maUser, Hashtable jndiEnv )throws ApplicationException, RemoteException
	{
		// A bean from the web application takes priority. When one is found, no delegate wrapping
		// and no JNDI lookup happen.
		Object resultFromWebApp = getBusinessInterfaceFromWebApp("getCampaignManagerBean");
		if(resultFromWebApp == null) {
		  // If the web app does not provide the bean, get one from the super class factory
		  _factoryName = "CampaignManagerFactory";
		  // _factoryName is set before super.getBusinessInterfaceImpl is called, because the
		  // superclass reads it during the lookup. The bean that comes back is wrapped in a
		  // CampaignManagerDelegate so that load methods create flows on the client side.
		  return new CampaignManagerDelegate((CampaignManagerInterface)super.getBusinessInterfaceImpl(maUser, jndiEnv));
		}
		else {
		  // The web application's object is returned unwrapped. A ClassCastException follows if it
		  // does not implement CampaignManagerInterface.
		  return (CampaignManagerInterface)resultFromWebApp;
		}
	}
}
