package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.plugins.ElementInterface;
import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.metadata.promotion.visuals.ExportWizard;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.sasfolders.ContainerNodeInterface;
import com.ralnoro.workspace.Workspace;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.AbstractAction;

public final class ActionExport  extends AbstractAction
{
    
    private static final long serialVersionUID = 9200000001L;
    private ArrayList<PublicObjectInterface> _selectedObjects;
    /*
     * This member will be set of a Tree or SoftwareComponent was passed into the constructor//
     */
    private Tree _tree;
    private SoftwareComponent _bipService;
    private String _title;
	private ContainerNodeInterface _container;
	
	/**
	 * Constructor used to export tables
	 * 
	 * @param eis
	 */
	ActionExport(ElementInterface[] eis)
	{
	    // This constructor calls _initialize, the same as the others, so the action gets the same
	    // text and icon.
	    getListOfItemsToExport(eis);
	    _initialize(RB.getStringResource("AE.Title.txt"));
	}
	/**
     * Constructor used to export build repositories 
     * 
     * @param tree
     */
    public ActionExport(Tree tree)
    {
        super();
        _tree = tree;
        _initialize(RB.getStringResource("AE.Title.txt"));
        
    }
    
    /**
     * Constructor used to export BIP service
     * 
     * @param bipService
     */
    public ActionExport(SoftwareComponent bipService)
    {
        super();
        _bipService = bipService;
        _initialize(RB.getStringResource("AE.Title.txt"));
        
    }

    /**
     * Constructor used to export non-root containers
     * 
     * @param container
     */
    public ActionExport(ContainerNodeInterface container)
    {
        super();
        _container = container;
        _initialize(RB.getStringResource("AE.Title.txt"));
    }
    
    /**
     * Collect the output form the items menu and make a 
     * list suitable for the ExportWizard constructor.
     * 
     */
    private void getListOfItemsToExport(ElementInterface[] modelItems)
    {
    	int length = modelItems.length;
    	// Only a single selection can be treated as a whole tree; with several, a Tree is exported
    	// as a plain object.
    	if (length == 1)
    	{
    		// Check to see if this tree was a node
    		TableItem ti = (TableItem)modelItems[0];
    		CMetadata meta = ti.getRoot();
    		
    		try
            {
                if (meta.getCMetadataType().equals("Tree"))
                {
                    /*
                     * Yes..we can export the whole tree this way
                     */
                	_tree = (Tree)meta;
                	return;
                }
            }
    	    catch (RemoteException ex)
    	    {
	    		Workspace.handleRemoteException( ex );
	    		// After a remote failure nothing is selected, so actionPerformed does nothing.
	    		return;
	    	}
    	}
    	
    	/*
    	 * Not a trivial case (ie only one object given and it's a tree)
    	 */
    	_selectedObjects = new ArrayList<PublicObjectInterface>(length);
    	for (int i=0; i<length; i++)
    	{
    		TableItem ti = (TableItem)modelItems[i];
    		PublicObjectInterface poi = ti.getPublicObjectInterface();
    		_selectedObjects.add(poi);
    	}
    }
    
    private void _initialize(String title)
    {   
    	
    	_title = title;

        MnemonicModel.setActionTextAndMnemonic(this, RB.getStringResource("AE.Name.txt"), 
        		_title, ImagesPromotion.getExportIcon16());
    }    
    /**
     * Export sources are checked in a fixed order: selected objects, then tree, then service, then
     * container. If none is set, no wizard opens.
     */
    public void actionPerformed(ActionEvent e)
    {
    	ExportWizard wizard;
    	if ( _selectedObjects != null )
    	{
    		wizard = new ExportWizard(_selectedObjects, null, _title);
    	}
    	else if ( _tree != null )
    	{
    		wizard = new ExportWizard(_tree, null, _title);
    	}
    	else if ( _bipService != null )
    	{
    		wizard = new ExportWizard(_bipService, null, _title);
    	}
    	else if ( _container != null )
    	{
    		wizard = new ExportWizard(_container, null, _title);
    	}
    	else
    		return;
    	
    	wizard.setDescription(RB.getStringResource("AE.Desc.txt"));
        wizard.show();
        
       
    }
}
