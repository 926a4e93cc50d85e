package com.ralnoro.console.utils;

import com.ralnoro.console.folderview.visuals.LogicalTypesAndServicesAdapter;
import com.ralnoro.metadata.logical.FolderInterface;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.logical.UtilPlatformServices;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Utility class that provides functionality for folders.
 */
public class FolderUtil
{
    /**
     * Constant for the association type name for a node and its parent.
     */
    public static final String ASSOCIATION_PARENTTREE_NAME = "ParentTree";

    /**
     * Constant for the system folder type.
     */
    public static final String SYSTEM_FOLDER = "System";

    /**
     * Returns a list of all of the members of the folder and its
     * subfolders. The list elements are instances of Root or
     * one of its subtypes.
     * 
     * @param folder Tree object for the folder.
     * 
     * @return List of the folder members.
     */
    public static List getMembersRecursive(Tree folder)
            throws MdException, RemoteException
    {
        // get a cumulative list of the members
        List lstMembers = folder.getMembers();

        // get all subfolders
        List lstFolders = folder.getSubTrees();

        // Depth first: a folder's members come before its subfolders' members. A cycle among
        // folders would recurse without end.
        for (int folderIndex=0; folderIndex<lstFolders.size(); folderIndex++)
        {
            // get member(s) for the subfolder and add to list
            Tree subfolder = (Tree) lstFolders.get(folderIndex);
            // Adds to the list returned by folder.getMembers(), which must therefore be
            // modifiable.
            lstMembers.addAll(getMembersRecursive(subfolder));
        }

        return lstMembers;
    }

    /**
     * Return true if the folder is a top level folder, false otherwise.
     * 
     * @param folder The folder
     * @return True or false.
     * 
     * @throws RemoteException Type not found in UtilType or there is a
     * problem with the IWA server.
     * 
     * @throws LogicalTypeException The type of the object specified by the ID
     * is not supported by the implementation.
     */
    public static boolean isTopLevelFolder(Tree folder)
            throws RemoteException, LogicalTypeException
    {
        if (folder == null)
            return false;

        // Any logical type other than a folder counts as not top level.
        LogicalObjectInterface loi =
            LogicalTypesAndServicesAdapter.getInstance().getFactory().getObject(folder);
        if (loi instanceof FolderInterface)
        {
            return ((FolderInterface) loi).isTopLevel();
        }
        return false;
    }

    /**
     * Return true if the folder is a root folder, false otherwise.
     * 
     * @param folder Instance of the folder to check.
     * @return True or false.
     * 
     * @throws RemoteException Type not found in UtilType or there is a
     * problem with the IWA server.
     * 
     * @throws LogicalTypeException The type of the object specified by the ID
     * is not supported by the implementation.
     */
    public static boolean isRootFolder(Tree folder)
            throws RemoteException, LogicalTypeException
    {
        if (folder == null)
            return false;

        // Unlike isTopLevelFolder, a non-folder type throws ClassCastException here instead of
        // returning false.
        FolderInterface folderLogicalObject =
            (FolderInterface)
                LogicalTypesAndServicesAdapter.getInstance().
                    getFactory().getObject(folder);

        return folderLogicalObject.isRoot();
        
    }

    /**
     * Return true if the folder Type is called "System", false otherwise.
     * 
     * @param folder Instance of the folder to check.
     * @return True or false.
     */
    public static boolean isSystemFolder(Tree folder)
    {
        if (folder == null)
            return false;

        try
        {
            MetadataInterface smartObject = UtilPlatformServices.getSmartObject(folder);
            // The folder type is compared case-sensitively against "System".
            if ((smartObject instanceof com.ralnoro.services.information.metadata.FolderInterface) &&
                ((com.ralnoro.services.information.metadata.FolderInterface) smartObject).getFolderType().equals(SYSTEM_FOLDER))
            {
                return true;
            }
        }
        catch (ServiceException e)
        {
            // Lookup failures count as "not a system folder"; only RemoteException prints a trace.
            return false;
        }
        catch (RemoteException e)
        {
        	e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Return the parent container that is based on the metadata object type.
     * 
     * @param metadataObject Metadata object from which to retrieve parent container.
     * @return Root object of the parent container.
     * @throws RemoteException.
     */
	public static Root getParentContainer( Root metadataObject ) 
		throws MdException, RemoteException
	{
		// initialize parent container
		Root parentObject = null;

		String objectType = metadataObject.getCMetadataType();

		// A top-level folder's parent is its software component; any other folder's parent is its
		// parent tree.
		if ( objectType.equalsIgnoreCase( "Tree" ) )
		{
			
			Tree folder = (Tree) metadataObject;

			// If the logical type is unsupported, the parent stays null.
			try {
				if ( isTopLevelFolder( folder ) )
				{
					parentObject = UtilMetadata.locateFoundationSoftwareComponentFromTopLevelTree( folder );
				}
				else
				{					
					parentObject = (Root) folder.getParentTree();
				}
			} catch (LogicalTypeException e) {
			}
		} 
		else if ( metadataObject.getTrees().size() > 0 ) 
		{
			List treeList = metadataObject.getTrees();
			if ( ! treeList.isEmpty() )
			{
				// When an object belongs to several trees, only the first is used.
				parentObject = ( Tree ) treeList.get(0);
			}
		} 
		else 
		{
			// call getParentContainer() using reflection on metadataObject
			try
			{
				// The implementation class name is built from the metadata type, for example type
				// "Table" gives com.ralnoro.metadata.remote.impl.TableImpl. Any reflection failure
				// leaves the result null.
				Class jomaClass = Class.forName("com.ralnoro.metadata.remote.impl."+metadataObject.getCMetadataType()+"Impl");
				Method parentContainerMethod = jomaClass.getMethod("getParentContainer");
				
				Object parentContainer = parentContainerMethod.invoke(metadataObject);
				if (parentContainer != null)
					parentObject = (Root)parentContainer;
			}
			catch (SecurityException se)
			{
				/*can't semantically dereference a type with this dynamic 
				 * implementation and getParentContainer method 
				 *  do nothing, parentObject will be null , 
				 *  return null
				 */ 
			}
			catch (NoSuchMethodException ne)
			{
				/*can't semantically dereference a type with this dynamic 
				 * implementation and getParentContainer method 
				 *  do nothing, parentObject will be null , 
				 *  return null
				 */ 
			}
			catch (IllegalArgumentException pae)
			{
				/*can't semantically dereference a type with this dynamic 
				 * implementation and getParentContainer method 
				 *  do nothing, parentObject will be null , 
				 *  return null
				 */ 
			}
			catch (IllegalAccessException iae)
			{
				/*can't semantically dereference a type with this dynamic 
				 * implementation and getParentContainer method 
				 *  do nothing, parentObject will be null , 
				 *  return null
				 */ 
			}
			catch (InvocationTargetException ite)
			{
				/*can't semantically dereference a type with this dynamic 
				 * implementation and getParentContainer method 
				 *  do nothing, parentObject will be null , 
				 *  return null
				 */ 
			}
			catch (ClassNotFoundException cnfe)
			{
				/*can't semantically dereference a type with this dynamic 
				 * implementation and getParentContainer method 
				 *  do nothing, parentObject will be null , 
				 *  return null
				 */ 
			}
		}
		// Null when no parent could be found.
		return parentObject;
	}    
}
