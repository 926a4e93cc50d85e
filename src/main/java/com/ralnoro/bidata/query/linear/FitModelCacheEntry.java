package com.ralnoro.bidata.query.linear;

import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.affiliatedItems.AffiliatedItemsInterface;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.IGeneratedModelProvider;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.performance.ExecutionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This is the cache entry for a fit model
 * 
 *
 */
public class FitModelCacheEntry extends GeneratedTableCacheEntry implements IGeneratedModelProvider{
	
	/**
	 * Key type for fit model results. It only forwards to Key, so its behaviour is whatever Key
	 * defines for the query string and timestamp.
	 */
	public static class FitModelKey extends Key{

		/**
		 * Create a new Fit Model Key
		 * @param uniqueQueryString The unique query string
		 * @param lastUpdate The last update of the source table(s)
		 */
		public FitModelKey(String uniqueQueryString, double lastUpdate){
			super(uniqueQueryString, lastUpdate);
		}
		
		
	}
	
	//The definition used in producing this fit model
	private AbstractFitModelDefinition definition;
	//The results from glm
	private ServerActionResults glmResults;
	//The name of the column containing the ID's of the original table (if any)
	private List<String> mainTableColumnNames = new ArrayList<>();
	//The name of the table that was used for scoring the source table
	private String scoreTableName;
	//The name of the column containing the event probabilities
	private String eventProbabilityName;
	//The first query filter that was created
	private Filter mainQueryFilter;
	//The number of rows that query resolved to
	private double firstQueryRowsUsed;
	//The 'value' or event that was scored
	private String event = null;
	private String eventString = null;
	//The generated model that was created
	private GeneratedModel generatedModel = null;
	//Additional information needed to compare this queryCache with a new one
	private List<QueryDataElement> queryDataElementList = null;
	private List<NamedColumnInterface> referencedColumnList = null;
	private List<Hierarchy> hierarchyList = null;
	private List<MeasureColumn> measureList = null;
	private List<AffiliatedItemsInterface> affiliatedItemsList = null;
	//The last received query cache string
	private String displayCacheString = null;
	//Flag for if this is a lasso or not
	private boolean isLasso;
	//The string to use for the start of an effect delimiter
	private String effectDelimiterStart;
	//The string to use for the end of an effect delimiter
	private String effectDelimiterEnd;
	/**
	 * Create a new FitModelCacheEntry object
	 * @param uniqueQueryString The unique querystring
	 * @param timestamp The timestamp of the last data update
	 * @param generatedTables List of tables that were generated
	 * @param errors Errors that occurred during the query
	 * @param definition The fit model definition
	 * @param glmResults Data that results from the Query
	 */
	public FitModelCacheEntry(String uniqueQueryString,
			double timestamp, List<DataSourceInterface> generatedTables,
			Map<String, List<DataError>> errors,
			AbstractFitModelDefinition definition,
			ServerActionResults glmResults,
			List<String> mainTableColumnNames,
			String scoreTableName, String eventProbabilityName,Filter mainQueryFilter,
			double firstQueryRowsUsed, String event, String eventString, 
			GeneratedModel generatedModel, 
			String displayCacheString, boolean isLasso, 
			String effectDelimiterStart, String effectDelimiterEnd,
			List<QueryDataElement> queryDataElementList,
			List<NamedColumnInterface> referencedColumnList,
			List<Hierarchy> hierarchyList,
			List<MeasureColumn> measureList,
			List<AffiliatedItemsInterface> affiliatedItemsList,
			ExecutionListener executionListener, List<DataIdentifierInterface> dataIdentifiers) {
		// The key pairs the unique query string with the data timestamp passed in, so entries
		// built from the same query at different update times carry different keys.
		super(new FitModelKey(uniqueQueryString, timestamp), generatedTables, errors, executionListener, dataIdentifiers);
		//Copy the definition so it is a defensive copy
		this.definition = definition.copy();		
		// This list is stored by reference, so later changes the caller makes to it show up in
		// this entry. Only the copy constructor takes its own list.
		this.mainTableColumnNames = mainTableColumnNames;		
		this.glmResults = glmResults;		
		this.scoreTableName = scoreTableName;		
		this.eventProbabilityName = eventProbabilityName;
		// A null filter stays null. Otherwise the entry keeps its own copy, so later edits to the
		// caller's filter do not change the cached one.
		this.mainQueryFilter = mainQueryFilter == null ? null : mainQueryFilter.makeCopy();
		this.firstQueryRowsUsed = firstQueryRowsUsed;
		// The remaining values and lists are stored exactly as given, with no copying and no null
		// checks.
		this.event = event;
		this.eventString = eventString;
		this.generatedModel = generatedModel;
		this.queryDataElementList = queryDataElementList;
		this.referencedColumnList = referencedColumnList;
		this.hierarchyList = hierarchyList;
		this.measureList = measureList;
		this.affiliatedItemsList = affiliatedItemsList;
		this.displayCacheString = displayCacheString;
		this.isLasso = isLasso;
		this.effectDelimiterStart = effectDelimiterStart;
		this.effectDelimiterEnd = effectDelimiterEnd;
	}
	
