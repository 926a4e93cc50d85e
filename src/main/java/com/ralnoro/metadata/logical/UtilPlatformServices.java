package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * The platform's information services for the logical objects: the smart (public) object of a
 * logical object, read on the workspace's metadata server, and transactions apart from the
 * caller's own changes.
 */
public class UtilPlatformServices
{
    private static final Logger LOGGER = Logger.getLogger(UtilPlatformServices.class);

    private UtilPlatformServices()
    {
    }

    /**
     * A unit of work on the metadata server that runs apart from the caller's own changes: a child
     * of the workspace's metadata server. What it read or changed is dropped by rollback.
     */
    public static class DetachedTransaction
    {
        private final ChildServerInterface m_child;

        /**
         * Starts active. rollback sets it false once, and it never turns true again.
         */
        private boolean m_bActive = true;

        DetachedTransaction(ChildServerInterface child)
        {
            m_child = child;
        }

        public boolean isActive()
        {
            return m_bActive;
        }

        /**
         * Drop what the transaction read or changed; a failure to do so is logged.
         */
        public void rollback()
        {
            if (!m_bActive)
                return;
            // Cleared before the call, so a failed rollback is not retried and later calls return
            // at once.
            m_bActive = false;
            try
            {
                m_child.rollback();
            }
            catch (ServiceException e)
            {
                LOGGER.error("The transaction can not be rolled back", e);
            }
            catch (RemoteException e)
            {
                LOGGER.error("The transaction can not be rolled back", e);
            }
        }

        /**
         * Get the smart object of a logical object within this transaction.
         * @param lob the logical object.
         * @return the smart object, or null when the object has no id or no longer exists.
         */
        @SuppressWarnings("unchecked")
        public <T> T getSmartObject(Object lob) throws ServiceException, RemoteException
        {
            String sId = idOf(lob);
            // Anything that is not a logical or metadata object gives null, as does an object
            // without an id.
            return sId == null ? null : (T) m_child.fetch(sId, true);
        }
    }

    /**
     * @return a new transaction on the workspace's metadata server.
     */
    public static UtilPlatformServices.DetachedTransaction getDetachedTransaction() throws ServiceException, RemoteException
    {
        // Each call opens a new child of the server, held by the returned transaction until
        // rollback.
        return new DetachedTransaction(getServer().newChild(false));
    }

    /**
     * Get the smart object of a logical object (or of a metadata object), read from the workspace's
     * metadata server.
     * @param lob the logical object, or a metadata object.
     * @return the smart object, or null when the object has no id or no longer exists.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getSmartObject(Object lob) throws ServiceException, RemoteException
    {
        String sId = idOf(lob);
        return sId == null ? null : (T) getServer().fetch(sId, true);
    }

    private static ServerInterface getServer() throws ServiceException
    {
        Workspace workspace = Workspace.getWorkspace();
        ServerInterface server = workspace == null ? null : workspace.getMetadataServer();
        // A missing workspace and a workspace without a server both give this same
        // ServiceException.
        if (server == null)
            throw new ServiceException("No metadata server is connected");
        return server;
    }

    /**
     * @return the id of a logical object or a metadata object, or null for anything else.
     */
    private static String idOf(Object lob) throws RemoteException
    {
        // Checked in this order; any other object, null included, gives null.
        if (lob instanceof LogicalObjectInterface)
            return ((LogicalObjectInterface) lob).getID();
        if (lob instanceof SimpleLogicalObjectInterface)
            return ((SimpleLogicalObjectInterface) lob).getID();
        if (lob instanceof CMetadata)
            return ((CMetadata) lob).getId();
        return null;
    }

}
