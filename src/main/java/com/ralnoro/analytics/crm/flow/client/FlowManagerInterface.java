/*
 * Declares the session-scoped flow operations: create, load and delete a flow, list concise flow
 * or node details by folder, business context or root data folder, list flows for migration, and
 * find a flow's owning folder. FlowManagerDelegate implements it by building created and loaded
 * flows through FlowFactory and forwarding every other call to a wrapped implementation. Every
 * method can throw RemoteException and ApplicationException.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.List;

public interface FlowManagerInterface {

    /**
     * FlowManagerDelegate implements this by creating a flow of type "maFlow".
     */
    public FlowInterface createFlow(SID sid) throws RemoteException, ApplicationException;

    public FlowInterface createFlow(SID sid, String flowType) throws RemoteException, ApplicationException;

    public FlowInterface loadFlow(SID sid, String flowID, FolderDO folderDO, boolean openForEdit) throws RemoteException, ApplicationException;

    public void deleteFlow(SID sid, String flowID, FolderDO folderDO) throws RemoteException, ApplicationException;

    /**
     * The deleteTables flag is passed through unchanged by FlowManagerDelegate; the three-argument
     * form forwards to the wrapped three-argument call.
     */
    public void deleteFlow(SID sid, String flowID, FolderDO folderDO, boolean deleteTables) throws RemoteException, ApplicationException;

    public java.util.List getFlowsConciseInfo(SID sid, FolderDO folderDO, String listType) throws RemoteException, ApplicationException;

    public java.util.List getFlowsConciseInfo(SID sid, String businessContextId, FolderDO rootDataFolder) throws RemoteException, ApplicationException;

    public List getFlowsConciseInfoForMigration(SID sid) throws RemoteException, ApplicationException;

    public java.util.List getFlowsConciseInfo(SID sid, BusinessContextDO bcDO) throws RemoteException, ApplicationException;

    /**
     * FlowManagerDelegate documents the result as a list of NodeConciseDO objects.
     */
    public java.util.List getNodesConciseInfo(SID sid, FolderDO folderDO, java.util.List nodeTypes) throws RemoteException, ApplicationException;

    public FolderDO getOwningFolderFromId(SID sid, String id)
        throws ApplicationException, RemoteException;
    
}
