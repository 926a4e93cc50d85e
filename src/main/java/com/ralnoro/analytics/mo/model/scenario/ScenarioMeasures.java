package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.ICopyable;
import com.ralnoro.analytics.mo.model.IDirtyState;
import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.measure.MeasureRole;
import com.ralnoro.analytics.mo.model.measure.MeasureType;
import com.ralnoro.analytics.mo.model.measure.MeasureValueType;
import com.ralnoro.analytics.mo.model.measure.SolutionVariable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This object manages the scenario measure information including the measures that belong to
 * the scenario and which ones belong to each data.
 *
 */
public class ScenarioMeasures implements Serializable, ICopyable, IDirtyState {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The set of measures that are calculated by the scenario.
	 */
	private List<Measure> calculatedMeasures = new ArrayList<Measure>();
	
	/**
	 * Final, and it has no setter: callers change the pending deletions only through the list
	 * returned by the getter.
	 */
	private final List<Measure> deletedCalculatedMeasures = new ArrayList<Measure>();
	
	/**
	 * The set of measures that exist within the input dataset
	 */
	private List<Measure> inputDataMeasures = new ArrayList<Measure>();
	
	/**
	 * The set of pre-calculated measures, Marketing optimization
	 */
	private List<Measure> preCalculatedMeasures = new ArrayList<Measure>();
	
	/**
	 * Whether or not the measures belonging to this scenario are dirty
	 */
	private boolean dirty;
	
	/**
	 * Creates a copy of this object and its data
	 */
	@Override
	public ICopyable copy() {
		// Only input-data, pre-calculated and calculated measures are deep-copied; the copy's
		// deleted list starts empty and its dirty flag is false.
		ScenarioMeasures copy = new ScenarioMeasures();
		
		for (int i = 0; i < this.inputDataMeasures.size(); i++) {
			Measure measure = this.inputDataMeasures.get(i);
			copy.inputDataMeasures.add(measure.copy());
		}
		
		for (int i = 0; i < this.preCalculatedMeasures.size(); i++) {
			Measure measure = this.preCalculatedMeasures.get(i);
			copy.preCalculatedMeasures.add(measure.copy());
		}
		
		for (int i = 0; i < this.calculatedMeasures.size(); i++) {
			Measure measure = this.calculatedMeasures.get(i);
			copy.calculatedMeasures.add(measure.copy());
		}
		
		return copy;
	}
	
	/**
	 * Return all the measures defined for the scenario
	 */
	public List<Measure> getScenarioMeasures() {
		// A fresh list with pre-calculated measures first, then calculated ones; input-data
		// measures are not included.
		List<Measure> measures = new ArrayList<Measure>();
		measures.addAll(getPreCalculatedMeasures());
		measures.addAll(getCalculatedMeasures());
		return measures;
	}
	
	
	/**
	 * @return the preCalculatedMeasures
	 */
	public List<Measure> getPreCalculatedMeasures() {
		return preCalculatedMeasures;
	}
	
	/**
	 * @param preCalculatedMeasures the preCalculatedMeasures to set
	 */
	public void setPreCalculatedMeasures(List<Measure> preCalculatedMeasures) {
		this.preCalculatedMeasures = preCalculatedMeasures;
	}
	
	
	/**
	 * @return the calculated measures
	 */
	public List<Measure> getCalculatedMeasures() {
		// Returns the live backing list; adding to or removing from it changes this object
		// directly.
		return calculatedMeasures;
	}
	
	/**
	 * @param calculatedMeasures the calculated measures to set
	 */
	public void setCalculatedMeasures(List<Measure> calculatedMeasures) {
		this.calculatedMeasures = calculatedMeasures;
	}
	
	/**
	 * @return the inputDataMeasures
	 */
	public List<Measure> getInputDataMeasures() {
		return inputDataMeasures;
	}
	
	/**
	 * @param inputDataMeasures the inputDataMeasures to set
	 */
	public void setInputDataMeasures(List<Measure> inputDataMeasures) {
		this.inputDataMeasures = inputDataMeasures;
	}
	
	/**
	 * @return the instance to the list containing the measures to remove from the Scenario.
	 */
	public List<Measure> getDeletedCalculatedMeasures() {
	    return deletedCalculatedMeasures;
	}
	
