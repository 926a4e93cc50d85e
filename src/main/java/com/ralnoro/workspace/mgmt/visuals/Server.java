package com.ralnoro.workspace.mgmt.visuals;

import java.rmi.RemoteException;
import java.util.Map;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.Workspace;

/**
 * Helpers for the server, connection and library objects that the property views edit.
 */
public class Server {

	/**
	 * A copy of the object, in an object store of its own, for property tabs to edit: the original
	 * stays as it is until the copy's changes are applied (the copy keeps the original's id as
	 * "EditedId"). Null when the copy can't be made.
	 */
	public static Root createNewEditableObject(Root object) {
		if (object == null) {
			return null;
		}
		try {
			// The copy lives in a new object store, so its changes stay apart from the original's
			// store until applied.
			MdObjectStore store = object.getObjectStore().getFactory().createObjectStore();
			Root copy = store.getFactory().createComplexMetadataObject(store, object.getName(), object.getCMetadataType(), null);
			// Only the attributes are copied here.
			for (Map.Entry<String, String> e : object.getAttrs().entrySet()) {
				// Id is skipped so the copy keeps the id of its own store. The original's id is
				// kept under EditedId instead.
				if (!"Id".equals(e.getKey())) {
					copy.mdSetAttr(e.getKey(), e.getValue());
				}
			}
			copy.mdSetAttr("EditedId", object.getId());
			return copy;
		} catch (RemoteException e) {
			Workspace.getDefaultLogger().error("Cannot copy the object to edit: " + e.getMessage());
			return null;
		} catch (MdException e) {
			Workspace.getDefaultLogger().error("Cannot copy the object to edit: " + e.getMessage());
			return null;
		}
	}
}
