package com.ralnoro.bidata.packager;

import java.util.ArrayList;
import java.util.List;

/**
 * A package interaction variable.  This object represents an interaction
 * between variables.
 * 
 * If the _variableList is greater than 1, a faux hierarchy is implied
 * which will combine the effects of a hierarchy and a variable interaction.
 */
public class PackageInteractionVariable {
	/**
	 * The list of variables in this hierarchy.
	 */
	private List<String> _variableList = new ArrayList<String>();

	/**
	 * Constructor for singular identifiers.
	 * @param identifier The single identifer of data items involved.
	 */
	public PackageInteractionVariable(String identifier){
		// A null identifier is stored as given and later returned by getIdentifier.
		_variableList.add(identifier);
	}
	/**
	 * Constructor for hierarchial identifiers. Index 0 is the identifier on
	 * the top of the hierarchy and all following indexes descend in order.
	 * @param identifierList The list of identifiers representing the
	 *        interactions between variables.
	 */
	public PackageInteractionVariable(List<String> identifierList) {
		// The identifiers are copied, so later changes to the caller's list have no effect; a null
		// list throws.
		_variableList.addAll(identifierList);
	}

	/**
	 * Get the identifier of the variable at the given index.  Returns null if
	 * the index is beyond the end of the list.
	 * @param index The index in question.
	 * @return String The identifier at the index.
	 */
	public String getIdentifier(int index){
		String result = null;

		// Indexes past the end give null; a negative index is not guarded and reaches List.get.
		if (index < _variableList.size()){
			result = _variableList.get(index);
		}

		return result;
	}

	/**
	 * This method will only indicate true if there are two variables or more in
	 * this hierarchy.
	 * 
	 * @return True if defined is a faux hierarchy, false if it is otherwise.
	 */
	public boolean isFauxHierarchy() {
		// A single identifier is a plain variable; two or more form the faux hierarchy that
		// combines hierarchy and interaction.
		return _variableList.size() > 1;
	}
}
