/*
 * Re-checks, when the external-file wizard finishes, that the table stored under "MASTEROBJECT"
 * still has a name unique among "ExternalFile" objects in its folder. The base validation runs
 * first, and a duplicate name or metadata read error shows a message and keeps the wizard from
 * finishing.
 */
package com.ralnoro.wadmin.efi2;

import com.ralnoro.metadata.remote.ExternalTable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAWizardDialog;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.metadata.WsMetadataNameUtil;
import com.ralnoro.workspace.visuals.WizardFinishTab;

import java.rmi.RemoteException;

import javax.swing.JOptionPane;

/**
 * EFIWizard Finish panel
 */
public class EFIWizardFinishTab extends WizardFinishTab {

    private static final WAdminResource bundle = WAdminResource.getBundle(EFIWizardFinishTab.class);

    /**
     * Default contructor
     */
    public EFIWizardFinishTab() {
        super();
    }

    public EFIWizardFinishTab(String strDescription) {
        super(strDescription);
    }

    /**
     * Validate data - Has external table been created with a unique name
     * @return true if successful.
     */
    @Override
    public boolean validateData() {

        // A failing base check returns at once, so the remote uniqueness lookup is skipped.
        if (!super.validateData()) {
            return false;
        }

        // The cast requires this tab to sit inside a WAWizardDialog, which holds the shared wizard
        // data.
        WAWizardDialog dlgWizard = (WAWizardDialog) getTopLevelAncestor();
        ExternalTable table = (ExternalTable) dlgWizard.getWizardData("MASTEROBJECT");

        // Re-verify that the name is still unique
        try {
            // The name is checked only against the first tree the table reports.
            Tree folder = (Tree)table.getTrees().get(0);
            boolean bIsUniqueName = WsMetadataNameUtil.isNameUniqueInFolder(table.getName(), folder, "ExternalFile");
            
            if (!bIsUniqueName) {
                MessageUtil.displayMessage(bundle.formatString("NewEFIWizard.Error.DuplicateName.txt", new Object[] {table.getName(), folder.getName() }), JOptionPane.ERROR_MESSAGE);
                return false;
            }
        } catch (MdException ex) {
            MessageUtil.displayMetadataExceptionMessage(ex, "Reading");
            return false;
        } catch (RemoteException ex) {
            // After the workspace handles a remote failure, control falls through to return true.
            Workspace.getWorkspace().handleRemoteException(ex);
        }

        return true;
    }
}
