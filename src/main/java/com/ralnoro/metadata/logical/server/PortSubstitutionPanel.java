package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SubstitutionTypeInterface;

import java.util.List;

/**
 * Import panel where the user maps the ports of the source servers to the ports of the target
 * servers.
 */
public class PortSubstitutionPanel extends AbstractServerValuesSubstitutionPanel
{
	/**
	 * Shown when no target value is chosen.
	 */
	private static final String DEFAULT_SELECTION = "<none>";
	private static final long serialVersionUID = 1;

	/**
	 * Public constructor.
	 *
	 * @param  importOperation   the import operation
	 * @param  substitutionType  the substitution object containing properties for the substitution
	 * @param  substitutionUIs   the list of substitution properties to display in this panel
	 */
	public PortSubstitutionPanel(ImportOperationInterface                   importOperation,
	                             SubstitutionTypeInterface                  substitutionType,
	                             List                                       substitutionUIs)
	{
		super(importOperation, substitutionType, substitutionUIs);
	}

	public String getDefaultSelectionValue()
	{
		return DEFAULT_SELECTION;
	}

	public String getPanelBorderLabel()
	{
		return RB.getStringResource("PortSubstitutionPanel.Server.Ports.txt");
	}

	/**
	 * The title deliberately uses the same resource string as the border label.
	 */
	public String getPanelTitle()
	{
	  return RB.getStringResource("PortSubstitutionPanel.Server.Ports.txt");
	}

	public String getPanelDescription()
	{
    return RB.getStringResource("PortSubstitutionPanel.enter.target.server.ports.corresponding.original.ports.txt");
	}

	public String getHelpTopicSuffix()
	{
		return "portwin";
	}
}
