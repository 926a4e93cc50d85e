package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.ICopyable;
import com.ralnoro.analytics.mo.model.IDirtyState;
import com.ralnoro.analytics.mo.model.measure.MeasureFilter;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterType;
import com.ralnoro.analytics.mo.model.measure.MeasureType;
import com.ralnoro.analytics.mo.model.measure.SolutionVariable;
import com.ralnoro.analytics.mo.model.scenario.convertForReports.ScenarioReportHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This object represents the measure filters that are part of each scenario.  These filters
 * are not a property of any specific data source but are instead categorized as belonging 
 * to either a customer or communication filter.  This allows the same set of filters to be used
 * with multiple data sources/models. 
 *
 */

public class ScenarioMeasureFilters implements Serializable, ICopyable, IDirtyState {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The set of filters (based off customer attributes that when selected produce a value of true or 1
	 * and when not selected produce a value of false 0)
	 */
	private List<MeasureFilter> customerFilters = new ArrayList<MeasureFilter>();
	
	/**
	 * The set of filters (based off communication attributes which when selected produce a value of true or 1
	 * and when not selected produce a value of false 0)
	 */
	private List<MeasureFilter> communicationFilters = new ArrayList<MeasureFilter>();
	
	private List<MeasureFilter> deletedCustomerFilters = new ArrayList<MeasureFilter>();
	
	private List<MeasureFilter> deletedCommunicationFilters = new ArrayList<MeasureFilter>();
	
	private boolean dirty;
	
	/**
	 * Creates a copy of this object and its data
	 */
	@Override
	public ICopyable copy() {
		// Only the active customer and communication lists are deep-copied; the deleted-filter
		// lists start empty in the copy and its dirty flag stays false, so pending deletions do
		// not carry over.
		ScenarioMeasureFilters copy = new ScenarioMeasureFilters();
		
		for (int i = 0; i < this.customerFilters.size(); i++) {
			MeasureFilter filter = this.customerFilters.get(i);
			copy.customerFilters.add(filter.copy());
		}
		
		for (int i = 0; i < this.communicationFilters.size(); i++) {
			MeasureFilter filter = this.communicationFilters.get(i);
			copy.communicationFilters.add(filter.copy());
		}
		
		return copy;
	}
	
	/**
	 * Intentionally has no body: calling it leaves this object unchanged whatever is passed,
	 * including null.
	 */
	public void refresh(ScenarioMeasureFilters filters) {
	}
	
	/**
	 * Returns all the filters associated with the scenario
	 */
	public List<MeasureFilter> getAllFilters() {
		// Returns a fresh list, customer filters first and then communication filters; adding to
		// or removing from it leaves the stored lists unchanged, although the filter objects
		// inside are shared.
		List<MeasureFilter> measures = new ArrayList<MeasureFilter>();
		measures.addAll(getCustomerFilters());
		measures.addAll(getCommunicationFilters());
		return measures;
	}
	
	/**
	 * @return the communicationFilters (based off communication attributes which when selected produce a value of true
	 * or 1 and when not selected produce a value of false 0)
	 */
	public List<MeasureFilter> getCommunicationFilters() {
		return communicationFilters;
	}
	
	/**
	 * @param communicationFilters the communicationFilters to set (based off communication attributes which when 
	 * selected produce a value of true or 1 and when not selected produce a value of false 0) 
	 */
	public void setCommunicationFilters(List<MeasureFilter> communicationFilters) {
		this.communicationFilters = communicationFilters;
	}
	
	/**
	 * @return the customerFilters
	 */
	public List<MeasureFilter> getCustomerFilters() {
		// Returns the live backing list, so callers that add or remove filters change this object
		// directly.
		return customerFilters;
	}
	
	/**
	 * @param customerFilters the customerFilters to set
	 */
	public void setCustomerFilters(List<MeasureFilter> customerFilters) {
		// Keeps the given reference without copying it; passing null makes the lookup and copy
		// methods throw later.
		this.customerFilters = customerFilters;
	}
	
	/**
	 * @return the deleted customer filters still awaiting deletion of their backing calculations
	 */
	public List<MeasureFilter> getDeletedCustomerFilters() {
		return deletedCustomerFilters;
	}
	
	/**
	 * @param deletedFilters the deleted customer filters still awaiting deletion of their backing calculations
	 */
	public void setDeletedCustomerFilters(List<MeasureFilter> deletedFilters) {
		this.deletedCustomerFilters = deletedFilters;
	}
	
	/**
	 * @return the deleted communication filters still awaiting deletion of their backing calculations
	 */
	public List<MeasureFilter> getDeletedCommunicationFilters() {
		return deletedCommunicationFilters;
	}
	
