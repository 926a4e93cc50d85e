package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.visuals.connections.AbstractConnectionPanel;

import javax.swing.ListSelectionModel;

/**
 * ObjectSpawnerConnectionPanel is the control panel for displaying Object Spawner connection information.
 */
public class ObjectSpawnerConnectionPanel extends AbstractConnectionPanel
{

    /**
     * Creates a new panel for managing ObjectSpawner connections.  The specified connection type provides
     * specific source and target connections that are managed in this panel.
     * @param operation The Promotion operation that is invoking this connection panel.
     * @param type The type of connection this panel is for.
     */
    public ObjectSpawnerConnectionPanel(ImportOperationInterface operation, ConnectionTypeInterface type)
    {
        super(operation, type);
    }

    /* 
     * @see com.ralnoro.metadata.promotion.visuals.connections.AbstractConnectionPanel#getDefaultSelectionValue()
     */
    public String getDefaultSelectionValue()
    {
        // The resource key is spelled "onject"; it must match the resource bundle entry exactly as
        // written.
        return RB.getStringResource("ObjectSpawnerConnectionPanel.select.onject.txt");
    }

    /* 
     * @see com.ralnoro.metadata.promotion.visuals.connections.AbstractConnectionPanel#getHelpTopicSuffix()
     */
    public String getHelpTopicSuffix()
    {
        // Null means this panel supplies no help topic suffix.
        return null;
    }

    /* 
     * @see com.ralnoro.metadata.promotion.visuals.connections.AbstractConnectionPanel#getPanelBorderLabel()
     */
    public String getPanelBorderLabel()
    {
        return RB.getStringResource("ObjectSpawnerConnectionPanel.Object.Spawner.txt");
    }

    /* 
     * @see com.ralnoro.metadata.promotion.visuals.connections.AbstractConnectionPanel#getPanelDescription()
     */
    public String getPanelDescription()
    {
        return RB.getStringResource("ObjectSpawnerConnectionPanel.select.object.spawner.available.on.target.txt");
    }

    /* 
     * @see com.ralnoro.metadata.promotion.visuals.connections.AbstractConnectionPanel#getPanelTitle()
     */
    public String getPanelTitle()
    {
        return RB.getStringResource("ObjectSpawnerConnectionPanel.Spawners.txt");
    }

    /* 
     * @see com.ralnoro.metadata.promotion.visuals.connections.AbstractConnectionPanel#getSelectionType()
     */
    public int getSelectionType()
    {
        // Exactly one target spawner can be chosen for each source connection.
        return ListSelectionModel.SINGLE_SELECTION;
    }

}