	/**
	 * Create a copy of an the specified {@link FitModelCacheEntry}
	 * @param source The query cache entry
	 */
	protected FitModelCacheEntry(FitModelCacheEntry source){
		// The parent state is copied first. The fields below then decide one by one whether the
		// copy shares a value with the source or gets its own.
		super(source);
		//Copy the definition so it is a defensive copy
		this.definition = source.definition.copy();		
		// The results object is shared between the source and the copy, not duplicated.
		this.glmResults = source.glmResults;		
		// The copy gets its own list, so adding or removing names on one entry does not affect the
		// other. This throws NullPointerException if the source list is null, which the setter or
		// the main constructor allow.
		this.mainTableColumnNames = new ArrayList<String>(source.mainTableColumnNames);		
		this.scoreTableName = source.scoreTableName;		
		this.eventProbabilityName = source.eventProbabilityName;
		this.mainQueryFilter = source.mainQueryFilter == null ? null : source.mainQueryFilter.makeCopy();
		this.firstQueryRowsUsed = source.firstQueryRowsUsed;
		this.event = source.event;
		this.eventString = source.eventString;
		// The model goes through ICopyable.assignDeep rather than being shared by reference.
		this.generatedModel = ICopyable.assignDeep(source.generatedModel);
		// These lists are shared with the source. Changing their contents through either entry is
		// seen by both.
		this.queryDataElementList = source.queryDataElementList;
		this.referencedColumnList = source.referencedColumnList;
		this.hierarchyList = source.hierarchyList;
		this.measureList = source.measureList;
		this.affiliatedItemsList = source.affiliatedItemsList;
		this.affiliatedItemsList = source.affiliatedItemsList;
		this.displayCacheString = source.displayCacheString;
		this.isLasso = source.isLasso;
		this.effectDelimiterStart = source.effectDelimiterStart;
		this.effectDelimiterEnd = source.effectDelimiterEnd;

	}

	/**
	 * Copies through the protected copy constructor, so the field-by-field sharing rules above
	 * apply here too.
	 */
	@Override
	public FitModelCacheEntry copy() {
		return new FitModelCacheEntry(this);
	}


	/**
	 * @return the definition
	 */
	public AbstractFitModelDefinition getDefinition() {
		return definition;
	}


	/**
	 * @param definition the definition to set
	 */
	public void setDefinition(AbstractFitModelDefinition definition) {
		// The setter stores the definition as given, without the defensive copy the constructors
		// make. The caller keeps a live reference to it.
		this.definition = definition;
	}


	/**
	 * @return the glmResults
	 */
	public ServerActionResults getGlmResults() {
		return glmResults;
	}


	/**
	 * @param glmResults the glmResults to set
	 */
	public void setGlmResults(ServerActionResults glmResults) {
		this.glmResults = glmResults;
	}

	/**
	 * @return the mainTableColumnNames
	 */
	public List<String> getMainTableColumnNames() {
		// Returns the live list, not a copy, so callers can change the entry's state through it.
		return mainTableColumnNames;
	}


	/**
	 * @param mainTableColumnNames the mainTableColumnNames to set
	 */
	public void setMainTableColumnNames(List<String> mainTableColumnNames) {
		this.mainTableColumnNames = mainTableColumnNames;
	}


	/**
	 * @return the scoreTableName
	 */
	public String getScoreTableName() {
		return scoreTableName;
	}