	/**
	 * Get a list of all the measures that have become dirty.
	 */
	public List<Measure> getDirtyPreCalculatedMeasures() {
		return getDirtyMeasures(this.getPreCalculatedMeasures());
	}
	
	/**
	 * Get a list of all the measures that have become dirty.
	 */
	public List<Measure> getDirtyCalculatedMeasures() {
		return getDirtyMeasures(this.getCalculatedMeasures());
	}
	
	/**
	 * Get a list of all the measures that have become dirty.
	 */
	public List<Measure> getDirtyMeasures(List<Measure> measures) {
		// Leaves out new measures even when they are dirty; those come from
		// getNewCalculatedMeasures instead, so no measure appears in both.
		List<Measure> dirtyMeasures = new ArrayList<Measure>();
		for (int i = 0; i < measures.size(); i++) {
			Measure measure = measures.get(i);
			if (measure.isDirty() && !measure.isNew()) {
				dirtyMeasures.add(measure);
			}
		}
		return dirtyMeasures;
	}
	
	/**
	 * Get a list of all the measures that are new
	 */
	public List<Measure> getNewCalculatedMeasures() {
		List<Measure> measures = new ArrayList<Measure>();
		
		for (int i = 0; i < calculatedMeasures.size(); i++) {
			Measure measure = calculatedMeasures.get(i);
			if (measure.isNew()) {
				measures.add(measure);
			}
		}
		
		return measures;
	}
	
	/**
	 * Return the names for all of the objective expressions eligible for the optimization objective.
	 * 
	 * All pre-calculated and calculated measures that are numeric customer or communication
	 * measures -OR- offer measures are eligible for an objective attribute.
	 * 
	 * @return a list of names
	 */
	public List<String> getObjectiveAttributeNames() {
		// Pre-calculated names come before calculated ones, each in list order; duplicate names
		// are kept as they are.
		List<String> names = new ArrayList<String>();
		// Pre-Calculated Measures
		for (int i = 0; i < preCalculatedMeasures.size(); i++) {
			Measure measure = preCalculatedMeasures.get(i);
			if (isObjectiveAttributeCandidate(measure)) {
				names.add(measure.getName());
			}
		}
		// Scenario Measures
		for (int i = 0; i < calculatedMeasures.size(); i++) {
            Measure measure = calculatedMeasures.get(i);
            if (isObjectiveAttributeCandidate(measure)) {
    			names.add(measure.getName());
            }
        }
		
		return names;
	}

    /**
     * @return true if the measure is a valid objective attribute candidate
     */
    private boolean isObjectiveAttributeCandidate(Measure measure) {
        // Offer measures qualify whatever their value type; customer and communication measures
        // qualify only if numeric.
        boolean isNumericCustomerAttribute = measure.getValueType().isNumeric() && measure.getType().isCustomer();
    	boolean isCustomerOfferAttribute = measure.getType().isOffer();
    	boolean isNumericCommunicationAttribute = measure.getValueType().isNumeric() && measure.getType().isCommunication();

        return isNumericCustomerAttribute || isCustomerOfferAttribute || isNumericCommunicationAttribute;
    }
	
	@Override
	public boolean isDirty() {
		return this.dirty;
	}
	
	@Override
	public void setDirty(boolean dirty) {
		// Setting true flags only the container. Setting false clears the pre-calculated and
		// calculated measures; input-data measures and deleted measures keep their state.
		this.dirty = dirty;
		
		// When marking as non-dirty reset the contained measures as non-dirty
		if (!dirty) {
			List<Measure> list = new ArrayList<Measure>(); 
			list.addAll(this.preCalculatedMeasures);
			list.addAll(this.calculatedMeasures);
			for (int i = 0; i < list.size(); i++) {
				Measure measure = list.get(i);
				measure.setDirty(false);
			}
		}
	}
	
	/**
	 * This method removes all the ids assigned to measures so that they appear new
	 */
	public void resetCalculatedMeasureIds() {
		// Only calculated measures get the -1 id that marks them as unsaved; pre-calculated and
		// input-data ids stay unchanged.
		for (int i = 0; i < getCalculatedMeasures().size(); i++) {
			Measure measure = getCalculatedMeasures().get(i);
			measure.setId(-1);
		}
	}
	
