/*
 * Supplies the single ReportExportManagerFactory and, through it, ReportExportManagerInterface
 * implementations for a user. Each lookup first asks the web application for the "getReportExport"
 * interface and returns that object if one is given. Otherwise it sets the inherited factory name
 * and falls back to the base class lookup with the user and optional properties. The lookup
 * methods are synchronized on the singleton, so lookups run one at a time.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

public class ReportExportManagerFactory extends BusinessInterfaceFactory
{
   private static ReportExportManagerFactory _singleton;
      
   public static synchronized ReportExportManagerFactory getInstance()
   {
      // Created lazily on the first call; synchronization keeps concurrent first calls from
      // building two instances.
      if ( _singleton == null )
      {
         _singleton = new ReportExportManagerFactory();
      }
      return _singleton;
   }
   
   private ReportExportManagerFactory()
   {
      super();
   }

   public synchronized ReportExportManagerInterface getBusinessInterfaceImpl(MAUser maUser) throws ApplicationException, RemoteException
   {
      // Same lookup with no extra properties.
      return getBusinessInterfaceImpl(maUser, null);
   }

   public synchronized ReportExportManagerInterface getBusinessInterfaceImpl(MAUser maUser, Hashtable props) throws ApplicationException, RemoteException
   {
      
      Object resultFromWebApp = getBusinessInterfaceFromWebApp("getReportExport");
      
      if ( resultFromWebApp == null )
      {
         // The factory name is set just before the base class lookup, and only on this path.
         _factoryName = "ReportExportManagerFactory";
         return (ReportExportManagerInterface) super.getBusinessInterfaceImpl(maUser, props);
      }
      else
      {
         return (ReportExportManagerInterface) resultFromWebApp;
      }
   }

   /**
    * Another name for the single-argument lookup.
    */
   public ReportExportManagerInterface getReportExportImpl(MAUser maUser) throws ApplicationException, RemoteException
   {
      return getBusinessInterfaceImpl(maUser);
   }
}
