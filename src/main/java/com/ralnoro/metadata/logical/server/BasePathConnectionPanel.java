/*
 * Supplies the texts and values for the panel on which a user maps base path connections during
 * import. Labels, title, description and the default selection come from the resource bundle. The
 * two dependent values read the connection this panel depends on and, through the connection
 * type's dependent type, the target chosen for that connection.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.DependentConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.promotion.visuals.connections.AbstractConnectionPanel;

public class BasePathConnectionPanel extends AbstractConnectionPanel {

	public BasePathConnectionPanel(ImportOperationInterface operation, DependentConnectionTypeInterface type, Integer number) {
		super(operation, type, number);
	}

	public String getHelpTopicSuffix() {
		return "basepathwin";
	}

	public String getDefaultSelectionValue() {
		return RB.getStringResource("BPCP.SelTrgtPath.txt");
	}

	public String getPanelBorderLabel() {
		return RB.getStringResource("BPCP.BorderLbl.txt");
	}

	public String getPanelDescription() {
		return RB.getStringResource("BPCP.PanelDesc.txt");
	}

	public String getPanelTitle() {
		return RB.getStringResource("BPCP.Title.txt");
	}

	public String getDependentSourceValue() {
		// Shows the display name of the source connection that this base path depends on.
		SourceConnectionInterface dependentConnection = _dependentConnection.getDependentConnection();
		return dependentConnection.getDisplayName();
	}

	/**
	 * Returns an empty string when no dependent type exists or it has no target for this source.
	 */
	public String getDependentTargetValue() {
		SourceConnectionInterface dependentConnection = _dependentConnection.getDependentConnection();
		// The cast holds because this panel is built with a DependentConnectionTypeInterface; its
		// dependent type is then asked for the target mapped to the dependent source.
		ConnectionTypeInterface dependentType = ((DependentConnectionTypeInterface) _connectionType).getDependentType();
		if (dependentType != null) {
			TargetConnectionInterface target = dependentType.getTargetConnection(dependentConnection);
			return target == null ? "" : target.getDisplayName();
		}
		else {
			return "";
		}
	}

}
