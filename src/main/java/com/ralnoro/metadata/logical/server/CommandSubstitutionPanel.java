package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SubstitutionTypeInterface;

import java.util.List;

public class CommandSubstitutionPanel extends AbstractServerValuesSubstitutionPanel {
	/**
	 * Shown as the default choice and, unlike the other texts, not read from the resource bundle.
	 */
	private static final String DEFAULT_SELECTION = "<none>";
	private static final long serialVersionUID = 1L;
	public CommandSubstitutionPanel(ImportOperationInterface operation, SubstitutionTypeInterface substitutionType, List substitutions) {
		super(operation, substitutionType, substitutions);
	}

	@Override
	public String getDefaultSelectionValue() {
		return DEFAULT_SELECTION;
	}

	@Override
	public String getHelpTopicSuffix() {
		return "commandwin";
	}

	@Override
	public String getPanelBorderLabel() {
		// Border label and title share one resource key, so they always show the same text.
		return RB.getStringResource("CommandSubstitutionPanel.Server.commands.txt");
	}

	@Override
	public String getPanelDescription() {
		return RB.getStringResource("CommandSubstitutionPanel.enter.target.command.paths.corresponding.original.path.txt");
	}

	@Override
	public String getPanelTitle() {
		return RB.getStringResource("CommandSubstitutionPanel.Server.commands.txt");
	}

}
