package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;
import java.util.List;
import javax.swing.Action;

/**
 * The object factory of a logical type: it makes the logical objects of metadata objects, and
 * gives their actions and property tabs.
 */
public interface ObjectFactoryInterface
{
    /**
     * For folders, each call builds a new logical object from the metadata object's current state.
     */
    LogicalObjectInterface createItemFromMetadataObject(Root mdo) throws LogicalTypeException, RemoteException;

    /**
     * @return the actions on one object.
     */
    Action[] getActions(LogicalObjectInterface lobData, Root mdoData, Config config) throws RemoteException;

    /**
     * @return the actions on several objects selected together.
     */
    Action[] getActions(LogicalObjectInterface[] aLogicalObjects, Root[] aObjects, Config config) throws RemoteException;

    Factory getFactory();

    /**
     * This is a raw List with no fixed element type. SmartObjectFactoryInterface returns
     * WAPropertyTab lists instead.
     */
    List getPropertyTabs(LogicalObjectInterface lob, Root mdo, Config config) throws MdException, RemoteException;

}
