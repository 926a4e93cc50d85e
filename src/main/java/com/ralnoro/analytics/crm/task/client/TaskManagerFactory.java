/*
 * Lazily creates one factory instance that hands out TaskManagerInterface objects. It prefers the
 * object the web app returns for getTaskManagerBean. Otherwise it falls back to the inherited
 * factory lookup under the name TaskManagerFactory.
 */
package com.ralnoro.analytics.crm.task.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

public class TaskManagerFactory extends BusinessInterfaceFactory {

  private static TaskManagerFactory _singleton = null;

  private TaskManagerFactory() {
  }

  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized TaskManagerFactory getInstance() {
    if (_singleton == null) {
      _singleton = new TaskManagerFactory();
    }
    return _singleton;
  }

  public synchronized TaskManagerInterface getBusinessInterfaceImpl(MAUser user)
  throws ApplicationException, RemoteException {
    return getBusinessInterfaceImpl(user, null);
  }

  public synchronized TaskManagerInterface getBusinessInterfaceImpl(MAUser user, Hashtable ht)
  throws ApplicationException, RemoteException {
    TaskManagerInterface result = null;
    // When the web app supplies an object, it is cast and returned directly, and _factoryName is
    // left untouched.
    Object resultFromWebApp = getBusinessInterfaceFromWebApp("getTaskManagerBean");
    if (resultFromWebApp == null) {
      // The shared _factoryName is set just before the superclass lookup. Because this method is
      // synchronized, no other call on this instance interleaves between the two steps.
      _factoryName = "TaskManagerFactory";
      result = (TaskManagerInterface)super.getBusinessInterfaceImpl(user, ht);
    } else {
      return (TaskManagerInterface)resultFromWebApp;
    }
    return result;
  }
}