	/**
	 * Returns all of the customer measures associated with the input data
	 */
	public List<Measure> getInputDataCustomerMeasures() {
		return getMeasuresOfType(getInputDataMeasures(), MeasureType.CUSTOMER);
	}
	
	/**
	 * Returns all of the offer measures associated with the input data
	 */
	public List<Measure> getInputDataOfferMeasures() {
		return getMeasuresOfType(getInputDataMeasures(), MeasureType.OFFER);
	}
	
	/**
	 * Returns all of the communication measures associated with the input data
	 */
	public List<Measure> getInputDataCommunicationMeasures() {
		return getMeasuresOfType(getInputDataMeasures(), MeasureType.COMMUNICATION);
	}
	
	/**
	 * Returns all the customer measures among the calculated measures.
	 */
	public List<Measure> getCalculatedCustomerMeasures() {
		return getMeasuresOfType(getCalculatedMeasures(), MeasureType.CUSTOMER);
	}
	
	/**
	 * Returns all the offer measures among the calculated measures.
	 */
	public List<Measure> getCalculatedOfferMeasures() {
		return getMeasuresOfType(getCalculatedMeasures(), MeasureType.OFFER);
	}
	
	/**
	 * Returns all the communication measures among the calculated measures.
	 */
	public List<Measure> getCalculatedCommunicationMeasures() {
		return getMeasuresOfType(getCalculatedMeasures(), MeasureType.COMMUNICATION);
	}
	
	private List<Measure> getMeasuresOfType(List<Measure> potentialMeasures, MeasureType type) {
		List<Measure> measures = new ArrayList<Measure>();
		for (int i = 0; i < potentialMeasures.size(); i++) {
			Measure measure = potentialMeasures.get(i);
			// Types are compared by code rather than by reference.
			if (measure.getType().getCode() == type.getCode()) {
				measures.add(measure);
			}
		}
		return measures;
	}
	
	/**
	 * Returns all numeric measures with the given role
	 */
	public List<Measure> getAllNumericMeasuresWithRole(MeasureRole role) {
		return getMeasuresWithRole(getAllNumericMeasures(), role);
	}
	
	public List<String> getAllNumericMeasureNames() {
		List<Measure> measures = getAllNumericMeasures();
		List<String> measureNames = new ArrayList<String>(measures.size());
		for (int i = 0; i < measures.size(); i++) {
			Measure measure = measures.get(i);
			measureNames.add(measure.getName());
		}
		return measureNames;
	}
	
	/**
	 * Returns the numeric pre-calculated measures as well as the 
	 * numeric calculated measures associated with the scenario
	 */
	public List<Measure> getAllNumericMeasures() {
		List<Measure> measures = new ArrayList<Measure>();
		// Pre-calculated measures come first, so a name lookup over this list finds a
		// pre-calculated measure before a calculated one with the same name.
		measures.addAll(getMeasuresOfTypeValue(getPreCalculatedMeasures(), MeasureValueType.NUMERIC));
		measures.addAll(getMeasuresOfTypeValue(getCalculatedMeasures(), MeasureValueType.NUMERIC));
		return measures;
	}
	
	/**
	 * Returns all of the numeric pre-calculated measures.
	 */
	public List<Measure> getNumericPreCalculatedMeasures() {
		return getMeasuresOfTypeValue(getPreCalculatedMeasures(), MeasureValueType.NUMERIC);
	}
	
	private List<Measure> getMeasuresOfTypeValue(List<Measure> potentialMeasures, MeasureValueType valueType) {
		List<Measure> measures = new ArrayList<Measure>();
		for (int i = 0; i < potentialMeasures.size(); i++) {
			Measure measure = potentialMeasures.get(i);
			if (measure.getValueType().getCode() == valueType.getCode()) {
				measures.add(measure);
			}
		}
		return measures;
	}
	
	/**
	 * Returns the numeric measure with the given id taken from the input data
	 * or null if not found
	 */
	public Measure getInputDataNumericCustomerMeasureWithId(int id) {
		// Looks only at input-data customer measures whose value type is numeric; an id that
		// belongs to a character measure returns null.
		List<Measure> measures = getMeasuresOfTypeValue(getInputDataCustomerMeasures(), MeasureValueType.NUMERIC);
		return getMeasure(measures, id);
	}
	
