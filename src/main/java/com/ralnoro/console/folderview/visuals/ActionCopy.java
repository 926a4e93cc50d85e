/*
 * A Swing action that hands a list of public objects to CopyPasteManager.copy when fired. Its
 * label, short description and 16-pixel icon come from the main console resource bundle.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.metadata.promotion.visuals.CopyPasteManager;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.WAdminResource;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public final class ActionCopy extends AbstractAction {

    private static final long serialVersionUID = 9200000001L;
    private List<PublicObjectInterface> _publicObjects;

    public ActionCopy(List<PublicObjectInterface> publicObjects) {
    	super();
        
    	// The list reference is kept as given, so the copy sees whatever the list holds when the
    	// action fires, not when it was built.
    	_publicObjects = publicObjects;
        WAdminResource bundle = FolderViewUtil.getMainConsoleResourceBundle();
        MnemonicModel.setActionTextAndMnemonic(this,
                bundle.getString("Common.CopyAction.Name.txt"),
                bundle.getString("Common.CopyAction.ShortDescription.txt"),
                Resources.getImageIcon(bundle
                        .getString("Common.CopyAction.Icon.image"), 16));
    }

    public void actionPerformed(ActionEvent e) {

    	CopyPasteManager.copy(_publicObjects);
    	
    }
}
