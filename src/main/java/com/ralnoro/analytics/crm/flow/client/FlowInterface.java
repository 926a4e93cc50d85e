package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.UserException;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Flow interface combining the MA and IB flow interfaces.
 * 
 * @see IBFlowInterface
 * @see MAFlowInterface
 *
 */
public interface FlowInterface extends MAFlowInterface, IBFlowInterface, Serializable
{

	/**
	 * Initialize the Flow Diagram Utility. This call should get everything prepared to save or send to the UI.
	 * @param sid - used to generate the new flow stateID
	 * @return the new FlowStateID 
	 * 
	 * @throws ApplicationException for all known exceptions. is thrown when this program is unable to complete the request
	 * @throws RemoteException for all system exceptions.  This is thrown when unstated system error occurs.
	 */
	public FlowStateID initDiagram(SID sid) throws ApplicationException, RemoteException ;

	/**
	 * Initialize the Flow Diagram Utility. This call should get everything prepared to save or send to the UI.	 
	 * @param sid - Used to generate the new flow stateID.	
	 * @param flowType - what type of flow should be created
	 * @return the new FlowStateID 
	 * 
	 * @throws ApplicationException for all known exceptions. is thrown when this program is unable to complete the request
	 * @throws RemoteException for all system exceptions.  This is thrown when unstated system error occurs.
	 */
	public FlowStateID initDiagram(SID sid, String flowType) throws ApplicationException, RemoteException ;
	
	/**
	 * Initialize the Flow Diagram Utility. This call should get everything prepared to save or send to the UI.	 
	 * 
	 * @param sid the SID used to refer back to this author session.
	 * @param flowID the id of the flow to load.
	 * @param ownerFolder the folder that owns the flow.
	 * @param usePrimaryDB whether or not the primary DB should be used.
	 * @param openForEdit whether the flow is opened for editing.
	 * @return the new FlowStateID
	 *  
	 * @throws UserException for al known exceptions where the user needs to know.
	 * @throws ApplicationException for all known exceptions. is thrown when this program is unable to complete the request
	 * @throws RemoteException for all system exceptions.  This is thrown when unstated system error occurs.
	 */
	public FlowStateID initDiagram(SID sid, String flowID, FolderDO ownerFolder, Boolean usePrimaryDB, Boolean openForEdit) throws ApplicationException, UserException, RemoteException ;

}
