/*
 * Holds one named, labelled interaction of a given type, with its own list of the model variables
 * it combines. From that list it derives the column names it uses and the subset of categorical
 * variables. Name, label, type and list are fixed at construction, and copy() goes through the
 * copy constructor back into the main constructor. Equality and hash code cover all four fields,
 * and toString is built from the pretty-print lines.
 */
package com.ralnoro.bidata.query.model;

import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.modelComparison.IPrettyPrintable;
import com.ralnoro.bidata.query.modelComparison.PrettyPrintLine;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ModelInteraction implements ICopyable, IPrettyPrintable {

	private final String name;
	private final String label;
	private final EnumModelInteractionType type;

	/**
	 * Deep copies of the variables that are used in the interaction.
	 */
	private final List<ModelVariable> varList;

	/**
	 * A non-default constructor.
	 */
	public ModelInteraction(String name, String label, EnumModelInteractionType type, List<ModelVariable> varList) {
		this.name = name;
		this.label = label;
		this.type = type;
		this.varList = ICopyable.deepCopyList(varList);
	}

	/**
	 * A copy constructor.
	 */
	protected ModelInteraction(ModelInteraction source) {
		// Routing through the main constructor reuses its deepCopyList step, so the copy's list is
		// built anew from the source's rather than being the same list object.
		this(source.name, source.label, source.type, source.varList);
	}

	@Override
	public ModelInteraction copy() {
		return new ModelInteraction(this);
	}

	@Override
	public List<PrettyPrintLine> getPrettyPrintLines() {
		List<PrettyPrintLine> retval = new ArrayList<PrettyPrintLine>();
		retval.add(new PrettyPrintLine("name=" + this.name));
		retval.add(new PrettyPrintLine("label=" + this.label));
		retval.add(new PrettyPrintLine("type=" + this.type));
		retval.addAll(IPrettyPrintable.getListLines("varList=", this.varList));
		IPrettyPrintable.wrapLines(this.getClass().getSimpleName(), retval);
		return retval;
	}

	public String getName() {
		return this.name;
	}

	public String getLabel() {
		return this.label;
	}

	public EnumModelInteractionType getType() {
		return this.type;
	}

	/**
	 * Returns the held list itself, not a copy, so any change made through it also changes what
	 * equals and hashCode report for this object.
	 */
	public List<ModelVariable> getVarList() {
		return this.varList;
	}

	/**
	 * Gathers each variable's used column names, in list order, into a LinkedHashSet, which drops
	 * repeats but keeps first-seen order; e.g. variables using {a, b} and {b, c} give [a, b, c]. A
	 * null list or a variable returning null adds nothing, so the result is empty rather than
	 * null.
	 */
	public Set<String> getUsedColumnNames() {
		Set<String> retval = new LinkedHashSet<String>();
		if (this.varList != null) {
			for (ModelVariable var : this.varList) {
				Set<String> usedColumnNames = var.getUsedColumnNames();
				if (usedColumnNames != null) {
					retval.addAll(usedColumnNames);
				}
			}
		}
		return retval;
	}

	/**
	 * Returns a new list holding the categorical variables themselves, in varList order; it
	 * iterates varList directly, so varList must be non-null here.
	 */
	public List<ModelVariable> getCategories()
	{
		List<ModelVariable> retval = new ArrayList<ModelVariable>();
		for (ModelVariable var : this.varList) {
			if (var.isCategorical()) {
				retval.add(var);
			}
		}
		return retval;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.label == null) ? 0 : this.label.hashCode());
		result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
		result = prime * result + ((this.type == null) ? 0 : this.type.hashCode());
		result = prime * result + ((this.varList == null) ? 0 : this.varList.hashCode());
		return result;
	}

	/**
	 * Because getClass must match, a subclass instance never equals a plain ModelInteraction even
	 * with matching fields; type is compared by reference and varList by List.equals, element by
	 * element in order.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (this.getClass() != obj.getClass())
			return false;
		ModelInteraction other = (ModelInteraction) obj;
		if (this.label == null) {
			if (other.label != null)
				return false;
		} else if (!this.label.equals(other.label))
			return false;
		if (this.name == null) {
			if (other.name != null)
				return false;
		} else if (!this.name.equals(other.name))
			return false;
		if (this.type != other.type)
			return false;
		if (this.varList == null) {
			if (other.varList != null)
				return false;
		} else if (!this.varList.equals(other.varList))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return IPrettyPrintable.toString(this);
	}

}
