package com.ralnoro.metadata.logical.scheduler.batchservers;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.scheduler.api.oma.MetaUtilities;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class retrieves the batch server objects defined in the metadata.
 *
 */
public class BatchServers {
   final static Logger log = Logger.getLogger(BatchServers.class.getName());

   private List<?> m_servers;

   private int m_selectedServerIndex;

   /**
    * Construct a BatchServers object using the supplied MdStore and repository
    * id to locate the batch servers defined in the metadata.
    *
    * @param type The server type to use in the search.
    * @param subtype The server subtype to use in the search.
    * @param objStore The MdStore to execute the search on.
    * @param reposID The id of the repository to search.
    *
    * @throws MdException When an error occurs in the Metadata DataLayer.
    * @throws RemoteException When an error occurs in the RMI layer
    */
   public BatchServers(final int type, final int subtype, final MdStore objStore, final String reposID)
         throws MdException, RemoteException {

      log.fine("constructor called");

      // A null result is replaced by the shared immutable empty list, so size() returns 0 rather
      // than throwing.
      m_servers = MetaUtilities.getBatchServers(type, subtype, objStore, reposID);
      if (m_servers == null) {
         m_servers = Collections.EMPTY_LIST;
      }
   }

   /**
    * Returns the number of servers for the constructed BatchServers
    * object.
    *
    * @return the size of the server list.
    */
   public int size() {
      return m_servers.size();
   }

   /**
    * Retrieve the ServerComponent at the supplied index.
    *
    * @param serverIndex index of the ServerComponent to return.
    *
    * @return The ServerComponent at the supplied 'serverIndex'.
    */
   public ServerComponent get(final int serverIndex) {
      // Throws IndexOutOfBoundsException outside 0 to size()-1; a non-ServerComponent element
      // throws ClassCastException.
      return (ServerComponent) m_servers.get(serverIndex);
   }

   /**
    * Retrieve an array of ServerComponent's for this BatchServers
    * object.
    *
    * @return An array of ServerComponent's.
    */
   public ServerComponent[] getServers() {
      log.fine("entering");

      // Builds a new array on each call; changing it does not change the stored list.
      ServerComponent[] retVal = m_servers.toArray(new ServerComponent[0]);

      // The guard skips building the per-server strings when FINE logging is off.
      if (log.isLoggable(Level.FINE)) {
         for (int i = 0; i < retVal.length; i++) {
            log.fine("servers[" + i + "] = " + retVal[i]);
         }
      }

      return retVal;
   }

   /**
    * Store the selected index of the server.
    *
    * @param index the index of the server to save.
    */
   public void setSelectedIndex(final int index) {
      // The index is neither checked against size() nor used to pick a server here; it starts at
      // 0.
      m_selectedServerIndex = index;
   }

   /**
    * Retrieve the index supplied to setSelectedIndex().
    *
    * @return the saved (selected) index.
    */
   public int getSelectedIndex() {
      return m_selectedServerIndex;
   }
}