	/**
	 * @param deletedFilters the deleted communication filters still awaiting deletion of their backing calculations
	 */
	public void setDeletedCommunicationFilters(List<MeasureFilter> deletedFilters) {
		this.deletedCommunicationFilters = deletedFilters;
	}
	
	/**
	 * @return all the deleted filters still awaiting deletion of their backing calculations
	 */
	public List<MeasureFilter> getDeletedFilters() {
		// A fresh list of deleted customer filters followed by deleted communication filters;
		// empty when nothing is pending.
		List<MeasureFilter> entries = new ArrayList<MeasureFilter>();
		entries.addAll(getDeletedCustomerFilters());
		entries.addAll(getDeletedCommunicationFilters());
		return entries;
	}
	
	/**
	 * Get a list of all the filters that have become dirty.
	 */
	public List<MeasureFilter> getDirtyFilters() {
		// Uses the same rule as the per-kind methods, so filters that are still new are left out
		// even when they are dirty.
		List<MeasureFilter> entries = new ArrayList<MeasureFilter>();
		entries.addAll(getDirtyCustomerFilters());
		entries.addAll(getDirtyCommunicationFilters());
		return entries;
	}
	
	/**
	 * Get a list of all the customer attribute filters that have become dirty, excluding
	 * new ones.
	 */
	public List<MeasureFilter> getDirtyCustomerFilters() {
		return getDirtyFilters(this.getCustomerFilters());
	}
	
	/**
	 * Get a list of all the communication attribute filters that have become dirty, excluding
	 * new ones.
	 */
	public List<MeasureFilter> getDirtyCommunicationFilters() {
		return getDirtyFilters(this.getCommunicationFilters());
	}
	
	/**
	 * A filter counts as dirty only when it is also not new; new filters are reported by
	 * getNewFilters instead, so no filter appears in both results.
	 */
	private List<MeasureFilter> getDirtyFilters(List<MeasureFilter> filters) {
		List<MeasureFilter> dirtyFilters = new ArrayList<MeasureFilter>();
		for (int i = 0; i < filters.size(); i++) {
			MeasureFilter filter = filters.get(i);
			if (filter.isDirty() && !filter.isNew()) {
				dirtyFilters.add(filter);
			}
		}
		return dirtyFilters;
	}
	
	/**
	 * Get a list of all the new customer filters
	 */
	public List<MeasureFilter> getNewCustomerFilters() {
		return getNewFilters(this.getCustomerFilters());
	}
	
	public List<MeasureFilter> getNewCommunicationFilters() {
		return getNewFilters(this.getCommunicationFilters());
	}
	
	/**
	 * Returns filters whose isNew flag is set, in list order; an empty input gives an empty list.
	 */
	private List<MeasureFilter> getNewFilters(List<MeasureFilter> filters) {
		ArrayList<MeasureFilter> newFilters = new ArrayList<MeasureFilter>();
		for (int i = 0; i < filters.size(); i++) {
			MeasureFilter filter = filters.get(i);
			if (filter.isNew()) {
				newFilters.add(filter);
			}
		}
		return newFilters;
	}
	
	@Override
	public boolean isDirty() {
		return this.dirty;
	}
	
	@Override
	public void setDirty(boolean dirty) {
		// Setting dirty to true marks only this container; the contained filters are cleared only
		// when the flag is set to false.
		this.dirty = dirty;
		
		// When marking as non-dirty reset the contained measures as non-dirty
		if (!dirty) {
			// Builds a combined list so one loop clears both kinds. The deleted lists are left
			// alone and their filters keep their dirty state.
			List<MeasureFilter> list = new ArrayList<MeasureFilter>(); 
			list.addAll(this.customerFilters);
			list.addAll(this.communicationFilters);
			for (int i = 0; i < list.size(); i++) {
				MeasureFilter filter = list.get(i);
				filter.setDirty(false);
			}
		}
	}
	
	/**
	 * This method removes all the ids assigned to measure filters so that they appear new
	 */
	public void resetAllMeasureFilterIds() {
		resetCustomerMeasureFilterIds();
		resetCommunicationMeasureFilterIds();
	}
	
	/**
	 * This method removes all the ids assigned to measure filters so that they appear new
	 */
	public void resetCustomerMeasureFilterIds() {
		resetMeasureFilterIds(this.getCustomerFilters());
	}
	
	/**
	 * This method removes all the ids assigned to measure filters so that they appear new
	 */
	public void resetCommunicationMeasureFilterIds() {
		resetMeasureFilterIds(this.getCommunicationFilters());
	}
	
	/**
	 * Sets every id to -1 so the filters read as unsaved; lookups by id afterwards match -1 and
	 * return the first such filter.
	 */
	private void resetMeasureFilterIds(List<MeasureFilter> filters) {
		for (int i = 0; i < filters.size(); i++) {
			MeasureFilter filter = filters.get(i);
			filter.setId(-1);
		}
	}
	