	/**
	 * @param scoreTableName the scoreTableName to set
	 */
	public void setScoreTableName(String scoreTableName) {
		this.scoreTableName = scoreTableName;
	}


	/**
	 * @return the eventProbabilityName
	 */
	public String getEventProbabilityName() {
		return eventProbabilityName;
	}


	/**
	 * @param eventProbabilityName the eventProbabilityName to set
	 */
	public void setEventProbabilityName(String eventProbabilityName) {
		this.eventProbabilityName = eventProbabilityName;
	}


	/**
	 * @return the mainQueryFilter
	 */
	public Filter getMainQueryFilter() {
		return mainQueryFilter;
	}


	/**
	 * @param mainQueryFilter the mainQueryFilter to set
	 */
	public void setMainQueryFilter(Filter mainQueryFilter) {
		// Stored without makeCopy, unlike the constructors.
		this.mainQueryFilter = mainQueryFilter;
	}


	/**
	 * @return the firstQueryRowsUsed
	 */
	public double getFirstQueryRowsUsed() {
		return firstQueryRowsUsed;
	}


	/**
	 * @param firstQueryRowsUsed the firstQueryRowsUsed to set
	 */
	public void setFirstQueryRowsUsed(double firstQueryRowsUsed) {
		this.firstQueryRowsUsed = firstQueryRowsUsed;
	}

	/**
	 * @return the event
	 */
	public String getEvent() {
		return event;
	}

	/**
	 * @param event the event to set
	 */
	public void setEvent(String event) {
		this.event = event;
	}

	/**
	 * @return the eventString
	 */
	public String getEventString() {
		return eventString;
	}

	/**
	 * @param eventString the eventString to set
	 */
	public void setEventString(String eventString) {
		this.eventString = eventString;
	}

	/**
	 * @return the generatedModel
	 */
	@Override
	public GeneratedModel getGeneratedModel() {
		return generatedModel;
	}

	/**
	 * @param generatedModel the generatedModel to set
	 */
	public void setGeneratedModel(GeneratedModel generatedModel) {
		this.generatedModel = generatedModel;
	}

	/**
	 * @return the queryDataElementList
	 */
	public List<QueryDataElement> getQueryDataElementList() {
		return queryDataElementList;
	}

	/**
	 * @param queryDataElementList the queryDataElementList to set
	 */
	public void setQueryDataElementList(List<QueryDataElement> queryDataElementList) {
		this.queryDataElementList = queryDataElementList;
	}

	/**
	 * @return the referencedColumnList
	 */
	public List<NamedColumnInterface> getReferencedColumnList() {
		return referencedColumnList;
	}

	/**
	 * @param referencedColumnList the referencedColumnList to set
	 */
	public void setReferencedColumnList(List<NamedColumnInterface> referencedColumnList) {
		this.referencedColumnList = referencedColumnList;
	}

	/**
	 * @return the hierarchyList
	 */
	public List<Hierarchy> getHierarchyList() {
		return hierarchyList;
	}

	/**
	 * @param hierarchyList the hierarchyList to set
	 */
	public void setHierarchyList(List<Hierarchy> hierarchyList) {
		this.hierarchyList = hierarchyList;
	}

	/**
	 * @return the measureList
	 */
	public List<MeasureColumn> getMeasureList() {
		return measureList;
	}

	/**
	 * @param measureList the measureList to set
	 */
	public void setMeasureList(List<MeasureColumn> measureList) {
		this.measureList = measureList;
	}

	/**
	 * @return the affiliatedItemsList
	 */
	public List<AffiliatedItemsInterface> getAffiliatedItemsList() {
		return affiliatedItemsList;
	}

