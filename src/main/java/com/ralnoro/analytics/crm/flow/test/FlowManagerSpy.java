/*
 * Wraps another flow manager and forwards each call to it unchanged, first printing the method
 * name and its arguments to standard output. Every result and exception comes from the wrapped
 * object, so swapping this wrapper in adds a trace without changing behaviour. Nothing is stored
 * between calls except the wrapped reference.
 */
package com.ralnoro.analytics.crm.flow.test;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.FlowInterface;
import com.ralnoro.analytics.crm.flow.client.FlowManagerInterface;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

public class FlowManagerSpy implements FlowManagerInterface {

	/**
	 * Set once by the constructor and never checked for null; a null here fails with a
	 * NullPointerException on the first forwarded call.
	 */
	FlowManagerInterface _implementation;

	public FlowManagerSpy(FlowManagerInterface implementation) {
		_implementation = implementation;
	}

	public FlowInterface createFlow(SID sid) throws RemoteException, ApplicationException {

		// Calls the wrapped object's two-argument form directly, not this class's own, so nothing
		// is printed for the one-argument form and the type is always "maFlow".
		return _implementation.createFlow(sid, "maFlow");
	}

	public FlowInterface createFlow(SID sid, String flowType) throws RemoteException, ApplicationException {

		log("createFlow(" + sid + ")");
		return _implementation.createFlow(sid, flowType);
	}

	public void deleteFlow(SID sid, String flowId, FolderDO folder) throws RemoteException, ApplicationException {
		log("deleteFlow(" + sid + "," + flowId + "," + folder + ")");
		_implementation.deleteFlow(sid, flowId, folder);
	}

	public void deleteFlow(SID sid, String flowId, FolderDO folder, boolean deleteTables) throws RemoteException,
			ApplicationException {

		log("deleteFlow(" + sid + "," + flowId + "," + folder + "," + deleteTables + ")");
		_implementation.deleteFlow(sid, flowId, folder, deleteTables);
	}

	public List getFlowsConciseInfo(SID sid, FolderDO folderDO, String filterCriteria) throws RemoteException,
			ApplicationException {

		log("getFlowsConciseInfo(" + sid + "," + folderDO + "," + filterCriteria + ")");
		return _implementation.getFlowsConciseInfo(sid, folderDO, filterCriteria);
	}

	public List getFlowsConciseInfo(SID sid, BusinessContextDO bcDO) throws RemoteException, ApplicationException {

		log("getFlowsConciseInfo(" + sid + "," + bcDO + ")");
		return _implementation.getFlowsConciseInfo(sid, bcDO);
	}

	public List getFlowsConciseInfo(SID sid, String businessContextId, FolderDO rootDataFolder) throws RemoteException,
			ApplicationException {
		log("getFlowsConciseInfo(" + sid + "," + businessContextId + "," + rootDataFolder + ")");

		return _implementation.getFlowsConciseInfo(sid, businessContextId, rootDataFolder);
	}

	public List getFlowsConciseInfoForMigration(SID sid) throws RemoteException, ApplicationException {
		log("getFlowsConciseInfo(" + sid + ",)");

		return _implementation.getFlowsConciseInfoForMigration(sid);
	}

	public List getNodesConciseInfo(SID sid, FolderDO folderDO, List nodeTypes) throws RemoteException,
			ApplicationException {
		// Prints a placeholder here, then one line per entry below; a null nodeTypes list throws
		// before the wrapped object is ever called.
		log("getNodesConciseInfo(" + sid + "," + folderDO + ", <node type list>)");
		Iterator it = nodeTypes.iterator();
		while (it.hasNext()) {
			log("node type list:" + it.next().toString());
		}
		return _implementation.getNodesConciseInfo(sid, folderDO, nodeTypes);
	}

	public FlowInterface loadFlow(SID sid, String flowId, FolderDO folder, boolean readOnly) throws RemoteException,
			ApplicationException {

		log("loadFlow(" + sid + "," + flowId + "," + folder + "," + readOnly + ")");
		return _implementation.loadFlow(sid, flowId, folder, readOnly);
	}

	private void log(String message) {

		// Arguments reach here through string concatenation, so null arguments print as the word
		// "null" rather than failing.
		System.out.println(message);
	}

	/**
	 * @see com.ralnoro.analytics.crm.flow.client.FlowManagerInterface#getOwningFolderFromId(com.ralnoro.analytics.crm.security.client.SID,
	 *      java.lang.String)
	 */
	public FolderDO getOwningFolderFromId(SID sid, String getOwningFolderFromId) throws ApplicationException,
			RemoteException {

		log("getOwningFolderFromId(" + sid + "," + getOwningFolderFromId + ")");

		return _implementation.getOwningFolderFromId(sid, getOwningFolderFromId);
	}

}
