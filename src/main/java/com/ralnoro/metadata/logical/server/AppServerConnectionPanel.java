/*
 * Connection panel for mapping application server connections during an import. It adds to the
 * base connection panel only the help topic suffix and the title, description, border label and
 * default selection text, the last four read from the resource bundle.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.visuals.connections.AbstractConnectionPanel;

public class AppServerConnectionPanel extends AbstractConnectionPanel
{
    /**
     * constructor
     * 
     * @param operation
     * @param type
     */
    public AppServerConnectionPanel(ImportOperationInterface operation, ConnectionTypeInterface type)
    {
        super(operation, type);
    }
 
    public String getHelpTopicSuffix()
	{
	    // A fixed string, not localized, unlike the other values this panel returns.
	    return "appserverwin";
	}

    public String getPanelBorderLabel()
    {
        return RB.getStringResource("AppServerConnectionPanel.BorderTitle.txt");
    }

	public String getDefaultSelectionValue()
	{
		return RB.getStringResource("AppServerConnectionPanel.DefaultSelection.txt");
	}

    /**
     * Return the panel description
     */
    public String getPanelDescription()
    {
        return RB.getStringResource("AppServerConnectionPanel.Desc.txt");

    }

    /**
     * Return the panel title.
     */
    public String getPanelTitle()
    {
        return RB.getStringResource("AppServerConnectionPanel.Title.txt");
    }

    
}
