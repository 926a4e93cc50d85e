package com.ralnoro.analytics.crm.bctx.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Business interface factory for the BCTX package.
 */
public class BusinessContextFactory extends BusinessInterfaceFactory
{
   /**
    * Created lazily; reads and writes happen only inside the synchronized getInstance.
    */
   private static BusinessContextFactory _singleton;

   /**
    * @return Singleton of the factory
    */
   public static synchronized BusinessContextFactory getInstance()
   {
      // The synchronized method makes this check-then-create atomic, so only one instance is ever
      // built.
      if ( _singleton == null )
         _singleton = new BusinessContextFactory();
      return _singleton;
   }

   /**
    * Private so getInstance is the only way to get the factory.
    */
   private BusinessContextFactory()
   {
      // EMPTY;
   }      

   /**
    * Implements abstract method each BIB must implement.
    */   
   @Override
   public synchronized BusinessContextInterface getBusinessInterfaceImpl( MAUser MAUserInfo )
          throws ApplicationException, RemoteException
   {
      // A null options table means the one-argument form never passes any options on.
      return getBusinessInterfaceImpl( MAUserInfo, null );
   }

   /**
    * Implements abstract method each BIB must implement.
    */   
   @Override
   public synchronized BusinessContextInterface getBusinessInterfaceImpl( MAUser MAUserInfo, Hashtable options )
          throws ApplicationException, RemoteException
   {
      BusinessContextInterface              bean;
      
      //	If running from webapp, Multi-tier manager will create the bean for us.  Otherwise (for command-
      //	line tools, etc), create the bean ourselves in a two-tier function.
      if ((bean = (BusinessContextInterface)getBusinessInterfaceFromWebApp("getBusinessContextBean")) == null)
      {
         //	Running from command-line tool (or webapp with multi-tier mgr not created)...
         _factoryName = "BusinessContextFactory";
         bean = (BusinessContextInterface)super.getBusinessInterfaceImpl( MAUserInfo, options );
      }
      
   	return bean;
   }

   /**
    * Simply a wrapper around getBusinessInterfaceImpl().
    */      
   public BusinessContextInterface getBusinessContextImpl(MAUser MAUserInfo)
      throws ApplicationException, RemoteException
   {
      // Not synchronized itself, but the call it makes is.
      return getBusinessInterfaceImpl(MAUserInfo);
   }

}
