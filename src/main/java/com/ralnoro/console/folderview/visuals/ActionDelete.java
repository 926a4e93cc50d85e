package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.plugins.IntObjPair;
import com.ralnoro.console.utils.FolderUtil;
import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.console.visuals.ConsoleViewInterface;
import com.ralnoro.console.visuals.ConsoleViewManager;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.OperationUserInteractionInterface;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.logical.UtilPlatformServices;
import com.ralnoro.metadata.logical.visuals.AbstractOperationUserInteraction;
import com.ralnoro.metadata.promotion.visuals.CopyPasteUtil;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryEvent;
import com.ralnoro.metadata.remote.MdFactoryListener;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.sasfolders.PublicObjectNodeInterface;
import com.ralnoro.services.information.sasfolders.SASFoldersModel;
import com.ralnoro.services.information.sasfolders.SASFoldersModelInterface;
import com.ralnoro.text.Message;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.OpRequestUI;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public final class ActionDelete extends AbstractAction  {

    private static final long serialVersionUID = 9200000001L;
    private Object[] _modelItems;
    /*
     * Parent node of the items handled by the last delete operation.
     */
    BIAbstractNode m_parentNode;

    /**
     * A single folder node is wrapped in an array so both constructors share the same selection
     * handling.
     */
    public ActionDelete(BIAbstractNode folderNode) {
    	this();
        _modelItems = new BIAbstractNode[] {folderNode};
    }

    public ActionDelete(Object[] modelItems) {
    	this();
    	_modelItems = modelItems;
    }
    
    private ActionDelete() {
    	super();
        WAdminResource bundle = FolderViewUtil.getMainConsoleResourceBundle();
        MnemonicModel.setActionTextAndMnemonic(this,
                bundle.getString("Common.DeleteAction.Name.txt"),
                bundle.getString("Common.DeleteAction.ShortDescription.txt"),
                Resources.getImageIcon(bundle
                        .getString("Common.DeleteAction.Icon.image"), 16));
    }
    
    /**
     * Shows a confirmation prompt, then deletes the chosen table items and then the containers on
     * an OpRequestUI thread. Objects the server removes as side effects of an earlier delete are
     * recorded so they are not deleted twice.
     */
    public void actionPerformed(ActionEvent e)
    {
    	
    	//
    	// Use this array list to keep track of objects that were
    	// deleted "internally" as opposed to by way of the remove
    	// node from parent of the SASFoldersModel.
    	//
    	final ArrayList deletedObjectsArray = new   ArrayList(0);
    	//
    	
    	MdFactory mdFactory = Workspace.getMdFactory();
    	// Records the IDs of every object the factory reports as deleted while this action runs,
    	// including ones removed along with a parent.
    	MdFactoryListener factoryListener = new MdFactoryListener()
    	{

			public void MdObjectsCreated(MdFactoryEvent e)
					throws RemoteException {
				
			}

			public void MdObjectsDeleted(MdFactoryEvent e)
					throws RemoteException {
				
				String[] objectIDArray = e.getObjectIDs();
				for ( int i=0; i<objectIDArray.length; i++ )
				{
					deletedObjectsArray.add( objectIDArray[i] );
				}
			}

			public void MdObjectsModified(MdFactoryEvent e)
					throws RemoteException {
				
			}
    	};
    	
    	try
    	{
    		// If registering the listener fails, the delete still runs, but cascaded deletions are
    		// not tracked and may be requested again.
    		mdFactory.addMdFactoryListener(factoryListener);
    	}
    	catch ( RemoteException re )
    	{
    		Workspace.getDefaultLogger().debug(
    				"Unable to create factory listener on delete action " +
    				"in folder view");
    	}
    	
    	
    	/*
    	 * Create a list of only the ElementItems that were selected
    	 */
    	final ArrayList elementsToDelete = new ArrayList();
    	
    	/*
    	 * Create a list of ContaierNodes to delete
    	 */
    	final ArrayList containersToDelete = new ArrayList();
    	
    	int length = _modelItems.length;
        for ( int i=0; i< length; i++ )
        {
        	BIAbstractNode node;
        	
        	// Containers are collected from folder items, non-folder container items, folder nodes
        	// and non-folder container nodes; table items become elements; anything else is
        	// ignored.
        	if ( _modelItems[i] instanceof ContainerItemInterface ||
        		 _modelItems[i] instanceof FolderNode ||
        		 _modelItems[i] instanceof NonFolderContainerNode )
        	{
	        	
	        	if ( _modelItems[i] instanceof FolderItem )
	        	{
	        		FolderItem fi = (FolderItem)_modelItems[i];
	        		node = fi.getCorrespondingNode();
	        	}
	        	else if (  _modelItems[i] instanceof NonFolderContainerItem )
	        	{
	        		NonFolderContainerItem cn = (NonFolderContainerItem)_modelItems[i];
	        		node = cn.getCorrespondingNode();
	        	}
	        	else if (  _modelItems[i] instanceof FolderNode )
	        	{
	        		node = (BIAbstractNode)_modelItems[i];
	        		
	        		Root metadataObject = node.getItem().getRoot();
					if ( metadataObject instanceof Tree )
					{
						Tree myTree = (Tree)metadataObject;
						// A system folder needs its own confirmation; declining skips only this
						// folder, not the whole selection.
						if ( FolderUtil.isSystemFolder(myTree) )
						{
							// This is a system folder
			    			String msg = MessageFormat.format(RB.getStringResource("AD.SystemFolderWarning.txt"),
			    					new String(node.getName()) );
			    			String title = RB.getStringResource("AD.SystemFolderWarning.Title.txt");
							int answer = 
								MessageUtil.displayMessage(msg, title, JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
			    			if ( answer == JOptionPane.YES_OPTION )
			    			{
			    				// go on and delete this folder
			    				containersToDelete.add(node);
			    			 }
							else
							{
								// move on to next node...do not delete this system folder
								continue;
							}
						}
					}
	        		
	        	}
	        	else
	        	{
	        		node = (NonFolderContainerNode)_modelItems[i];
	        	}
	        	
	        	// The indexOf check stops duplicates, including a system folder that was already
	        	// added after its warning was accepted.
	        	if ( containersToDelete.indexOf(node) < 0)
	        	{
	        		containersToDelete.add(node);
	        	}
        	}
        	else if (  _modelItems[i] instanceof TableItem )
	        {
	        	elementsToDelete.add(_modelItems[i]);
	        }
        }
        
        int numberOfItemsToDelete = containersToDelete.size() + elementsToDelete.size();
        String message;
        
        // Above one item the prompt shows a count; for exactly one it names that item; with none,
        // nothing is shown and nothing is deleted.
        if ( numberOfItemsToDelete > 1)
        {
        	message = Message.format(RB.getResources(),
        			                "AD.DelItems.fmt.txt", 
        			                new Integer(numberOfItemsToDelete));
        }
        else if ( numberOfItemsToDelete == 1 )
        {
        	if ( containersToDelete.size() == 1)
        	{
        		String name = ((BIAbstractNode)containersToDelete.get(0)).getItem().getName();
        		message = Message.format(RB.getResources(), "COM.DelDlgText.fmt.txt", name);
        	}
        	else
        	{
        		String name = ((TableItem)elementsToDelete.get(0)).getName();
        		message = Message.format(RB.getResources(), "COM.DelDlgText.fmt.txt", name);
        	}
        }
        else
        {
        	// There were no valid objects selected, so punt
        	removeFactoryListener(mdFactory, factoryListener);
        	return;
        }
        
        
        int promptAnswer = MessageUtil.displayMessage(message, RB.getStringResource("COM.ConfDel.DlgTitle.txt"), 
        		JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        if ( promptAnswer != JOptionPane.YES_OPTION )
        {
        	removeFactoryListener(mdFactory, factoryListener);
        	return;
        }
        
        // A final copy is needed so the anonymous Runnable can read the count.
        final int numberOfItemsToDeleteF = numberOfItemsToDelete;
        
        final OpRequestUI orui = new OpRequestUI(Workspace.getWorkspace(), RB.getStringResource("AD.ProgDlg.Template.txt"),
        		RB.getStringResource("AD.ProgDlg.DlgTitle.txt"));
        orui.execute(new Runnable()
        {
            public void run()
            {
            	BIAbstractNode parentNode = null;
                
            	// Create operation user interaction with progress and error reporting
            	//
            	OperationUserInteractionInterface oui = new AbstractOperationUserInteraction()
            	{
                    public void updateProgress(String name)
                    {
                        orui.setMessage(name);
                    }
            	};
                
            	// First, delete all the ElementItems that are in the elementsToDelete list
            	//
            	int countOfElementsToDelete = elementsToDelete.size();
            	for ( int i=0; i<countOfElementsToDelete; i++ )
            	{
            		ElementItem ei = (ElementItem)elementsToDelete.get(i);
            		if ( parentNode == null )
            		{
            			parentNode = (BIAbstractNode)ei.getNode();
            		}
            		
            		try
            		{
            			// Elements already removed by an earlier cascade are skipped.
            			if ( !deletedObjectsArray.contains(ei.getRoot().getFQID()) )
            			{
            				// This object was not deleted by another object
            				//
            				ei.deleteSelf(oui);
            			}
            		}
            		catch (Exception e)
            		{
            			LogicalObjectInterface loi = ei.getLogicalObjectInterface();
            			String  itemName = loi.getName();
            			
            			// With a single item there is nothing left to continue with, so the error
            			// is shown once and the operation ends.
            			if ( numberOfItemsToDeleteF == 1 )
            			{
            				// For multiple items, we will continue on if the error is recoverable
            				// (ie unable to remove an item because it is part of a job definition)
            				//
            				// However, if we are here...only one item was selected and it's unrecoverable
            				// error occurred so tell them the error but don't prompt for ok to all
	                			String excpText = UtilMisc.getExceptionMessageText(e);
	                			String messageText = UtilMisc.getMessage(
	                					RB.getStringResource("AD.ExcpOccurd1.fmt.txt"), 
	                					loi.getTypeInterface().getDisplayType(), itemName, excpText);
	                			MessageUtil.displayMessage(messageText, RB.getStringResource(
		                				"COM.ErrDlgTitle.txt"), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
            				return;
            			}
	                		
            			// Should we continue with operation (by prompting, of course)
            			//
            			if ( oui.continueOperationWithPrompting() )
            			{
	                		String messageText = getErrorMessage(parentNode, itemName, loi.getTypeInterface().getDisplayType(), e );
	                		
	                		int choice = oui.displayMessage(
	                				RB.getStringResource("COM.ErrDlgTitle.txt"), messageText, 
	                				JOptionPane.WARNING_MESSAGE,   //message type
                                    OperationUserInteractionInterface.OK_OKTOALL_CANCEL_CHOICE_SET); // allowed choices
	                		// OK to All turns off further prompting, and Cancel marks the
	                		// operation as cancelled, which the next check reads.
	                		OperationUserInteractionInterface.Updater.updateUsingOkOkToAllCancelValue_OkToAllTerminatesPrompting(oui, choice); 
            			}
                    	
            			// If choice == use default we will just absorb it and keep going
                		
            			// Should we cancel the overall operation?
            			if ( oui.isOperationCancelled() )
                		{
            				return;
                		}
            		}
            	}
            	
            	// Now, process all the selected containers
            	//
                ArrayList topLevelFoldersThatWillBeDeleted = new ArrayList();
                Vector deleteChildList = new Vector();
                Vector restructureChildList = new Vector();

                for (Iterator it = containersToDelete.iterator(); it.hasNext(); ) 
                {
                    BIAbstractNode containerNode = (BIAbstractNode)it.next();
                    
                    // The parent is taken from the first element or container and is used for
                    // every later error message and view refresh.
                    if (parentNode == null)
                        parentNode = (BIAbstractNode)containerNode.getParent();

                    // For some reason the index is not being found in the parent??
                    // Debugging, and doing extra work to figure out what happened
                    int indexOfNode = parentNode.getIndex(containerNode);
                    // If the node is not found by identity, its siblings are matched by name. When
                    // several match, the last match wins, and the index stays -1 if none match.
                    if (indexOfNode == -1)
                    {
                    	for (int i=0; i<parentNode.getChildCount(); i++)
                    	{
                    		if ( ((BIAbstractNode)parentNode._folderNodeList.get(i)).getName().equals(containerNode.m_name) )
                    		{
                    			indexOfNode = i;
                    			Workspace.getDefaultLogger().debug(
                    			"internal error...my parent's child list did not include me");
                    		}
                    	}
                    }
                    IntObjPair ioPair = new IntObjPair( indexOfNode, containerNode);

                    /*
                     * Don't try to tell OMA to delete nodes that it was asked
                     * to (internally) delete on the behalf of this one.
                     */
                    LogicalObjectInterface loi = containerNode.getItem().getLogicalObjectInterface();
                    // Containers reported deleted by an earlier cascade are skipped. The check
                    // uses the logical object ID, while elements use the root FQID.
                    if ( !deletedObjectsArray.contains(loi.getID()))
                    {
	                    try
						{
	                    	
	                    	//
	                    	// This is a hack...need to remove node from model first
	                    	// because the method "delete" will check for instances being
	                    	// used....well it turns out that folder view is still "holding on
	                    	// to" an object that will be deleted at server.  To work around this,
	                    	// just remove the node from the SASFoldersModel, which will force it
	                    	// to remove and recreate an object and thus remove any references to
	                    	// the delete object in the folder view tree.
	                    	//
	                    	ConsoleFolderView view = (ConsoleFolderView)ConsoleViewManager.getView(ConsoleViewInterface.FOLDER_VIEW);
	                    	SASFoldersModelInterface folderModel = view.getSASFoldersModel();
	                    	PublicObjectNodeInterface publicObjectNode = ((SASFoldersModel)folderModel).getObject(
	                    			loi.getID(), loi.getTypeInterface().getPublicType());
	                    	((SASFoldersModel)folderModel).removeNodeFromParent(publicObjectNode);

							// On success the object also leaves the copy list so it cannot be
							// pasted later. A false result instead queues a view restructure for
							// this node.
							if (loi.delete(oui)) {
							    CopyPasteUtil.removeItemFromCopyList( loi );
							    deleteChildList.add(ioPair);
							    topLevelFoldersThatWillBeDeleted.add(containerNode);
							}
							else
							    restructureChildList.add(ioPair);
						}
	                    catch (LogicalTypeException e) 
						{
	                    	
	                		// Should we continue with operation (by prompting, of course)
	                		//				
	                		if ( oui.continueOperationWithPrompting() )
	                		{
	                			
		                		String messageText = getErrorMessage(parentNode, loi.getName(), loi.getTypeInterface().getDisplayType(), e );
		                		
		                		int choice = oui.displayMessage(
		                				RB.getStringResource("COM.ErrDlgTitle.txt"), messageText, 
		                				JOptionPane.WARNING_MESSAGE,   //message type
	                                    OperationUserInteractionInterface.OK_OKTOALL_CANCEL_CHOICE_SET); // allowed choices
		                		OperationUserInteractionInterface.Updater.updateUsingOkOkToAllCancelValue_OkToAllTerminatesPrompting(oui, choice); 
	                		}
	                			                    	
	                		// If choice == use default we will just absorb it and keep going
						} 
	                    catch (RemoteException ex) 
						{
	                    	Workspace.handleRemoteException(ex);
						}
	                    catch (ServiceException e)
						{
	                    	e.printStackTrace();
						}
                    }
                    // Cancellation stops the loop after the current container, leaving later ones
                    // untouched.
                    if ( oui.isOperationCancelled() )
                	{
                		break;
                	}
                }
                final BIAbstractNode parentNodeF = parentNode;
                // Stored on the action so callers can find the parent affected by the most recent
                // delete.
                ActionDelete.this.m_parentNode = parentNode;
                
                // The view is refreshed only for containers that delete returned false for;
                // invokeAndWait runs the event on the EDT and blocks until listeners finish.
                if (restructureChildList.size() > 0) 
                {
                	final Vector restructureChildListF = restructureChildList;
                	
	                try {
	                	/*
	                	 * Don't fire event during edt...just post to edt
	                	 */
	                	SwingUtilities.invokeAndWait(new Runnable() {
	                			public void run() 
	                			{
	                				ConsoleFolderView view = (ConsoleFolderView)ConsoleViewManager.getView(ConsoleViewInterface.FOLDER_VIEW);
	                				view.fireFolderViewChange(FolderViewEvent.FOLDER_STRUCTURE_CHANGED, parentNodeF, restructureChildListF);
	                			}
	                	});
	                }
	                catch (InterruptedException ex)
	                {
	                	ex.printStackTrace();
	                }
	                catch (InvocationTargetException ex)
	                {
	                	ex.printStackTrace();
	                }
                }
            }
        });
        
        // The list is cleared and the listener removed only after execute returns, so tracking
        // covers the whole delete.
        deletedObjectsArray.clear();
        
        removeFactoryListener(mdFactory, factoryListener);
    }
    
    /**
     * Uses the shorter format without a folder when the parent is the root or its path cannot be
     * resolved.
     */
    static String getErrorMessage(BIAbstractNode parent, String name, String type, Exception e )
    {
    	String messageText;
    	String parentFolderName = getParentFolderNameForErrorMessage(parent);
    	
    	if ( parentFolderName == null )
    	{
	    	messageText = UtilMisc.getMessage(
	        			RB.getStringResource("AD.ExcpOccurd2.fmt.txt"), 
	        			type, name, UtilMisc.getExceptionMessageText(e));
    	}
    	else
    	{
    		messageText = UtilMisc.getMessage(
        			RB.getStringResource("AD.ExcpOccurd3.fmt.txt"), 
        			type, name, parentFolderName, UtilMisc.getExceptionMessageText(e));
    	}
    	
    	return messageText;
    }
    
    private static void removeFactoryListener(MdFactory mdFactory, MdFactoryListener listener)
    {
    	try
    	{
    		mdFactory.removeMdFactoryListener(listener);
    	}
    	catch ( RemoteException re )
    	{
    		Workspace.getDefaultLogger().debug(
    				"Unable to remove factory listener on delete action " +
    				"in folder view");
    	}
    }
    
    private static String getParentFolderNameForErrorMessage( BIAbstractNode parent)
    {
    	String parentFolderName = null;
		// Only a FolderNode parent that is not a RootNode gives a folder name; a failed path
		// lookup is swallowed and leaves the name null.
		if ( parent instanceof FolderNode && !(parent instanceof RootNode))
		{
			FolderNode parentFolder = (FolderNode)parent;
			try
			{	
				MetadataInterface mi =
					UtilPlatformServices.getSmartObject(parentFolder.getTree());
				String fqPath = mi.getPath(null);
				parentFolderName = fqPath;
				
			}
			catch (Exception e1)
			{ }
		}
		return parentFolderName;
    }
}
