package com.ralnoro.console.folderview.visuals;

import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.sasfolders.PublicObjectNodeInterface;

/**
 * A class to represent the leaf items on the Folder Tree Nodes other than simple Folders.
 *
 */
public class   NonFolderContainerItem extends TableItem implements ContainerItemInterface, Comparable {

	/**
	 * Parent node field; the constructors pass the parent to the superclass and do not assign this
	 * field.
	 */
	BIAbstractNode   _parentNode;

	/**
	 * Public constructor
	 */
	public NonFolderContainerItem( NonFolderContainerNode containerNode, BIAbstractNode parent, PublicObjectNodeInterface member) {
		super(parent, member);
		// Links this item to the container node it stands for in the tree.
		_correspondingNode = containerNode;
	}

	/**
	 * Public constructor
	 */
	public NonFolderContainerItem( NonFolderContainerNode containerNode, BIAbstractNode parent, PublicObjectInterface publicObject) {
		super(parent, publicObject);
		_correspondingNode = containerNode;
	}


    /**
     * The compareTo method compares the receiving object with the specified object and returns a negative integer,
     * 0, or positive integer if the receiving object's name is less than, equal to, or greater than the object's name.
     *
     * @param   o  the Object to be compared.
     * @return  a negative integer, 0, or positive integer if this object's name is less than,
     *          equal to, or greater than the specified object's name
     */
	@Override
	public int compareTo(Object o) {

		// The ordering comes from FolderViewUtil.compare; a sorted collection of items uses it to
		// order the tree's leaves.
		return FolderViewUtil.compare(this, o);
	}
}
