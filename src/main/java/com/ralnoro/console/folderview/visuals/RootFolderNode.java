package com.ralnoro.console.folderview.visuals;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.services.information.sasfolders.ContainerNodeInterface;

import java.rmi.RemoteException;

/**
 * <p>
 * Represents a unique structure of objects / folders that serves as the root
 * on a branch in the Folder View Tree. The root folder may act similarly
 * to a 'normal' folder with many ancillary properties and actions.
 * </p>
 */
public final class RootFolderNode extends FolderNode {
	
	/**
	 * The standard constructor used to create a RootFolderNode.
	 * 
	 * @param parent The parent BIAbstractNode to this
	 * @param folder The container node for this root folder
	 */
	RootFolderNode(BIAbstractNode parent, ContainerNodeInterface folder) throws LogicalTypeException, RemoteException {
        // All behavior is inherited from FolderNode; this class only marks the node as a root. The
        // constructor is package-private.
        super(parent, folder);
	}
}
