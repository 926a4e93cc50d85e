package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.metadata.promotion.ImportSummaryInterface;
import com.ralnoro.metadata.promotion.visuals.ImportWizard;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.information.sasfolders.ContainerNodeInterface;
import com.ralnoro.workspace.OpRequestUI;
import com.ralnoro.workspace.WAdminResource;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action to import content into the repository.
 * 
 */
final class ActionImport extends AbstractAction
{

    private static final long serialVersionUID = 9200000001L;
    
    /**
     * This member will be set of a Tree or SoftwareComponent was passed into the constructor//
     */
    private Tree _tree;
    private SoftwareComponent _bipService;
    private ContainerNodeInterface _container;
    private String _title;
    
    ActionImport(Tree tree)
    {
        super();
        _tree = tree;
        
        initialize();
        
    }
    
    ActionImport(SoftwareComponent bipService)
    {
        super();
        _bipService = bipService;
        
        initialize();
        
    }
    
    ActionImport(ContainerNodeInterface container)
    {
        super();
        _container = container;
        
        initialize();
        
    }
    
    private void initialize()
    {        
    	_title = RB.getStringResource("AI.title.txt");
    	
        MnemonicModel.setActionTextAndMnemonic(this, RB.getStringResource("AI.Name.txt"), _title,
                ImagesPromotion.getImportIcon16());
    }
    /**
     * Import targets are checked in a fixed order: tree, then service, then container. If none is
     * set, no wizard opens.
     */
    public void actionPerformed(ActionEvent e)
    {
    	ImportWizard wizard;
    	if ( _tree != null)
    	{
    		wizard = new ImportWizard(_tree, null, _title);
    	}
    	else if ( _bipService != null)
    	{
    		wizard = new ImportWizard(_bipService, null, _title);
    	}
    	else if ( _container != null)
    	{
    		wizard = new ImportWizard(_container, null, _title);
    	}
    	else
    		return;
    	
    	wizard.setDescription(RB.getStringResource("AI.Desc.txt"));
    	
        // Initial summary state before actually preforming the import in the wizard 
    	ImportSummaryInterface summary = null;
    	// The summary is taken before show(); building the wizard may already have created a
    	// handler, and its summary is what gets turned into factory events.
    	if ( wizard.getImportHandler() != null)
    	{
    		// It is possible that constructing the wizard could cause an import handler
    		// to be be obtained.  If so, then we need create a factory event for folder view
    		// if the wizard is "completed" in any way.
    		summary = wizard.getImportHandler().getImportSummary();
    	}
    	
        wizard.show();
        
        /*
         * If the user finished the wizard, then create factory
         * events from the import summary object (if we have one) 
         */
        if ( wizard.getReturnValue() == 1
        	    && wizard.objectsWereImported()
        	    && summary != null )
        {
        	// Notify any folderview listeners
        	WAdminResource bundle = FolderViewUtil.getMainConsoleResourceBundle();
        	String title = bundle.getString("MainConsole.Title.txt");
        	OpRequestUI threadUI = new OpRequestUI(RB.getStringResource("AI.Progress.txt"));
        	threadUI.setTitle(title);
        	// The progress or cancel dialog appears only if event generation takes longer than
        	// 1000 ms.
        	threadUI.setDelayBeforeProgressCancelDialog(1000);
        	threadUI.execute(new ImportRunnable(summary));
        }
    }
    
    /**
     * Generates factory events from the import summary on the OpRequestUI thread so folder view
     * listeners see the imported objects.
     */
    private class ImportRunnable implements Runnable
    {
    	ImportSummaryInterface m_summary;
    	
    	public ImportRunnable(ImportSummaryInterface summary)
    	{
    		m_summary = summary;
    	}
    	public void run()
        {
        	// Notify any folderview listeners
        	FolderViewUtil.generateMdFactoryEvents(m_summary);
        }
    }
}