	/**
	 * @param affiliatedItemsList the affiliatedItemsList to set
	 */
	public void setAffiliatedItemsList(List<AffiliatedItemsInterface> affiliatedItemsList) {
		this.affiliatedItemsList = affiliatedItemsList;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Only this class's own fields are hashed; nothing from the parent is included. This must
		// stay in step with equals, which compares the same seventeen fields. Any field added to
		// one method must be added to the other.
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((affiliatedItemsList == null) ? 0 : affiliatedItemsList
						.hashCode());
		result = prime * result
				+ ((definition == null) ? 0 : definition.hashCode());
		result = prime
				* result
				+ ((displayCacheString == null) ? 0 : displayCacheString
						.hashCode());
		result = prime
				* result
				+ ((effectDelimiterEnd == null) ? 0 : effectDelimiterEnd
						.hashCode());
		result = prime
				* result
				+ ((effectDelimiterStart == null) ? 0 : effectDelimiterStart
						.hashCode());
		result = prime * result + ((event == null) ? 0 : event.hashCode());
		result = prime
				* result
				+ ((eventProbabilityName == null) ? 0 : eventProbabilityName
						.hashCode());
		result = prime * result
				+ ((eventString == null) ? 0 : eventString.hashCode());
		long temp;
		// A double is hashed through its raw bits, folding the high 32 bits into the low 32. For
		// 1.0 the bits are 0x3FF0000000000000, and high XOR low gives 0x3FF00000.
		temp = Double.doubleToLongBits(firstQueryRowsUsed);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result
				+ ((generatedModel == null) ? 0 : generatedModel.hashCode());
		result = prime * result
				+ ((glmResults == null) ? 0 : glmResults.hashCode());
		result = prime * result
				+ ((hierarchyList == null) ? 0 : hierarchyList.hashCode());
		// These are the same constants Boolean.hashCode uses for true and false.
		result = prime * result + (isLasso ? 1231 : 1237);
		result = prime * result
				+ ((mainQueryFilter == null) ? 0 : mainQueryFilter.hashCode());
		result = prime
				* result
				+ ((mainTableColumnNames == null) ? 0 : mainTableColumnNames
						.hashCode());
		result = prime * result
				+ ((measureList == null) ? 0 : measureList.hashCode());
		result = prime
				* result
				+ ((queryDataElementList == null) ? 0 : queryDataElementList
						.hashCode());
		result = prime
				* result
				+ ((referencedColumnList == null) ? 0 : referencedColumnList
						.hashCode());
		result = prime * result
				+ ((scoreTableName == null) ? 0 : scoreTableName.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Equality is field-by-field value equality over this class's fields only. Two entries
		// with equal fields are equal whatever their parent state holds.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance never equals a plain FitModelCacheEntry, even
		// with identical fields.
		if (getClass() != obj.getClass())
			return false;
		FitModelCacheEntry other = (FitModelCacheEntry) obj;
		if (affiliatedItemsList == null) {
			if (other.affiliatedItemsList != null)
				return false;
		} else if (!affiliatedItemsList.equals(other.affiliatedItemsList))
			return false;
		if (definition == null) {
			if (other.definition != null)
				return false;
		} else if (!definition.equals(other.definition))
			return false;
		if (displayCacheString == null) {
			if (other.displayCacheString != null)
				return false;
		} else if (!displayCacheString.equals(other.displayCacheString))
			return false;
		if (effectDelimiterEnd == null) {
			if (other.effectDelimiterEnd != null)
				return false;
		} else if (!effectDelimiterEnd.equals(other.effectDelimiterEnd))
			return false;
		if (effectDelimiterStart == null) {
			if (other.effectDelimiterStart != null)
				return false;
		} else if (!effectDelimiterStart.equals(other.effectDelimiterStart))
			return false;
		if (event == null) {
			if (other.event != null)
				return false;
		} else if (!event.equals(other.event))
			return false;
		if (eventProbabilityName == null) {
			if (other.eventProbabilityName != null)
				return false;
		} else if (!eventProbabilityName.equals(other.eventProbabilityName))
			return false;
		if (eventString == null) {
			if (other.eventString != null)
				return false;
		} else if (!eventString.equals(other.eventString))
			return false;
		// The comparison uses bit patterns, matching hashCode. This makes 0.0 and -0.0 unequal,
		// while two NaN values compare equal.
		if (Double.doubleToLongBits(firstQueryRowsUsed) != Double
				.doubleToLongBits(other.firstQueryRowsUsed))
			return false;
		if (generatedModel == null) {
			if (other.generatedModel != null)
				return false;
		} else if (!generatedModel.equals(other.generatedModel))
			return false;
		// The result objects decide equality here with their own equals.
		if (glmResults == null) {
			if (other.glmResults != null)
				return false;
		} else if (!glmResults.equals(other.glmResults))
			return false;
		if (hierarchyList == null) {
			if (other.hierarchyList != null)
				return false;
		} else if (!hierarchyList.equals(other.hierarchyList))
			return false;
		// Booleans are compared directly, with no null case to handle.
		if (isLasso != other.isLasso)
			return false;
		if (mainQueryFilter == null) {
			if (other.mainQueryFilter != null)
				return false;
		} else if (!mainQueryFilter.equals(other.mainQueryFilter))
			return false;
		if (mainTableColumnNames == null) {
			if (other.mainTableColumnNames != null)
				return false;
		} else if (!mainTableColumnNames.equals(other.mainTableColumnNames))
			return false;
		if (measureList == null) {
			if (other.measureList != null)
				return false;
		} else if (!measureList.equals(other.measureList))
			return false;
		if (queryDataElementList == null) {
			if (other.queryDataElementList != null)
				return false;
		} else if (!queryDataElementList.equals(other.queryDataElementList))
			return false;
		if (referencedColumnList == null) {
			if (other.referencedColumnList != null)
				return false;
		} else if (!referencedColumnList.equals(other.referencedColumnList))
			return false;
		if (scoreTableName == null) {
			if (other.scoreTableName != null)
				return false;
		} else if (!scoreTableName.equals(other.scoreTableName))
			return false;
		return true;
	}

	/**
	 * @return the displayCacheString
	 */
	public String getDisplayCacheString() {
		return displayCacheString;
	}


	/**
	 * @param displayCacheString the displayCacheString to set
	 */
	public void setDisplayCacheString(String displayCacheString) {
		this.displayCacheString = displayCacheString;
	}


	/**
	 * @return the isLasso
	 */
	public boolean isLasso() {
		return isLasso;
	}


	/**
	 * @param isLasso the isLasso to set
	 */
	public void setLasso(boolean isLasso) {
		this.isLasso = isLasso;
	}


	/**
	 * @return the effectDelimiterStart
	 */
	public String getEffectDelimiterStart() {
		return effectDelimiterStart;
	}


	/**
	 * @param effectDelimiterStart the effectDelimiterStart to set
	 */
	public void setEffectDelimiterStart(String effectDelimiterStart) {
		this.effectDelimiterStart = effectDelimiterStart;
	}


	/**
	 * @return the effectDelimiterEnd
	 */
	public String getEffectDelimiterEnd() {
		return effectDelimiterEnd;
	}


	/**
	 * @param effectDelimiterEnd the effectDelimiterEnd to set
	 */
	public void setEffectDelimiterEnd(String effectDelimiterEnd) {
		this.effectDelimiterEnd = effectDelimiterEnd;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FitModelCacheEntry [definition=");
		builder.append(definition);
		builder.append(", glmResults=");
		builder.append(glmResults);
		builder.append(", mainTableColumnNames=");
		builder.append(mainTableColumnNames);
		builder.append(", scoreTableName=");
		builder.append(scoreTableName);
		builder.append(", eventProbabilityName=");
		builder.append(eventProbabilityName);
		builder.append(", mainQueryFilter=");
		builder.append(mainQueryFilter);
		builder.append(", firstQueryRowsUsed=");
		builder.append(firstQueryRowsUsed);
		builder.append(", event=");
		builder.append(event);
		builder.append(", eventString=");
		builder.append(eventString);
		builder.append(", generatedModel=");
		builder.append(generatedModel);
		builder.append(", queryDataElementList=");
		builder.append(queryDataElementList);
		builder.append(", referencedColumnList=");
		builder.append(referencedColumnList);
		builder.append(", hierarchyList=");
		builder.append(hierarchyList);
		builder.append(", measureList=");
		builder.append(measureList);
		builder.append(", affiliatedItemsList=");
		builder.append(affiliatedItemsList);
		builder.append(", displayCacheString=");
		builder.append(displayCacheString);
		builder.append(", isLasso=");
		builder.append(isLasso);
		builder.append(", effectDelimiterStart=");
		builder.append(effectDelimiterStart);
		builder.append(", effectDelimiterEnd=");
		builder.append(effectDelimiterEnd);
		builder.append(", ");
		// The parent's description is appended last, inside the same brackets.
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}

}
