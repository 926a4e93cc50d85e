package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.visuals.connections.AbstractConnectionPanel;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * This class extends the AbstractConnectionPanel to provide functionality for
 * spawners.
 * 
 */
public class SpawnerConnectionPanel extends 
                                       AbstractConnectionPanel {

	/**
	 * Creates the panel.
	 *
	 * @param operation the import operation.
	 * @param type the connection type.
	 *
	 */
	public SpawnerConnectionPanel(
	                                         ImportOperationInterface operation, 
	                                         ConnectionTypeInterface type) {	                                

		// The connection type passed here decides whether getTargetValuesList does its own spawner
		// lookup.
		super(operation, type);

	}

	/**
	 * This method returns the default string that is displayed in the value
	 * combo box of the menu. This string is to prompt you to select an item.
	 * 
	 * @return A String representing the prompt to select an item in the menu
	 *         combo box.
	 */
	public String getDefaultSelectionValue(){
		return RB.getStringResource("ObjectSpawnerConnectionPanel.select.onject.txt");
	}

	/**
	 * This method returns the help file name that will be associated with this
	 * panel.
	 * 
	 * @return A Sring representing the HTML help file to display for this
	 *         panel.
	 */
	public String getHelpTopicSuffix(){
		// Fixed help topic suffix, not localized.
		return "spawnerwin";
	}

	/**
	 * This method returns the label that appears in the menu panel next to the
	 * target value list box.
	 * 
	 * @return A String representing the list boxes label.
	 */
	public String getPanelBorderLabel(){
		return RB.getStringResource("ObjectSpawnerConnectionPanel.Spawners.txt");
	}

	/**
	 * This method returns the description of the panel user interface.
	 * 
	 * @return A String representing the description of the panel.
	 */
	public String getPanelDescription(){
		return RB.getStringResource(
		                                      "ObjectSpawnerConnectionPanel.select.object.spawner.available.on.target.txt");
	}

	/**
	 * This method returns the title of the panel user interface.
	 * 
	 * @return A String representing the title of the panel.
	 */
	public String getPanelTitle(){
		return RB.getStringResource("ObjectSpawnerConnectionPanel.Spawners.txt");
	}

	/**
	 * This method returns the ListSelectionModel that is used with the target
	 * list box.
	 * 
	 * @return The selection type for the selection list
	 *         (ListSelectionModel.SINGLE_SELECTION).
	 */
	public int getSelectionType(){
		// Each source spawner may be paired with only one target.
		return ListSelectionModel.SINGLE_SELECTION;
	}
	
    /**
     * This method returns a <code>List</code> of target connection objects 
     * that can be paired with the given source connection object.
     * 
     * @param sourceUri the source connection to be matched 
	 *        against the target connection objects.
     * 
     * @return a <code>List</code> of target <code>ConnectionPoints</code> 
     *         that can be matched to the source connection point.
     */
    protected List getTargetValuesList(Object sourceUri){
    	
    	List values = null;
    	
		// For any other connection type this returns null instead of asking the superclass.
		if (_connectionType instanceof SpawnerConnectionType) {

			SpawnerConnectionType spawnerType;
			spawnerType = (SpawnerConnectionType) _connectionType;

			// Only when both IOM and Connect spawners exist on the source are targets fetched by
			// the source point's public type; otherwise the superclass lookup is used.
			if (spawnerType.bothSpawnerConnectionRequired()) {
				SourceConnectionInterface sourceConnection;
				sourceConnection = (SourceConnectionInterface) sourceUri;
				String sourceConnectionPublicType;
				sourceConnectionPublicType = sourceConnection
						.getConnectionPoint().getPublicType();
				try {
					// Retrieved targets come from SpawnerConnectionType's per-type cache, so
					// repeat calls do not search the server again.
					values = spawnerType
							.getTargetConnections(sourceConnectionPublicType);
					sortTargetValues(values);
					// replace the cached target list
					_targetValueMap.put("#VALUES#", values);
				} catch (RemoteException exception) {
					_importOperation.getLogger().error(
							exception.getLocalizedMessage());
				} catch (MdException exception) {
					_importOperation.getLogger().error(
							exception.getLocalizedMessage());
				}

			} else
				values = super.getTargetValuesList(sourceUri);

		}
	
    	return values;
    }

}
