package com.ralnoro.console.visuals;

import com.ralnoro.app.PickList;
import com.ralnoro.app.Plugin;
import com.ralnoro.app.Repository;
import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.visuals.WsAboutBox;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileReader;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

public class AboutSMCAction extends AbstractAction {

	private static final long serialVersionUID = 9200000001L; 
		
	protected static WAdminResource bundle = new WAdminResource(AboutSMCAction.class);
	
	/**
	 * Owner frame for the about box, passed straight to it.
	 */
	JFrame parent = null;

	public AboutSMCAction(JFrame _parent) {
		
		parent = _parent;		
		
		MnemonicModel.setActionTextAndMnemonic(
				this,
				bundle.getString("AboutSMCAction.Name.txt"),
				null,
				Resources.getImageIcon(bundle.getString("Common.BlankIcon.image"), 16));
	}
	
	public void actionPerformed(ActionEvent e) {
		// create the about window for the SMC
		WsAboutBox aboutBox = new WsAboutBox(parent,
											bundle.getImageIcon("AboutSMCAction.SMCImage.image"),
											bundle.getString("AboutSMCAction.title.txt"),
											"sas.smc",
											bundle.getString("MainConsole.Version.txt"));
        // These blank defaults stay if the picklist lookup finds no matching plugin or throws,
        // since any exception below is caught and ignored.
        aboutBox.setCopyright("");
        aboutBox.setThirdPartyNotices("");
		
        //cycle through the plugins and set the copyright attribute from the SMC manifest
        try {
        	Manifest wadminManifest = null;
        	//retrieve the plugin list
        	Plugin[] loadVJRPlugins = Repository.getDefaultRepository().find(new PickList(new FileReader(new File(Workspace.getWorkspace().getInstallDir() + File.separatorChar + "picklist"))));      		
        	// Every plugin whose name matches sets both fields, so with duplicates the last match
        	// wins.
        	for(int i=0; i<loadVJRPlugins.length; i++){    			
        		if(loadVJRPlugins[i].getName().equals("sas.smc")){
        			wadminManifest = loadVJRPlugins[i].getBundleManifest();        			
                	Attributes attr = wadminManifest.getMainAttributes();                	
                	aboutBox.setCopyright(attr.getValue("Copyright"));
                	aboutBox.setThirdPartyNotices(bundle.getString("AboutSMCAction.Trademark.LegalStatement.txt"));                	
        		}
        	}        	
        }catch(Exception ex){
        	//do nothing
        }
        // A fixed size of 450 by 575 pixels, independent of the content set above.
        aboutBox.setSize(new Dimension(450,575));
		aboutBox.setVisible(true);		
	}
}
