package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.common.ResourceTemplateUtil;
import com.ralnoro.metadata.logical.security.authenticationdomain.AuthDomain;
import com.ralnoro.metadata.promotion.ConnectionManagerInterface;
import com.ralnoro.metadata.promotion.ConnectionObjectType;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.remote.AuthenticationDomain;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helpers for resolving and linking server-related metadata during import.
 */
public class ServerUtil
{
  public final static String APP_SERVER_CLASSID = "SAS Application Server";
  /**
   * Template that fetches a server component together with its associated machine and using
   * components.
   */
  public static final String SERVER_DEPENDENCIES_TEMPLATE =
    "<Templates><ServerComponent><AssociatedMachine/><UsingComponents/></ServerComponent></Templates>";


  /**
   * Retrieves the display names of the servers for the given class identifiers.
   * Missing display names are replaced with a localized unknown label.
   *
   * @param mdfactory the metadata factory
   * @param repositoryID the repository id of the currently selected repository
   * @param classIdentifierList the list containing the class identifiers that need to be resolved
   *
   * @return Map of class identifiers to display names
   */
  public static Map getServersForClassIdentifiers(
      MdFactory mdfactory,
      String repositoryID,
      List classIdentifierList)
  {
      Map displayMap = ResourceTemplateUtil.getDisplayNameForClassIdentifiers(mdfactory,repositoryID, "Server", classIdentifierList);
      Iterator iter = displayMap.entrySet().iterator();
      while (iter.hasNext())
      {
          Map.Entry entry = (Map.Entry)iter.next();
          String value = (String)entry.getValue();
          if (value == null || value.length() == 0)
          {
              value = RB.getStringResource("Common.Unknown.txt");
              displayMap.put(entry.getKey(), value);
          }
      }
      return displayMap;
  }


  /**
   * Finds an application server context in the application repository that
   * matches the server name of the target application server.
   *
   * @param mdObjectStore repository for metadata
   * @param reposID directory path for metadata
   * @param serverName SAS server name
   *
   * @return ServerContext that matches the server name
   */
  public static ServerContext findAppServer(MdObjectStore mdObjectStore, String reposID, String serverName)
      throws RemoteException, MdException
  {
      if (serverName == null)
      {
          return null;
      }

      // metadata retrieval flags used to construct the ServerContext object
      int flags = 16776;

      String xmlSelect = new StringBuilder("<XMLSelect search=\"*[@Name='")
        .append(serverName).append("' and @ClassIdentifier='").append(APP_SERVER_CLASSID).append("']\"/>")
        .toString();

      MdFactory factory = mdObjectStore.getFactory();
      List objects = factory.getOMIUtil().getMetadataObjectsSubset(
          mdObjectStore, reposID, "ServerContext", flags, xmlSelect);

      if (objects != null && objects.size() > 0)
      {
          return (ServerContext) objects.get(0);
      }

      return null;
  }

  /**
   * This method updates connection point for AuthenticationDomain
   *
   * @param connections -- List to hold connection point
   * @param connMgr -- Connection Manager
   * @return 0 on success, otherwise the warning return code
   */
  public static int updateAuthDomainConnectionPoint(List connections,
                                                     ConnectionManagerInterface connMgr,
                                                     ServerInterface server,
                                                     RepositoryInterface repo,
                                                     Log logger)
  {
      List<ConnectionPointInterface> listConnectionPoint = connMgr.getConnections(ConnectionObjectType.MetadataType, "AuthenticationDomain");

      PublicObjectInterface object = null; String objectId = null; AuthenticationDomain authDomain = null;
      int iRC = 0;
      try
      {
          // A connection point that already has a target is skipped.
          for(ConnectionPointInterface cp: listConnectionPoint)
          {
              if((null == cp.getTargetID()))
              {
                  object = searchByName(cp.getName(),cp.getMetadataType(),server);
                  if(null == object)
                  {
                    //create an auth domain object for the connectionPoint
                    authDomain = createAuthDomain(repo, cp);
                    objectId = authDomain.getFQID();
                  }
                  else
                  {
                    objectId = object.getIdentifier();
                  }

                  if (null != objectId)
                  {
                    cp.setTargetID(objectId);
                    connections.add(cp);
                  }
              }
          }
      }
      catch(RemoteException re)
      {
          iRC |= 4;
          logger.warn(re.getMessage());
      }
      catch(ServiceException se)
      {
          iRC |= 4;
          logger.warn(se.getMessage());
      }
      catch(MdException mde)
      {
          iRC |= 4;
          logger.warn(mde.getMessage());
      }
      catch(Exception e)
      {
          iRC |= 4;
          logger.warn(e.getMessage());
      }
    return iRC;
  }

  /**
   * Creates an authentication domain object to hold the connection point
   */
  private static AuthenticationDomain createAuthDomain(RepositoryInterface repo,
                                                ConnectionPointInterface cp)
      throws ServiceException, RemoteException, MdException
  {
      // Assumes the repository is an OMI repository; any other kind makes the cast throw.
      AuthenticationDomain authDomain =
              (AuthenticationDomain)((OMIRepositoryInterface)repo).createMetadata(cp.getName(), cp.getPublicType());

        authDomain.setDesc(cp.getDescription());
        authDomain.setPublicType(cp.getPublicType());
        authDomain.setUsageVersion(AuthDomain.CURRENT_VERSION.encode());
        authDomain.updateMetadataAll();

      return authDomain;
  }

  /** Searches metadata of the given type by name*/
  public static PublicObjectInterface searchByName(String name, String type, ServerInterface server)
      throws ServiceException, RemoteException
  {
    Filter filter = new Filter("Name", FilterComponent.EQUALS, name);
    filter.setType(type);
    List<MetadataInterface> domainList = server.search(filter);

    return (null != domainList && domainList.size()>0) ? domainList.get(0) : null;
  }

  /**
   * Sets the target of each machine connection point to the matching machine
   * found on the server and activates it.
   *
   * @param operation -- import operation to get the context
   *
   * @return always 0
   */
  public static int updateHostConnection(ImportOperationInterface operation) throws ServiceException, RemoteException
  {
      int rc = 0;
      ConnectionManagerInterface manager = operation.getConnectionManager();

      List<ConnectionPointInterface> cpPoints = manager.getConnections(ConnectionObjectType.MetadataType, "Machine");

        if(null != cpPoints)
        {
            for(ConnectionPointInterface hostConn: cpPoints)
            {
                MetadataInterface host = (MetadataInterface) searchByName(hostConn.getName(), "Machine", operation.getServer());
                if(null != host)
                {
                    hostConn.setTargetID(host.getIdentifier());

                    if(!hostConn.isActive())
                    {
                        hostConn.setActive(true);
                    }
                }
            }
        }
      return rc;
  }

}