	/**
	 * Returns the character measure with the given id taken from the input data
	 * or null if not found
	 */
	public Measure getInputDataCharacterCustomerMeasureWithId(int id) {
		List<Measure> measures = getMeasuresOfTypeValue(getInputDataCustomerMeasures(), MeasureValueType.CHARACTER);
		return getMeasure(measures, id);
	}
	
	/**
	 * Returns the numeric communication measure with the given id taken from the input data
	 * or null if not found
	 */
	public Measure getInputDataNumericCommunicationMeasureWithId(int id) {
		List<Measure> measures = getMeasuresOfTypeValue(getInputDataCommunicationMeasures(), MeasureValueType.NUMERIC);
		return getMeasure(measures, id);
	}
	
	/**
	 * Returns the character communication measure with the given id taken from the input data
	 * or null if not found
	 */
	public Measure getInputDataCharacterCommunicationMeasureWithId(int id) {
		List<Measure> measures = getMeasuresOfTypeValue(getInputDataCommunicationMeasures(), MeasureValueType.CHARACTER);
		return getMeasure(measures, id);
	}
	
	/**
	 * Returns the offer measure taken from the input data belonging to the scenario
	 * or null if not found
	 */
	public Measure getInputDataOfferMeasureWithId(int id) {
		List<Measure> measures = getInputDataOfferMeasures();
		return getMeasure(measures, id);
	}
	
	
	public Measure getCalculatedCustomerOrOfferMeasureWithId(int id) {
		// Customer measures are searched before offer measures, so if an id appears in both groups
		// the customer measure is returned.
		List<Measure> measures = new ArrayList<Measure>();
		measures.addAll(getCalculatedCustomerMeasures());
		measures.addAll(getCalculatedOfferMeasures());
		return getMeasure(measures, id);
	}
	
	public Measure getCalculatedCommunicationMeasureWithId(int id) {
		return getMeasure(getCalculatedCommunicationMeasures(), id);
	}
	
	/**
	 * Returns the first measure with a matching id, or null if none matches.
	 */
	private Measure getMeasure(List<Measure> measures, int id) {		
		Measure measure = null;
		for (int i = 0; i < measures.size(); i++) {
			Measure temp = measures.get(i);
			if (temp.getId() == id) {
				measure = temp;
				break;
			}
		}
		return measure;
	}
	
	/**
	 * Returns all of the measures from the list that have the given role
	 */
	private List<Measure> getMeasuresWithRole(List<Measure> measures, MeasureRole role) {
		List<Measure> measuresWithRole = new ArrayList<Measure>();
		for (int i = 0; i < measures.size(); i++) {
			Measure measure = measures.get(i);
			// Roles are compared by code; the list passed in holds numeric measures only.
			if (measure.getRole().getCode() == role.getCode()) {
				measuresWithRole.add(measure);
			}
		}
		return measuresWithRole;
	}
	
	
	/**
	 * Returns true if the measure is a calculated measure belonging to the scenario.
	 */
	public boolean isCalculatedMeasure(Measure measure) {
		boolean found = false;
		for (int i = 0; i < getCalculatedMeasures().size(); i++) {
			Measure temp = getCalculatedMeasures().get(i);
			// Membership is decided by name, not by id or identity, so a copy or another measure
			// with the same name counts as a match.
			if (temp.getName().equals(measure.getName())) {
				found = true;
				break;
			}
		}
		
		return found;
	}
	
	/**
	 * Returns true if the measure is a pre-calculated measure belonging to the scenario.
	 */
	public boolean isPreCalculatedMeasure(Measure measure) {
		boolean found = false;
		for (int i = 0; i < getPreCalculatedMeasures().size(); i++) {
			Measure temp = getPreCalculatedMeasures().get(i);
			if (temp.getName().equals(measure.getName())) {
				found = true;
				break;
			}
		}
		
		return found;
	}
	
	/**
	 * Returns true if the measure is one of the measures associated with the input data
	 */
	public boolean isInputDataMeasure(Measure measure) {
		boolean found = false;
		for (int i = 0; i < getInputDataMeasures().size(); i++) {
			Measure temp = getInputDataMeasures().get(i);
			if (temp.getName().equals(measure.getName())) {
				found = true;
				break;
			}
		}
		
		return found;
	}
	
