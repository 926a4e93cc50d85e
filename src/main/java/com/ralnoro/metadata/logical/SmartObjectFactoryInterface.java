package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.workspace.WAPropertyTab;

import java.rmi.RemoteException;
import java.util.List;

/**
 * An object factory whose property dialogs work on the smart object of the logical object
 * rather than on its metadata object alone.
 */
public interface SmartObjectFactoryInterface extends ObjectFactoryInterface
{
    /**
     * Get the property tabs of a logical object.
     * @param lob the logical object.
     * @param transaction the transaction the dialog's changes go into.
     * @param smartObject the smart object of the logical object.
     * @param mdo the metadata object.
     * @param config the dialog configuration, or null.
     * @return the tabs.
     * @throws MdException if the metadata can not be read.
     * @throws RemoteException if the server can not be reached.
     */
    List<? extends WAPropertyTab> getPropertyTabs(LogicalObjectInterface lob, ChildServerInterface transaction,
        MetadataInterface smartObject, Root mdo, Config config) throws MdException, RemoteException;
}