	/**
	 * Returns the measure filter belonging to the customer that has the given id
	 * or null if not found
	 */
	public MeasureFilter getCustomerFilterWithId(int id) {
		return getMeasureFilterWithId(this.getCustomerFilters(), id);
	}
	
	/**
	 * Returns the measure filter (based off a communication filter) that has the given id
	 * or null if not found
	 */
	public MeasureFilter getCommunicationFilterWithId(int id) {
		return getMeasureFilterWithId(this.getCommunicationFilters(), id);
	}
	
	/**
	 * Linear scan that returns the first match, so with duplicate ids the earlier filter wins;
	 * null when nothing matches or the list is empty.
	 */
	private MeasureFilter getMeasureFilterWithId(List<MeasureFilter> filters, int id) {		
		MeasureFilter filter = null;
		for (int i = 0; i < filters.size(); i++) {
			MeasureFilter temp = filters.get(i);
			if (temp.getId() == id) {
				filter = temp;
				break;
			}
		}
		return filter;
	}
	
	/**
	 * Assigns cache ids to each filter that can be downloaded to conserve memory
	 */
	public void assignCacheIds() {
		// Cache ids are list positions and are numbered separately for each list, so a customer
		// filter and a communication filter can both get the same id. For example, two customer
		// filters get 0 and 1, and the first communication filter also gets 0.
		for (int i = 0; i < this.customerFilters.size(); i++) {
			MeasureFilter filter = this.customerFilters.get(i);
			filter.setCacheId(i);
		}
		
		for (int i = 0; i < this.communicationFilters.size(); i++) {
			MeasureFilter filter = this.communicationFilters.get(i);
			filter.setCacheId(i);
		}
	} 
	
	/**
	 * Return the selected measures as instances of SolutionVariable.  Note that these measures
	 * have origin code 3 indicating that the filter originates from a user defined scenario measure 
	 * filter 
	 */
	public ArrayList<SolutionVariable> getSelectedSolutionVariables() {
		// Customer filters are emitted before communication filters, each in list order. Each
		// entry is a new SolutionVariable, not linked to the filter.
		ArrayList<SolutionVariable> selectedSolutionVarList = new ArrayList<SolutionVariable>();
		
		List<MeasureFilter> customerFilters = this.getCustomerFilters();
		for (int i = 0; i < customerFilters.size(); i++) {
			MeasureFilter measureFilter = customerFilters.get(i);
			if (measureFilter.isSelectedSolutionVariable()) {
				SolutionVariable selectedSolutionVar = new SolutionVariable();
				selectedSolutionVar.setId(measureFilter.getId());
				selectedSolutionVar.setName(measureFilter.getName());
				selectedSolutionVar.setSelected(true);
				MeasureFilterType measureFilterType = measureFilter.getType();
				// The measure type follows the filter's own type, not the list it sits in; any
				// type other than CUSTOMER maps to COMMUNICATION.
				selectedSolutionVar.setMeasureType(measureFilterType == MeasureFilterType.CUSTOMER ? MeasureType.CUSTOMER : MeasureType.COMMUNICATION);
				selectedSolutionVar.setMeasureValueType(measureFilter.getValueType());
				// Origin code 3 marks a variable built from a scenario measure filter.
				selectedSolutionVar.setOriginCode(3);
				// The expression is the display string of the filter criteria.
				selectedSolutionVar.setExpression(ScenarioReportHelper.createFilterCriteriaDisplayString(measureFilter));
				selectedSolutionVarList.add(selectedSolutionVar);
			}
		}
		
		List<MeasureFilter> communicationFilters = this.getCommunicationFilters();
		for (int i = 0; i < communicationFilters.size(); i++) {
			MeasureFilter measureFilter = communicationFilters.get(i);
			if (measureFilter.isSelectedSolutionVariable()) {
				SolutionVariable selectedSolutionVar = new SolutionVariable();
				selectedSolutionVar.setId(measureFilter.getId());
				selectedSolutionVar.setName(measureFilter.getName());
				selectedSolutionVar.setSelected(true);
				MeasureFilterType measureFilterType = measureFilter.getType();
				// Same mapping as for customer filters: the filter's type decides, so a
				// CUSTOMER-typed filter in this list still yields a customer measure.
				selectedSolutionVar.setMeasureType(measureFilterType == MeasureFilterType.CUSTOMER ? MeasureType.CUSTOMER : MeasureType.COMMUNICATION);
				selectedSolutionVar.setMeasureValueType(measureFilter.getValueType());
				selectedSolutionVar.setOriginCode(3);
				selectedSolutionVar.setExpression(ScenarioReportHelper.createFilterCriteriaDisplayString(measureFilter));
				selectedSolutionVarList.add(selectedSolutionVar);
			}
		}
		
		return selectedSolutionVarList;
	}
}
