package com.ralnoro.lasr.authorization.util;

import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.metadata.OMRProperty;
import com.ralnoro.services.information.metadata.OMRSASClientConnection;
import com.ralnoro.services.information.metadata.servers.LASRMultipleServersException;
import com.ralnoro.services.information.metadata.servers.LASRServerInterface;
import com.ralnoro.services.information.metadata.servers.LASRUtilities;

import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Logger;

public class LasrUtilities {

   private static Logger _logger = Logger.getLogger(LasrUtilities.class);

   /**
    * The same property key is used both in the lookup query and when reading the host back from a
    * connection.
    */
   private static final String PROPERTY_NAME_HOST = "Connection.LASR.Property.Server.Name.xmlKey.txt";

   /**
    * Helper method to get a LASRServerInterface for a hostname/port
    * 
    * @param metadataServer
    * @param hostname
    * @param port
    * @return
    */
   public static LASRServerInterface getServerByAddress(MetadataServerInterface metadataServer, String hostname, int port)
   {
      try
      {
         // Query the metadata server directly for the server; fall back to
         // LASRUtilities if nothing matches.

         String query = getRemoteAddressQueryString(hostname, port);

         List<ServerComponent> objects = getServerComponents(metadataServer, query);

         // More than one match for one host and port is ambiguous and is reported rather than
         // picking one.
         if (objects.size() > 1)
         {
            throw new LASRMultipleServersException(hostname, port);
         }
         else if (objects.size() == 1)
         {
            String repositoryKey = getRepositoryKey(objects.get(0));

            // The key is FQID followed by "/" and the metadata type, as built by getRepositoryKey.
            LASRServerInterface server = (LASRServerInterface) metadataServer.fetch(repositoryKey, true);

            return server;
         }
         else
         {
            // We didn't find it, try LASRUtilities as a fall back.

            LASRUtilities util = new LASRUtilities(metadataServer);

            // The fallback runs only when the direct query finds nothing, not when it fails; any
            // other failure becomes a RuntimeException.
            return util.getServerByAddress(hostname, port);
         }
      }
      catch (LASRMultipleServersException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new RuntimeException(e);
      }
   }
   
   /**
    * Method to return the hostname for a LASRServerInterface.  Looks for the Property
    * Connection.LASR.Property.Server.Name.xmlKey.txt on the SourceConnections of the LASR Server.
    * If that value is missing or empty, the method defaults to the getHost method.
    * @param server, the LASRServerInterface to pull the hostname on
    * @return hostname, the hostname of the LASR Server given
    */
   public static String getLasrServerHostname(LASRServerInterface server)
{
      String host = null;
      try
      {
         host = getConnectionPropertyValue(server, PROPERTY_NAME_HOST);
         // An empty property value is treated like a missing one and falls back to getHost.
         if ((host == null) || (host.length() == 0))
         {
            host = server.getHost();
         }
      }
      catch (Exception ex)
      {
         // Errors are only logged, so the result can be null when the property lookup or getHost
         // fails.
         _logger.error("Unable to get LASR Server's hostname.");
         _logger.error(ex.getMessage());
      }
      return host;
   }

   /*
    * Builds an XMLSelect query for LASR servers whose client connection uses the given port and
    * whose host name property matches the full or the short host name.
    */
   private static String getRemoteAddressQueryString(String hostname, int port)
   {
      StringBuilder qSB = new StringBuilder();

      qSB.append("<XMLSelect search=\"ServerComponent");

      qSB.append("[@PublicType='Server.LASR']");

      // The port filter and the host property filter are nested in one predicate, so both must
      // hold on the same client connection.
      qSB.append(String.format("[SourceConnections/SASClientConnection[@Port='%d']", port));

      qSB.append("/Properties/Property[@Name='" + PROPERTY_NAME_HOST + "'");
      // The hostname goes into the query unescaped; a quote in it changes the query.
      qSB.append(String.format(" and (@DefaultValue='%s'", hostname));

      // idx > 0 requires a dot after at least one character: "db1.example.com" also matches "db1",
      // while a leading dot or no dot takes the other branch.
      int idx = hostname.indexOf('.');
      if (idx > 0)
      {

         String shortHostname = hostname.substring(0, idx);

         qSB.append(String.format(" or @DefaultValue='%s')", shortHostname));
      }
      else
      {
         qSB.append(String.format(" or @DefaultValue=:'%s.')", hostname));
      }
      // Closes the property predicate, then the connection predicate, then the search attribute
      // and the element.
      qSB.append("]]\"/>");

      return qSB.toString();
   }

   private static List<ServerComponent> getServerComponents(
      MetadataServerInterface metadataServer,
      String query)
   {
      try
      {
         MdObjectStore store = ((OMIServer) metadataServer).getObjectStore();

         MdOMIUtil omiUtil = store.getFactory().getOMIUtil();

         // 8578: metadata fetch flags
         List<?> objects = omiUtil.getMetadataObjectsSubset(
            store,
            omiUtil.getFoundationReposID(),
            "ServerComponent",
            8578,
            query);

         // Unchecked cast; the list is assumed to hold ServerComponent objects because the query
         // asks for that type.
         return (List<ServerComponent>) objects;
      }
      catch (Exception e)
      {
         throw new RuntimeException(e);
      }
   }

   private static String getRepositoryKey(DeployedComponent comp) throws RemoteException
   {

      return comp.getFQID() + "/" + comp.getCMetadataType();
   }
    
   private static OMRSASClientConnection getClientConnection(LASRServerInterface server)
      throws ServiceException, RemoteException
   {
      java.util.List connections = server.getSourceConnections();
      if (connections.size() > 0)
         // The first connection in the list is the one used.
         return (OMRSASClientConnection) (connections.get(0));
      else
         return null;
   }

   /**
    * Helper method for getting Property from server
    * @param server LASRServerInterface to find the Property on.
    * @return OMRProperty, the Property set on the LASR Server given, NULL if no Property by that Key exists. 
    */
   private static OMRProperty getConnectionProperty(LASRServerInterface server, String name)
      throws ServiceException, RemoteException
   {
      OMRSASClientConnection connection = getClientConnection(server);

      if (connection != null)
      {
         List<OMRProperty> properties = connection.getObjectProperties();

         for (OMRProperty prop : properties)
         {
            // Property keys are compared ignoring case.
            if (name.equalsIgnoreCase(prop.getKey()))
            {
               MetadataServerInterface ms =
                  (MetadataServerInterface) server.getRepository().getUserContext().getAuthServer();

               // Re-fetches the property through the user's auth server so the value returned
               // comes from that repository.
               prop = (OMRProperty) ms.fetch(prop.getReposKey(), true);

               return prop;
            }
         }
      }

      // Fell through, NULL
      return null;
   }

   /**
    * Helper method for getting Property from server
    * @param server LASRServerInterface to find the Property on.
    * @return String, the value of the Property set on the LASR Server given, NULL if Property is not on server. 
    */
   private static String getConnectionPropertyValue(LASRServerInterface server, String name)
      throws ServiceException, RemoteException
   {
      OMRProperty property = getConnectionProperty(server, name);

      if (property == null)
      {
         // property not found
         return null;
      }
      else
      {
         return property.getValue();
      }
   }

} // end: class
