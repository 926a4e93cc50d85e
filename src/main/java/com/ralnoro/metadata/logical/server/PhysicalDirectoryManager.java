/*
 * Checks whether a directory exists on a server during a promotion operation, reusing one app
 * server connection per server ID. Connections are opened without prompting on first use and kept
 * in insertion order. At construction the manager registers itself with the operation, and
 * notification events 200 and 205 close and forget every cached connection.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.metadata.promotion.ContentHelper;
import com.ralnoro.metadata.promotion.NotificationEvent;
import com.ralnoro.metadata.promotion.NotificationListener;
import com.ralnoro.metadata.promotion.PromotionInterface;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerFailException;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class PhysicalDirectoryManager implements NotificationListener
{
  private Map _serverMap = new LinkedHashMap(5);
  private PromotionInterface _operation;
  
  public PhysicalDirectoryManager(PromotionInterface operation)
  {
    super();
    this._operation = operation;
    _operation.addNotificationListener(this);
  }
 
  /**
   * Reports true when the server or directory name is null, or when no connection can be opened. A
   * GenericError gives false if the server's operating system is reported as "OS", and is
   * otherwise rethrown as WsAppServerFailException.
   */
  public boolean exists(ServerContext server, String directoryName) throws WsAppServerFailException, RemoteException
  {
    if(server != null && directoryName != null)
    {
      WsAppServer appServer = getAppServerConnection(server);
      try {
        return appServer == null ? true : appServer.doesFileExist(directoryName);
      }
      catch(GenericError ge)
      {
        if(appServer != null && "OS".equalsIgnoreCase(appServer.getOperatingSystem()))
          return false;
        throw new WsAppServerFailException(ge.getLocalizedMessage());
      }
    }
    return true;
  }

  public void create(ServerContext server, String directoryName)
  {
  }

  /**
   * Returns the previously opened connection to the given server, or opens a
   * new one without prompting and caches it.
   */
  private WsAppServer getAppServerConnection(ServerContext server) throws WsAppServerFailException, RemoteException
  {
    // Connections are keyed by server.getId(). A failed open (null) is not cached, so the next
    // call tries to connect again.
    if (_serverMap.containsKey(server.getId()))
      return (WsAppServer)_serverMap.get(server.getId());
    
    WsAppServer appServer = ContentHelper.openAppServerConnectionWithoutPrompting(_operation, server);
    
    if(appServer != null)
      _serverMap.put(server.getId(), appServer);
    
    return appServer;
  }
  
  /* (non-Javadoc)
   * @see com.ralnoro.metadata.promotion.NotificationListener#notify(com.ralnoro.metadata.promotion.NotificationEvent)
   */
  public void notify(NotificationEvent event)
  {
    switch (event.getEventType()) {
      case 200:
      case 205:
        closeServerConnections();
        break;
      default:
        break;
    }
  }

  /**
   * Closes only connections that are still open, then empties the map so the next exists call
   * opens new ones.
   */
  public void closeServerConnections()
  {
    // Close any previously opened Workspace Server Connections
    WsAppServer server = null;
    String serverID;
    Iterator iter = _serverMap.keySet().iterator();
    while (iter.hasNext())
    {
      serverID = (String)iter.next();
      server = (WsAppServer)_serverMap.get(serverID);

      if (server.isOpen())
      {
        server.close();
      }
    }

    _serverMap.clear();
  }
}