	/**
	 * Returns the pre-calculated or calculated measure with the given name or null if not found
	 */
	public Measure getNumericMeasureWithName(String name) {
		// Despite the method's name, value type is not checked, so a character measure with a
		// matching name is also returned. Pre-calculated measures are checked first.
		Measure measure = null;
		
		List<Measure> measures = new ArrayList<Measure>();
		measures.addAll(getPreCalculatedMeasures());
		measures.addAll(getCalculatedMeasures());
		
		for (int i = 0; i < measures.size(); i++) {
			Measure temp = measures.get(i);
			if (temp.getName().equals(name)) {
				measure = temp;
				break;
			}
		}
		return measure;
	}
	
	/**
	 * Return the selected measures as instances of SolutionVariable
	 * 
	 */
	public ArrayList<SolutionVariable> getSelectedSolutionVariables() {
		ArrayList<SolutionVariable> selectedSolutionVarList = new ArrayList<SolutionVariable> ();
		
		// Only input-data measures and calculated measures are emitted; pre-calculated measures
		// never appear in this result.
		List<Measure> inputDataMeasures = this.getInputDataMeasures();
		for (int i = 0; i < inputDataMeasures.size(); i++) {
			Measure measure = inputDataMeasures.get(i);
			if (measure.isSelectedSolutionVariable()) {
				SolutionVariable selectedSolutionVar = new SolutionVariable();
				selectedSolutionVar.setId(measure.getId());
				selectedSolutionVar.setName(measure.getName());
				selectedSolutionVar.setSelected(true);
				MeasureType measureType = measure.getType();
				MeasureValueType measureValueType = measure.getValueType();
				selectedSolutionVar.setMeasureType(measureType);
				selectedSolutionVar.setMeasureValueType(measureValueType);
				// The origin code depends on the type and the value type. For example, an active
				// numeric customer attribute gets 1, a non-active one gets 4, and any non-numeric
				// customer measure gets 5.
				if (measureType == MeasureType.CUSTOMER) {
					// Customer origin is the active customer attributes (1 in WS for numerics / 5 otherwise) or database (4 in WS for numerics / 5 otherwise)
					if (measure.isActiveCustomerAttribute()) {
						selectedSolutionVar.setOriginCode(measureValueType == MeasureValueType.NUMERIC ? 1 : 5);
					} else {
						selectedSolutionVar.setOriginCode(measureValueType == MeasureValueType.NUMERIC ? 4 : 5);
					}
				} else if (measure.getType() == MeasureType.OFFER) {
					// Offer origin is the active offers (1 in WS)
					selectedSolutionVar.setOriginCode(1);
				} else {
					// Communication origin is the active communication channels (1 in WS for numerics / 5 otherwise)
					selectedSolutionVar.setOriginCode(measureValueType == MeasureValueType.NUMERIC ? 1 : 5);
				}
				// Input-data variables carry an empty expression; calculated ones further down use
				// the measure's value as the expression.
				selectedSolutionVar.setExpression("");
				selectedSolutionVarList.add(selectedSolutionVar);
			}
		}
		
		List<Measure> calculatedMeasures = getCalculatedMeasures();
		for (int i = 0; i < calculatedMeasures.size(); i++) {
			Measure measure = calculatedMeasures.get(i);
			if (measure.isSelectedSolutionVariable()) {
				SolutionVariable selectedSolutionVar = new SolutionVariable();
				selectedSolutionVar.setId(measure.getId());
				selectedSolutionVar.setName(measure.getName());
				selectedSolutionVar.setSelected(true);
				selectedSolutionVar.setMeasureType(measure.getType());
				selectedSolutionVar.setMeasureValueType(measure.getValueType());
				// Origin code 2 marks a variable built from a calculated scenario measure;
				// filter-based variables use 3.
				selectedSolutionVar.setOriginCode(2);
				selectedSolutionVar.setExpression(measure.getValue());
				selectedSolutionVarList.add(selectedSolutionVar);
			}
		}
		return selectedSolutionVarList;
	}
}
