/*
 * Rebuilds an IBVariableDO from this value object, whose fields are public and set directly. Each
 * field is passed to the matching setter, and nested value objects are converted one by one. A
 * null identifier or value stays null.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Value object form of {@link IBVariableDO}.
 */
public class IBVariableVO extends InboundVO 
{
	private static final long serialVersionUID = 1L;
	
	boolean generateDynamicClass;

	public IdentifierVO identifier;
	/**
	 * Defaults to false.
	 */
	public boolean required = false;
	public String level;
	public IBVariableValueVO value;
	public IBVariableValueVO defaultValue;
	public IBVariableValueVO errorValue;
	public IBVariableValueVO expectedValue;
	public List<IBVariableValueVO> possibleValues;
	/**
	 * @default false
	 */
	public boolean containsAllPossibleValues = false;
	/**
	 * @default false
	 */
	public boolean assignNullAsDefault = false;
	public boolean hideVariable;
	public String testVarInfoId;
	/**
	 * @default true
	 */
	public boolean selected = true;
	/**
	 * @default false
	 */
	public boolean presentInDS2Code = false;
	/**
	 * @default 0
	 */
	public int whereClauseOp = 0;
	
	/**
	 * Returns this entity as a {@link IBVariableDO}.
	 */
	public IBVariableDO toIBVariableDO()
	{
		IBVariableDO result = new IBVariableDO();
		result.setName(name);
		result.setPhysicalName(physicalName);
		
		result.setId(id);
		result.setType(type);
		result.setDescription(description);
		result.setIdentifier(identifier == null ? null : identifier.toIdentifierDO());
		result.setRequired(required);
		// Stored as given and not derived from the type through setLevelByType, so a null level
		// stays null.
		result.setLevel(level);
		// The conditional has type IBVariableValueDO, so the overload that stores the value
		// directly is chosen. The value is not checked against the variable's type, and no date
		// strings are added.
		result.setValue(value == null ? null : value.toIBVariableValueDO());
		result.setDefaultValue(defaultValue == null ? null : defaultValue.toIBVariableValueDO());
		result.setErrorValue(errorValue == null ? null : errorValue.toIBVariableValueDO());
		result.setExpectedValue(expectedValue == null ? null : expectedValue.toIBVariableValueDO());
		if (this.possibleValues != null)
		{
			List<IBVariableValueDO> possibleValueDOs = new ArrayList<IBVariableValueDO>();
			for (IBVariableValueVO variable : possibleValues)
			{
				// Null entries stay null, so the list keeps its size and order.
				possibleValueDOs.add(variable == null ? null : variable.toIBVariableValueDO());
			}
			result.setPossibleValues(possibleValueDOs);
		}
		result.setContainsAllPossibleValues(containsAllPossibleValues);
		// assignNullAsDefault becomes defaultValueIsMissing, the reverse of the mapping in
		// toIBVariableVO.
		result.setDefaultValueIsMissing(assignNullAsDefault);
		result.setHideVariable(hideVariable);
		result.setTestVarInfoId(testVarInfoId);
		result.setSelected(selected);
		result.setPresentInDS2Code(presentInDS2Code);
		result.setWhereClauseOp(whereClauseOp);
		return result;
	}
}
