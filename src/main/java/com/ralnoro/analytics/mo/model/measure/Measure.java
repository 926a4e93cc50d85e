/*
 * Models one named measure with a type, role, value type, expression string and an optional list
 * of distinct character values, and offers lookups over that list by text or id. Every conversion
 * and lookup goes through getDistinctCharacterValues, which creates the list lazily, so none of
 * them sees null. Equality and hashing use this class's own fields, ordering uses the name, and
 * copy yields a new instance that shares the value list.
 */
package com.ralnoro.analytics.mo.model.measure;

import com.ralnoro.analytics.mo.model.INameable;
import com.ralnoro.analytics.mo.model.PersistantModel;

import java.util.ArrayList;
import java.util.List;

public class Measure extends PersistantModel 
		implements IMeasure, Comparable<Measure>, INameable {
	private static final long serialVersionUID = 1L;
	
	private int inputDataMeasureId;

	private String name = "";
	
	private MeasureType type = MeasureType.CUSTOMER;

	private MeasureRole role = MeasureRole.MISC;

	private MeasureValueType valueType = MeasureValueType.NUMERIC;

	private String value = "";

	private List<?> distinctCharacterValues = null;

	private boolean selectedSolutionVariable = false;
	
	private boolean activeCustomerAttribute = false;

	@Override
	public boolean isFilterMeasure() {
		return false;
	}

	/**
	 * Carries over the inherited id, name, type, role, value type and value; the distinct-values
	 * list is assigned by reference, so a change made to it through the copy also shows in this
	 * measure.
	 */
	public Measure copy() {
		Measure copy = new Measure();
		copy.setId(this.getId());
		copy.name = this.name;
		copy.type = this.type;
		copy.role = this.role;
		copy.valueType = this.valueType;
		copy.value = this.value;
		copy.distinctCharacterValues = this.distinctCharacterValues;
		return copy;
	}

	public int getInputDataMeasureId() {
		return inputDataMeasureId;
	}

	public void setInputDataMeasureId(int inputDataMeasureId) {
		this.inputDataMeasureId = inputDataMeasureId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String expression) {
		this.value = expression;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public MeasureRole getRole() {
		return role;
	}

	public void setRole(MeasureRole role) {
		this.role = role;
	}

	public MeasureType getType() {
		return type;
	}

	public void setType(MeasureType type) {
		this.type = type;
	}

	public MeasureValueType getValueType() {
		return valueType;
	}

	public void setValueType(MeasureValueType valueType) {
		this.valueType = valueType;
	}

	/**
	 * Replaces null with a new empty list and keeps it, so repeated calls return the same list
	 * instance.
	 */
	public List<?> getDistinctCharacterValues() {
		if (distinctCharacterValues == null) {
			distinctCharacterValues = new ArrayList<Object>();
		}
		return distinctCharacterValues;
	}

	/**
	 * Builds a new list of each element's text in stored order; every element must be a
	 * DistinctMeasureCharacterValue or the cast throws ClassCastException, and a null or empty
	 * list gives an empty result.
	 */
	public List<String> getDistinctCharacterValuesAsArrayOfStrings() {
		List<String> values = new ArrayList<String>();

		for (int i = 0; i < this.getDistinctCharacterValues().size(); i++) {
			DistinctMeasureCharacterValue value = (DistinctMeasureCharacterValue) this
					.getDistinctCharacterValues().get(i);
			values.add(value.getValue());
		}

		return values;
	}

	/**
	 * Same conversion into an array sized from the list, so values "A" and "B" give {"A", "B"};
	 * the result is never null, even with no values.
	 */
	public String[] getDistinctCharacterValuesAsStrings() {
		String[] values = new String[this.getDistinctCharacterValues().size()];

		for (int i = 0; i < this.getDistinctCharacterValues().size(); i++) {
			DistinctMeasureCharacterValue value = (DistinctMeasureCharacterValue) this
					.getDistinctCharacterValues().get(i);
			values[i] = value.getValue();
		}

		return values;
	}

	/**
	 * Linear search that returns the first element whose text equals the argument, or null when
	 * none matches.
	 */
	public DistinctMeasureCharacterValue getDistinctMeasureCharacterValue(
			String value) {
		DistinctMeasureCharacterValue distinctValue = null;

		for (int i = 0; i < this.getDistinctCharacterValues().size(); i++) {
			DistinctMeasureCharacterValue temp = (DistinctMeasureCharacterValue) this
					.getDistinctCharacterValues().get(i);
			if (temp.getValue().equals(value)) {
				distinctValue = temp;
				break;
			}
		}

		return distinctValue;
	}

	/**
	 * Same search keyed on the element id, so with elements of id 3 and 7, asking for 7 returns
	 * the second and asking for 9 returns null.
	 */
	public DistinctMeasureCharacterValue getDistinctMeasureCharacterValueWithId(
			int id) {
		DistinctMeasureCharacterValue distinctValue = null;

		for (int i = 0; i < this.getDistinctCharacterValues().size(); i++) {
			DistinctMeasureCharacterValue temp = (DistinctMeasureCharacterValue) this
					.getDistinctCharacterValues().get(i);
			if (temp.getId() == id) {
				distinctValue = temp;
				break;
			}
		}

		return distinctValue;
	}

	public void setDistinctCharacterValues(List<?> uniqueValues) {
		this.distinctCharacterValues = uniqueValues;
	}

	/**
	 * Orders by name with String.compareTo, which is case-sensitive, so "Zeta" sorts before
	 * "alpha".
	 */
	public int compareTo(Measure measure) {

		return this.getName().compareTo(measure.getName());
	}

	/**
	 * Mixes every field that equals compares, with 1231 and 1237 for true and false; it reads the
	 * list field directly, so a null list adds 0 rather than being created.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((activeCustomerAttribute) ? 1231 : 1237);
		result = prime * result
				+ ((distinctCharacterValues == null) ? 0 : distinctCharacterValues.hashCode());
		result = prime * result + inputDataMeasureId;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((role == null) ? 0 : role.hashCode());
		result = prime * result + ((selectedSolutionVariable) ? 1231 : 1237);
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		result = prime * result + ((valueType == null) ? 0 : valueType.hashCode());
		return result;
	}

	/**
	 * Compares only the fields declared here and skips the inherited id, so two measures with
	 * different ids but the same name, settings and values are equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Measure))
			return false;
		Measure other = (Measure) obj;
	
		if (distinctCharacterValues == null) {
			if (other.distinctCharacterValues != null)
				return false;
		} else if (!distinctCharacterValues.equals(other.distinctCharacterValues))
			return false;
		if (inputDataMeasureId != other.inputDataMeasureId)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (role == null) {
			if (other.role != null)
				return false;
		} else if (!role.equals(other.role))
			return false;
		if (type == null) {
			if (other.type != null)
				return false;
		} else if (!type.equals(other.type))
			return false;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		if (valueType == null) {
			if (other.valueType != null)
				return false;
		} else if (!valueType.equals(other.valueType))
			return false;		
		if (selectedSolutionVariable != other.selectedSolutionVariable)
			return false;		
		if (activeCustomerAttribute != other.activeCustomerAttribute)
			return false;		
		return true;
	}

	public boolean isSelectedSolutionVariable() {
		return selectedSolutionVariable;
	}

	public void setSelectedSolutionVariable(boolean selectedSolutionVariable) {
		this.selectedSolutionVariable = selectedSolutionVariable;
	}

	public boolean isActiveCustomerAttribute() {
		return activeCustomerAttribute;
	}

	public void setActiveCustomerAttribute(boolean activeCustomerAttribute) {
		this.activeCustomerAttribute = activeCustomerAttribute;
	}
		
	public String toString() {
		return getName();
	}
}
