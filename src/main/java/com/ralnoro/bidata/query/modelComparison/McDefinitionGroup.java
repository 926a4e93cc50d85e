package com.ralnoro.bidata.query.modelComparison;

import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;

/**
 * A grouping of a model comparison definition: the grouping variable, the column of its label and the name of
 * the result definition that lists the grouping values.
 */
public class McDefinitionGroup extends ReadRomArgumentsRomArgumentGroup {

	@RomInfo(purpose = "label", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "modelComparison.group.label.txt")
	private GenericSyntheticColumn label;

	/**
	 * Only variable is marked required; label and groupingValuesDefinition may stay null.
	 */
	@RomInfo(purpose = "variable", romType = RomInfo.RomType.Reference, required = true)
	private String variable;

	@RomInfo(purpose = "groupingValuesDefinition")
	private String groupingValuesDefinition;

	public McDefinitionGroup() {
		super();
	}

	/**
	 * Copy Constructor
	 *
	 * @param other Other object
	 */
	public McDefinitionGroup(McDefinitionGroup other) {
		super(other);
		// The label goes through GenericSyntheticColumn.copy, unlike the string fields, which are
		// immutable and assigned directly.
		label = GenericSyntheticColumn.copy(other.label);
		variable = other.variable;
		groupingValuesDefinition = other.groupingValuesDefinition;
	}

	@Override
	public McDefinitionGroup copy() {
		return new McDefinitionGroup(this);
	}

	public GenericSyntheticColumn getLabel() {
		return label;
	}

	public void setLabel(GenericSyntheticColumn label) {
		this.label = label;
	}

	public String getVariable() {
		return variable;
	}

	public void setVariable(String variable) {
		this.variable = variable;
	}

	public String getGroupingValuesDefinition() {
		return groupingValuesDefinition;
	}

	public void setGroupingValuesDefinition(String groupingValuesDefinition) {
		this.groupingValuesDefinition = groupingValuesDefinition;
	}
}
