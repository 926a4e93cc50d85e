package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Creating and loading flows bypass the wrapped manager: they take a bean from FlowFactory and
 * wrap it in a FlowDelegate. All other calls are forwarded to the wrapped manager.
 */
public class FlowManagerDelegate implements FlowManagerInterface
{
	private static final long serialVersionUID = 2L;

	private FlowManagerInterface _flowMan;


	public FlowManagerDelegate(FlowManagerInterface flowMan) {
		setFlowManager(flowMan);		
	}
	
	/**
	 * With this constructor, setFlowManager must be called before any forwarding method. Otherwise
	 * those methods throw NullPointerException.
	 */
	public FlowManagerDelegate() {}
	
	
	public void setFlowManager(FlowManagerInterface flowMan) {
		this._flowMan = flowMan;
	}
	
	
	public FlowInterface createFlow(SID sid, String flowType) throws RemoteException, ApplicationException 
	{
		// The bean is requested with a null user. The flow type is passed through unchanged to
		// initDiagram.
		FlowBeanInterface flow = FlowFactory.getInstance().getBusinessInterfaceImpl(null);
		FlowStateID flowSessionID = flow.initDiagram(sid, flowType);
		return createFlowDelegate(flow, flowSessionID);
	}
	
	
	/**
	 * Creates a new flow/diagram of type "maFlow".
	 * 
	 * Initializes the Flow Diagram Utility. 
	 * This call should get everything prepared to save or send to the UI.
	 * @return the new flow
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public FlowInterface createFlow(SID sid) throws RemoteException, ApplicationException 
	{
		FlowBeanInterface flow = FlowFactory.getInstance().getBusinessInterfaceImpl(null);
		// Same as the other overload, with the type fixed to "maFlow".
		FlowStateID flowSessionID = flow.initDiagram(sid,"maFlow");
		return createFlowDelegate(flow, flowSessionID);
	}
	
	/**
	 * 
	 * @param sid
	 * @param flowID
	 * @param folder
	 * @param deleteTables
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void deleteFlow(SID sid, String flowID, FolderDO folder, boolean deleteTables) 
	throws RemoteException, ApplicationException 
	{
		_flowMan.deleteFlow(sid, flowID, folder, deleteTables);
	}
	
	public void deleteFlow(SID sid, String flowID, FolderDO folder) 
	throws RemoteException, ApplicationException 
	{
		_flowMan.deleteFlow(sid, flowID, folder);
	}

	/**
	 * Calls the flowmanager.getFlowsConciseInfo()
	 */
	public java.util.List getFlowsConciseInfo(SID sid, FolderDO folderDO, String filterCriteria) 
	throws RemoteException, ApplicationException
	{
		return _flowMan.getFlowsConciseInfo(sid, folderDO, filterCriteria);
	}
	
	/**
	 * 
	 * Gets basic information about flows that are in any of the business context's data 
	 * folders.
	 * @param sid
	 * @param bcDO
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List getFlowsConciseInfo(SID sid, BusinessContextDO bcDO)
	throws RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException 
	{
		return _flowMan.getFlowsConciseInfo(sid, bcDO);
	}
	
	/**
	 * Gets flows from rootDataFolder and all its subfolders.
	 * 
	 * @param sid
	 * @param businessContextId
	 * @param rootDataFolder
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List getFlowsConciseInfo(SID sid, String businessContextId, FolderDO rootDataFolder)
	throws RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException 
	{
		return _flowMan.getFlowsConciseInfo(sid, businessContextId, rootDataFolder);
	}
	
	public List getFlowsConciseInfoForMigration(SID sid)
	throws RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException 
	{
		return _flowMan.getFlowsConciseInfoForMigration(sid);
	}
	
	/**
	 * @return a list of NodeConciseDO objects.
	 */
	public java.util.List getNodesConciseInfo(SID sid, FolderDO folderDO, java.util.List nodeTypes) 
	throws RemoteException, ApplicationException
	{
		return _flowMan.getNodesConciseInfo(sid, folderDO, nodeTypes);
	}
	
	/**
	 * Get the owning folder given the flow ID.
	 * @param sid
	 * @param id
	 * @return
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public FolderDO getOwningFolderFromId(SID sid, String id)
	throws ApplicationException, RemoteException
	{		
		return _flowMan.getOwningFolderFromId(sid, id);
	}
	
	
	/**
	 * Loads a flow given its location.
	 */
	public FlowInterface loadFlow(SID sid, String flowID, FolderDO folderDO, boolean openForEdit) 
	throws RemoteException,ApplicationException
	{
		// Each load gets a new bean from the factory and a new state ID from initDiagram.
		FlowBeanInterface flow = FlowFactory.getInstance().getBusinessInterfaceImpl(null);
		FlowStateID flowStateID = flow.initDiagram(sid,flowID,folderDO,Boolean.valueOf(openForEdit),Boolean.valueOf(true));
		return createFlowDelegate(flow, flowStateID );
	}
	
	
	private FlowDelegate createFlowDelegate(FlowBeanInterface flow, FlowStateID flowSessionStateID)
		throws ApplicationException, RemoteException
	{
		FlowDelegate flowDelegate = new FlowDelegate(flow);
		// The state ID from initDiagram is attached so that later calls through the delegate refer
		// to this flow session.
		flowDelegate.setFlowSessionStateID(flowSessionStateID);
		return flowDelegate;
	}

}
