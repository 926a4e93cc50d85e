/*
 * Makes a search folder a tree leaf that accepts no children. Both constructors hand their
 * argument unchanged to NonFolderContainerNode, and the two overrides return constants whatever
 * the wrapped object holds.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.sasfolders.ContainerNodeInterface;

import java.rmi.RemoteException;

/**
 * The SearchFolderNode is a leaf node that overrides the NonFolderContainerNode implementation
 * of NonFolderContainerNode's getAllowsChildren method to return false.
 */
public class SearchFolderNode extends NonFolderContainerNode
    {

    /**
     * Wraps a public object; the declared exceptions can only come from the superclass
     * constructor.
     */
    public SearchFolderNode(final BIAbstractNode parent, final PublicObjectInterface publicObject)
        throws LogicalTypeException, RemoteException
        {
        super (parent, publicObject);
        }

    /**
     * Same, but built from a folder-service container node instead of a public object.
     */
    public SearchFolderNode(final BIAbstractNode parent, final ContainerNodeInterface containerInterface)
        throws LogicalTypeException, RemoteException
        {
        super (parent, containerInterface);
        }

    /* (non-Javadoc)
     * @see javax.swing.tree.TreeNode#isLeaf()
     */
    public boolean isLeaf()
        {
        return true;
        }

    /**
     * Overrides the NonFolderContainerNode answer so it agrees with isLeaf.
     */
    public boolean getAllowsChildren()
        {
        return false;
        }
    
    }
