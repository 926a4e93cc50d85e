/*
 * Adapts the generic server-values substitution panel for Hadoop servers. The constructor hands
 * the import operation, substitution type and substitution list to the base class. The other
 * methods supply the default choice, the help topic suffix, and the localized border, description
 * and title text.
 */
package com.ralnoro.metadata.logical.server.cloud;

import com.ralnoro.metadata.logical.server.AbstractServerValuesSubstitutionPanel;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SubstitutionTypeInterface;

import java.util.List;

/**
 * Hadoop server substitution panel.
 */
public class HadoopServerSubstitutionPanel extends AbstractServerValuesSubstitutionPanel
{
	/**
	 * getDefaultSelectionValue returns this value to the base panel as its default selection.
	 */
	private final static String DEFAULT_SELECTION="<none>";

	private static final long serialVersionUID = 1L;

	public HadoopServerSubstitutionPanel(ImportOperationInterface importOperation, 
			SubstitutionTypeInterface type, List substitutions)
	{
		super(importOperation, type, substitutions);
	}

	@Override
	public String getDefaultSelectionValue()
	{
		return DEFAULT_SELECTION;
	}

	/**
	 * @see com.ralnoro.metadata.logical.server.AbstractServerValuesSubstitutionPanel#getHelpTopicSuffix()
	 */
	public String getHelpTopicSuffix()
	{
		// Uses the substitution type's identifier as the help suffix, so the type and its help
		// topic share one constant.
		return HadoopServerSubstitutionType.TYPE_NAME;
	}

	@Override
	public String getPanelBorderLabel()
	{
		// The border label, description and title are each looked up by key, so a renamed key
		// needs a matching resource entry.
		return RB.getStringResource("HadoopServerSubstitutionPanel.BorderTitle.txt");
	}


	@Override
	public String getPanelDescription()
	{
		return RB.getStringResource("HadoopServerSubstitutionPanel.Desc.txt");
	}


	@Override
	public String getPanelTitle()
	{
		return RB.getStringResource("HadoopServerSubstitutionPanel.Title.txt");
	}
}
