package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.console.visuals.ConsoleViewInterface;
import com.ralnoro.console.visuals.ConsoleViewManager;
import com.ralnoro.metadata.logical.FolderInterface;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.OperationUserInteractionInterface;
import com.ralnoro.metadata.logical.visuals.AbstractOperationUserInteraction;
import com.ralnoro.metadata.logical.visuals.TextInputDialog;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.sasfolders.PublicObjectNodeInterface;
import com.ralnoro.services.information.sasfolders.SASFoldersModelInterface;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.Workspace;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.text.MessageFormat;

import javax.swing.AbstractAction;

/**
 * ActionRename renames a folder node or a table item shown in the SASFolders interface.
 * <p>
 * Invalid names and failed rename operations are reported to the user in
 * message dialogs, after which the user is prompted again.
 */
final class ActionRename extends AbstractAction
{
	private static final long serialVersionUID = 9200000001L;
	private PublicObjectNodeInterface _poi;
    private LogicalObjectInterface _loi;
    private Root _metadataObject;
    private BIAbstractNode _node;
    private TableItem _tableItem;
    
    /**
     * Node-based variant; may throw while reading the node's logical, container and metadata
     * objects.
     */
    ActionRename(BIAbstractNode folderNode) throws RemoteException, ServiceException, LogicalTypeException
    {
        _node = folderNode;
        _loi = _node.getLogicalObjectInterface();
        
                _poi = _node.getContainerInterface();
                
        _metadataObject = _node.getMetadataObject();
        
        MnemonicModel.setActionTextAndMnemonic(this, RB.getStringResource("AR.CtxtMenuItm.txt"),   
                                                     RB.getStringResource("AR.ToolTip.txt"),
                                                     Images.getRenameIcon16());
    }
    
    /**
     * Table-item variant; _node stays null, so the tree node name is not updated after a rename.
     */
    ActionRename(TableItem tableItem)
    {
        _tableItem = tableItem;
        
        _loi = _tableItem.getLogicalObjectInterface();
        _poi = _tableItem.getPublicObjectNodeInterface();
        _metadataObject = _tableItem.getRoot();
        
        MnemonicModel.setActionTextAndMnemonic(this, RB.getStringResource("AR.CtxtMenuItm.txt"),    
                                                     RB.getStringResource("AR.ToolTip.txt"),
                                                     Images.getRenameIcon16());    
    }
    
    /**
     *  The actionPerformed method has the following basic pattern:
     * 
     * - Prompt user for a new name
     * - Validate the new name
     * - Perform the actual rename operation
     * 
     */
    @Override
    public void actionPerformed(ActionEvent event)
    {
        // First, check if this is a system folder; renaming a system folder
        // requires the user to confirm a warning.
        if(_loi instanceof FolderInterface)
        {              
            // A system folder asks for confirmation first; answer 1 from the dialog cancels the
            // rename.
            if(((FolderInterface)_loi).isSystem())
            {
                String message = MessageFormat.format(RB.getStringResource("AR.SystemFolderWarning.txt"), new String(_loi.getName()));  
                String title = RB.getStringResource("AR.SystemFolderWarning.Title.txt");  
                int answer = MessageUtil.displayMessage(message, title, 2, 0);
                if(answer == 1)
                {
                    return;   
                }
            }
        }
        
        // The original name is fixed once; the dialog default later follows the user's last entry
        // so a rejected name can be edited rather than retyped.
        String originalName = _loi.getName();
        String previousNameToDisplay = originalName;
        Frame comp = Workspace.getWorkspace();
        
        while (true)
        {
            // Show the rename dialog prompting the user for the new name.
            String enteredName = TextInputDialog.showInputDialog(comp, RB.getStringResource("AR.DlgTitle.txt"), RB.getStringResource("AR.DlgMsg.txt"), 60, previousNameToDisplay);
            
            // The user clicked the cancel button on the dialog.
            if (enteredName == null)
            {
                return;
            }
            
            // Entering the unchanged name ends the action without calling the service.
            if(enteredName.equals(originalName))
            {
                return;
            }
            
            // Keep track of the name for future possible invalid name entered case
            previousNameToDisplay = enteredName;
            
            //Query the service to determine if the name is valid 
            try
            {
                // Validation reports problems only by throwing; a normal return means the name is
                // accepted.
                _loi.isValidName(enteredName);
            } 
            catch (LogicalTypeException lte)
            {
                //  Bad/duplicate/invalid folder name
                MessageUtil.displayMessage(lte.getMessage(), RB.getStringResource("COM.ErrDlgTitle.txt"), 0, -1);
                // An invalid name reopens the dialog holding the rejected text.
                continue;
            } 
            catch (RemoteException re)
            {
                Workspace.handleRemoteException(re);
                MessageUtil.displayMessage(re.getMessage(), RB.getStringResource("COM.ErrDlgTitle.txt"), 0, -1); 
                continue;
            }
            
            // Passed to rename as the interaction callback; progress messages are discarded.
            OperationUserInteractionInterface oui = new AbstractOperationUserInteraction()
            {
                // No progress feedback is shown during the rename.
                public void updateProgress(String msg)
                {
                }
            };
            
            try 
            {
                // Modification of the object occurs at this point. 
                // Up to this point, the name has not changed.
                _loi.rename(enteredName, oui);
                
                // The refresh brings the logical object up to date with the renamed metadata
                // before its ID and type are read below.
                if (_metadataObject != null)
                {
                    _loi.refresh(_metadataObject);
                }
                
                if (_poi != null)
                {
                    ConsoleFolderView folderView = (ConsoleFolderView)ConsoleViewManager.getView(ConsoleViewInterface.FOLDER_VIEW);
                    SASFoldersModelInterface folderModel = folderView.getSASFoldersModel();
                    
                     try 
                     {
                    	   // The node handle is fetched again from the folders model; if that
                    	   // lookup fails the old handle is kept and the rename still counts as
                    	   // done.
                    	   _poi = folderModel.getObject(_loi.getID(), _loi.getTypeInterface().getPublicType());
                     }
                     catch (ServiceException e) 
                     {
                     }
                }
                
                if (_node != null)
                {
                    _node.setName(enteredName);
                }
                // Success leaves the loop; the failure handlers below fall through and prompt
                // again.
                return;
            } 
            catch (LogicalTypeException lte) 
            {
                // The message uses the current name of the object as it stands after the failed
                // rename.
                String errorMessage = MessageFormat.format(RB.getStringResource("AR.RenameFailed.txt"), new String(_loi.getName()));
                MessageUtil.displayDetailsMessage(errorMessage, lte.getLocalizedMessage());
            } 
            catch (RemoteException re) 
            {
                Workspace.handleRemoteException(re);
                MessageUtil.displayMessage(re.getMessage(), RB.getStringResource("COM.ErrDlgTitle.txt"), 0, -1);  
            }
        }
    }
}
