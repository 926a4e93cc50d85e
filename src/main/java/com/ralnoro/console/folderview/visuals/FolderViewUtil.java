/*
 * Static helpers for the folder view in four groups: access to the workspace, session and server;
 * lookups of the user's home folder and of metadata objects through OMI queries; firing of
 * metadata-factory created and modified events; and ordering of tree nodes and table items. The
 * comparison helpers work together: compare ranks both objects by kind and only compares names,
 * with one shared collator, when the ranks are equal. Most lookups return null or a default
 * instead of throwing when the server reports a failure.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.plugins.AbstractNode;
import com.ralnoro.console.plugins.ElementInterface;
import com.ralnoro.console.plugins.IntObjPair;
import com.ralnoro.console.utils.ServerUtil;
import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.promotion.ImportSummaryInterface;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.FavoritesContainer;
import com.ralnoro.metadata.remote.Identity;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryEvent;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.UserFolderType;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderViewUtil {

    public static String ROOT_PATH = "/";

    private static final String FOLDER_TEMPLATE = "<TEMPLATES><Tree><ParentTree/><SoftwareComponents/></Tree></TEMPLATES>";

    /**
     * Built once in the static initializer from the MainConsole class and shared by every caller
     * of getMainConsoleResourceBundle.
     */
    private static WAdminResource _mainConsoleBundle = null;

    static {
	_mainConsoleBundle = new WAdminResource(MainConsole.class);
    }

    /** 
     * Returns the shared resource bundle for the main console.
     */
    static WAdminResource getMainConsoleResourceBundle() {
	return _mainConsoleBundle;
    }

    static CMetadata getDefaultRepository() {
	return Workspace.getWorkspace().getDefaultRepository();
    }

    /**
     * Returns null both when the workspace has no default repository and when reading its FQID
     * fails remotely; the remote failure is first handed to the workspace's handler.
     */
    static String getDefaultRepositoryFQID() {
	CMetadata defaultRepository = getDefaultRepository();
	if (defaultRepository == null) {
	    return null;
	}
	try {
	    String reposFQID = defaultRepository.getFQID();
	    return reposFQID;
	} catch (java.rmi.RemoteException ex) {
	    Workspace.handleRemoteException(ex);
	    return null;
	}
    }

    /**
     * Searches the foundation repository for Property objects named "Path to Users Root Folder"
     * and returns the default value of the first; with no match it returns the empty string.
     */
    static String getUserHomeFolderPathFromServer() throws RemoteException, MdException {

	String path = "";
	String select = "<XMLSelect search =\"@PropertyName='Path to Users Root Folder'\"/>";

	// OMI query flags for the property lookup
	int flags = 392;
	List newObjectList = 
	    Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(RootNode.getPrimaryObjectStore(),
									   UtilMetadata.getFoundationRepositoryID(), 
									  "Property", flags, select);
	if (newObjectList.size() > 0) {
	    path = ((Property)newObjectList.get(0)).getDefaultValue();
	}
	return path;

    }

    /**
     * Asks the server for the user's My Folder, creating it when createIfNotFound is true. A
     * service failure is only logged, with a message chosen by whether the user has no person
     * identity, an individual person, or another identity, and the method then returns null. A
     * folder whose repository entity is not a CMetadata also yields null.
     */
    static Tree getHomeFolderFromServer(boolean createIfNotFound) throws MdException, RemoteException {

	/*
	 * Get the the SessionContext interface.
	 */
	SessionContextInterface session = getSessionContextInterface();

	/*
	 * Get the ServerInterface.
	 */
	ServerInterface serverInterface = ServerUtil.getServerInterface(session);


	/*
	 * Get the user home folder. 
	 */

	FolderInterface myFolder=null;
	
	try{
	    myFolder = serverInterface.getHomeFolder(null, UserFolderType.MYFOLDER,null, createIfNotFound);
	} catch (com.ralnoro.services.ServiceException exc) {
	    try{
			IdentityInterface id =  session.getUserContext().getPerson();
			if(id == null)
				Workspace.getDefaultLogger().error("loadChildren - Public user has no home folder");
			else if(id instanceof PersonInterface)
				Workspace.getDefaultLogger().error("loadChildren - Logging in as individual user, but no home folder found (not configured?)", exc);
			else
				Workspace.getDefaultLogger().error("loadChildren - no My Folder locations for group logins.");
			
	    } catch (Exception anything) {
			Workspace.getDefaultLogger().error("loadChildren - no My Folder location is defined for group logins or Public.");
			Workspace.getDefaultLogger().debug("loadChildren - no My Folder location is defined for group logins or Public.",
			    anything);
	    }
	}

	Tree tree = null;
	if (myFolder !=null){
	    // get the represented object
	    Object treeObject  = myFolder.getRepositoryEntity();
	    if(treeObject instanceof CMetadata) 
		tree = (Tree) treeObject;
	}
	return tree;
    }


    /**
     * Get the SessionContext object.
     */
    public static SessionContextInterface getSessionContextInterface() {
        return ServerUtil.getSessionContextInterface();
    }

    /**
     * Get the default server.
     */
    public static ServerInterface getServerInterface() throws RemoteException {
        return ServerUtil.getServerInterface();
    }

    /**
     * Get the default server from a given session.
     */
    public static ServerInterface getServerInterface(SessionContextInterface session) throws RemoteException {
        return ServerUtil.getServerInterface(session);
    }



    /**
     * Get a localized String for the "My Folder" name.  Try to get 
     * the name of the folder from the server based on the current user; if that 
     * doesn't work, use "My Folder".
     */
    public static String getLocalizedHomeFolderName(){
	MdFactory factory = Workspace.getMdFactory();
	MdObjectStore store  = RootNode.getPrimaryObjectStore();
	String localizedName = "My Folder";
	String currentUser = "";

	try {
	    MdOMIUtil mdUtility = factory.getOMIUtil(); 	
	    Identity currentUserIdentity = mdUtility.getIdentity(store);
	    if(currentUserIdentity != null){
		currentUser = currentUserIdentity.getName();
	    }
	    localizedName = mdUtility.getUserHomeFolderName(currentUser, "My Folder");

	    
	} catch (MdException mde) {
	    Workspace.getDefaultLogger().info("Could not get localized name for \"My Folder.\"");
	} catch(RemoteException re){
	    Workspace.getDefaultLogger().info("Could not get localized name for \"My Folder.\"");
	}
	
	return localizedName;
    }
    
    /**
     * Chew off the stuff at the end to get just the name of the root
     * represented by this tree path.
     */
    static public String getRootOfPath(String treePath) {
	// Examples: "/Shared/Reports" splits into "", "Shared", "Reports" and returns "Shared"; "/"
	// splits into no elements and returns "/"; "Shared" has no slash and returns null.
	if (treePath == null) {
	    return null;
	}
	String[] pathComponents = treePath.split("/");
	if ((pathComponents.length != 0) &&
	    (pathComponents[0].equalsIgnoreCase(treePath))) {
	    return null; // no slashes found
	}
	return (pathComponents.length == 0) ? "/" : pathComponents[1];
    }

    /**
     * Sort an List of child nodes (IntObjPairs) using a bubble sort
     * algorithm.
     */
    static public void sortChildList(List list) {
	// Bubble sort by ascending IntObjPair index. Each pass moves the largest remaining index to
	// the end, so the compared range shrinks by one. Pairs with equal indexes are never swapped,
	// so their order is kept. Example: indexes 3,1,2 become 1,3,2 then 1,2,3 in the first pass,
	// and a second pass with one compare finds no swap. An empty or one-element list makes no
	// compares.
	boolean sorted = false;
	int numberOfCompares = list.size() - 1;
	while (!sorted) {
	    sorted = true;
	    for (int i = 0; i < numberOfCompares; i++) {
		IntObjPair ioPair1 = (IntObjPair)list.get(i);
		IntObjPair ioPair2 = (IntObjPair)list.get(i + 1);
		if (ioPair1.getIndex() > ioPair2.getIndex()) {
		    list.set(i, ioPair2);
		    list.set(i + 1, ioPair1); 
		    sorted = false;
		}
	    }
	    numberOfCompares--;
	}
    }


    /**
     * Fire a fake MdFactory object created event.
     */
    static public void fireObjectsCreatedEvent(Map mapNewObjects) throws RemoteException
    {
	// The event is built from the factory itself and the given map of identifier to metadata type.
	MdFactory factory = Workspace.getMdFactory();
	factory.fireMdObjectsCreated(new MdFactoryEvent(factory, mapNewObjects));
    }

    /**
     * Fire a fake MdFactory object modified event.
     */
    static public void fireObjectsModifiedEvent(Map mapModifiedObjects) throws RemoteException
    {
	MdFactory factory = Workspace.getMdFactory();
	factory.fireMdObjectsModified(new MdFactoryEvent(factory, mapModifiedObjects));
    }


    /**
     * Splits imported objects into created and modified maps of identifier to metadata type; a
     * repeated identifier keeps the last type put. Objects whose status or identifier lookup fails
     * are skipped. Created objects fire a created event and then a modified event, and an empty
     * map fires nothing. Remote and service failures are printed, not thrown.
     */
    static public void generateMdFactoryEvents(ImportSummaryInterface importSummary)
    {
	Map<String, String> createdItemsMap = new HashMap<String, String>();
	Map<String, String> modifiedItemsMap = new HashMap<String, String>();
	try {
	    List<PublicObjectInterface> summaryItems = importSummary.getImportedObjects();
	    for (int i = 0; i < summaryItems.size(); i++) {
		PublicObjectInterface importedItem = summaryItems.get(i);
		try {
		    if(importSummary.wasObjectCreated(importedItem)){
			createdItemsMap.put(importedItem.getIdentifier(), importedItem.getTypeDescriptor().getMetadataType());
		    }
		    else{
			modifiedItemsMap.put(importedItem.getIdentifier(), importedItem.getTypeDescriptor().getMetadataType());
		    }
		} catch (com.ralnoro.services.ServiceException se) {
		}
	    }
	    if (!createdItemsMap.isEmpty()) {
		fireObjectsCreatedEvent(createdItemsMap);
		// created objects are also reported as modified
		fireObjectsModifiedEvent(createdItemsMap);
	    }

	    if (!modifiedItemsMap.isEmpty()) {
		fireObjectsModifiedEvent(modifiedItemsMap);
	    }
	} catch (RemoteException e) {
	    e.printStackTrace();
	} catch (com.ralnoro.services.ServiceException e) {
	    e.printStackTrace();
	}
    }


    static public Root fetchObjectFromServer(String fqid, String type) throws MdException, RemoteException {
	List newObjectList = null;
	MdObjectStore pluginStore = RootNode.getPrimaryObjectStore();
	String template;
	int flags = 396;
	// "Tree" is matched case-insensitively and uses FOLDER_TEMPLATE, which asks for the parent
	// tree and software components; any other type asks for its Trees. For example, type
	// "Document" gives "<TEMPLATES><Document><Trees/></Document></TEMPLATES>".
	if (type.equalsIgnoreCase("Tree"))
	    template = FOLDER_TEMPLATE;
	else 
	    template = "<TEMPLATES><"+type+"><Trees/></"+type+"></TEMPLATES>";
	
	String select = "<XMLSelect search =\" @Id = '" + fqid + "'\"/>";
	// The template and the Id search are sent as one string, and the repository is derived from
	// the object's own FQID.
	newObjectList = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(pluginStore, UtilMetadata.makeRepositoryFQIDFromRoot(fqid), type, flags, template + select);
	// Only the first match is returned, cast to Root; no match returns null after printing the
	// FQID.
	if (newObjectList.size() > 0)
	    return (Root) newObjectList.get(0);
	else {
	    // object not found.
	    System.out.println("Null object retrieved - fetchObjectFromServer:" + fqid);
	    return null;
	}
    }

    /* Check to see if the element already exists in a node's child. 
    * return the ElementInterface if found. Null otherwise.
     */
    public static ElementInterface checkNodeForElement(BIAbstractNode parentNode, String objectID){
    	// Linear scan of the node's item list, where every element is cast to TableItem.
    	// Identifiers are compared case-sensitively, and an item whose identifier lookup throws is
    	// skipped. The first match is returned.
    	for(int index = 0; index < parentNode._itemList.size(); index++){
    		TableItem item = (TableItem)parentNode._itemList.get(index);

    		try {
    			if(item.getPublicObjectInterface().getIdentifier().equals(objectID)){
    				return (ElementInterface)item;
    			}
    		} catch(RemoteException e){
    			// Ignore
    		} catch(com.ralnoro.services.ServiceException se){
    			se.printStackTrace();
    		}
    	}

    	return null;
    }


    /**
     * Find the first tree root of a favorites container, searching up
     * through its parent containers if it has none.
     */
    public static Tree findTreeRootOfFavorite(FavoritesContainer container) {
	// Recurses up the parent chain and returns the first tree of the nearest container that has
	// any. It returns null when it reaches a container with no parent or when a remote or metadata
	// call fails.
	FavoritesContainer itemToExamine = container;
	//Get all the tree(root) of this item. 
	Tree tree = null;
	try{
	    List treeList = itemToExamine.getTrees();
	    // return the first root found. 
	    if (treeList.size() > 0) {
		tree = (Tree) treeList.get(0);
		return tree;
	    }
	    // If there are no roots, get the tree of the parent item. 
	    FavoritesContainer parentContainer = itemToExamine.getParentContainer();
	    if (parentContainer == null) {
		return null;
	    }
	    
	    return findTreeRootOfFavorite(parentContainer);
	} catch (java.rmi.RemoteException ex) {
	    return null;
	} catch (MdException ex) {
	    return null;
	}

    }

	/**
	 * Ranks objects for sorting, with lower ranks first: root 1, home folder node 2, folder node
	 * 3, home folder item 4, folder item 5, and non-folder containers and table items 6. The
	 * checks run in this order and the first match decides. Any other class throws
	 * ClassCastException.
	 */
	public static int getComparisonPeckingOrder(Object obj) {
		int ret = -1;
		if (obj instanceof RootNode) {
			ret = 1;
		} else if (obj instanceof HomeFolderNode) {
			ret = 2;
		} else if (obj instanceof FolderNode) {
			ret = 3;
		} else if (obj instanceof NonFolderContainerNode) {
			ret = 6;
		} else if (obj instanceof HomeFolderItem) {
			ret = 4;
		} else if (obj instanceof FolderItem) {
			if (obj instanceof NonFolderContainerItem) {
				ret = 6;
			} else {
				ret = 5;
			}
		} else if (obj instanceof TableItem) {
			ret = 6;
		} else { ClassCastException cce = new ClassCastException("FolderViewUtil can't evaluate a " + obj.getClass());
			 throw(cce);
		  }
		
		return ret;
	}
	
	/**
	 * Nodes and table items are compared by name; any other class throws ClassCastException.
	 */
	public static String getComparisonString(Object obj){
		if (obj instanceof AbstractNode){	
			AbstractNode abn = (AbstractNode) obj;
			return abn.getName();
		} else if (obj instanceof TableItem){
			TableItem tbi = (TableItem) obj;
			return tbi.getName();
		} else { ClassCastException cce = new ClassCastException("FolderViewUtil can't evaluate a " + obj.getClass());
		 throw(cce);
		}
	}

	/**
	 * One collator, created at class load, is shared by every call to compare.
	 */
	final static SASStringComparator shared_comparator = SASCollatorFactory.createCollator();
	public static int compare (Object receiver, Object argument){
		// Either argument being null throws ClassCastException instead of returning a result.
		if (argument == null) {
			ClassCastException cce = new ClassCastException("can't compare null and " + receiver.getClass());
			throw(cce);
		}
		if (receiver ==null) {
			ClassCastException cce = new ClassCastException("can't compare null and " + argument.getClass());
			throw(cce);
		}
		
		if (receiver == argument) return 0;
		
		int receiverPriority = FolderViewUtil.getComparisonPeckingOrder(receiver);
		int argumentPriority = FolderViewUtil.getComparisonPeckingOrder(argument);
		// Only objects of equal rank are compared by collated name. Otherwise the rank decides, so
		// a RootNode (1) against any TableItem (6) gives -1 whatever their names.
		if((receiverPriority == argumentPriority)) {
			String mykey =  FolderViewUtil.getComparisonString(receiver);
			String hisKey = FolderViewUtil.getComparisonString(argument);
			return(shared_comparator.compare(mykey, hisKey));
		} 
		if (receiverPriority > argumentPriority) return 1;
		return -1;
		
	}

}
