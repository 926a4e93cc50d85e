package com.ralnoro.bidata.result;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances of this class provide column information by delegating to
 * a {@link QueryDataElement}.
 * Example: getDefinedAggregation() is empty for categoricals.
 */
public class AnalyticServerColumnInfo implements ColumnInfoInterface {

	/**
	 * The query data element delivering the column information.
	 * Never null after construction.
	 */
	private QueryDataElement _queryDataElement = null;
	/**
	 * Flag set on creation; if true, the column always contributes
	 * to unique identification.
	 */
	private boolean _detail = false;
	/**
	 * Flag representing if the name of the hierarchy level (if provided) needs to be appended.<br>
	 */
	private boolean _hierarchyLevelName = false;
	/**
	 * Label overriding the one of the QueryDataElement, if not null.
	 */
	private String _overrideLabel = null;

		/**
		 * Creates a new object returning data from the underlying QueryDataElement.
		 * @param queryDataElement The instance returning all data. If null is given here a new, empty object will be used.
		 * @param detail if true, the column always contributes to unique identification.
		 * @param hierarchyLevelName if true, #getName() appends the level name.
		 */
		public AnalyticServerColumnInfo(QueryDataElement queryDataElement, boolean detail, boolean hierarchyLevelName){
			// Null is replaced by an empty QueryDataElement, so every accessor below can
			// dereference the field without a check.
			this._queryDataElement = queryDataElement;
			if(_queryDataElement == null){
				// to avoid NPE downstream ...
				_queryDataElement = new QueryDataElement();
			}
			this._hierarchyLevelName = hierarchyLevelName;
			this._detail = detail;
		}

		/**
		 * Returns the column in the underlying query for which meta data is 
		 * provided by this instance of the query data element.
		 */
		public NamedColumnInterface getUnderlyingNamedColumn(){
			return _queryDataElement.getNamedColumn();
		}
		
		public QueryDataElement getQueryDataElement() {
			return _queryDataElement;
		}
		
		@Override
		public String getFormatToApply() {
			return this._queryDataElement.getFormatToBeAppliedByClient();
		}
	
		@Override
		public String getDataType() {
			return _queryDataElement.getDataType();
		}
		
		/**
		 * Passing null removes the override, and getLabel() falls back to the label of the
		 * QueryDataElement.
		 */
		public void setOverrideLabel(String label){
			this._overrideLabel = label;
		}
		
		@Override
		public String getLabel() {
			if(_overrideLabel != null){
				return _overrideLabel;
			}
			else{
				return _queryDataElement.getLabel();
			}
		}
	
		@Override
		public boolean getIsUsageCategorical() {
			return _queryDataElement.isUsageCategorical();
		}
	
		@Override
		public String getName() {
			// Example: output column "Region" with level "Country" gives "Region#Country"; with
			// level "Region" or an empty level it stays "Region".
			String name = _queryDataElement.getOutputColumnName();
	
			if( _hierarchyLevelName ){
				String levelName = _queryDataElement.getLevelName();
				if( (levelName != null) && (levelName.length() > 0) ){
					// if the name equals the level name do not append it
					if(!EqualsUtil.areEquals(name, levelName)){
						name = name + "#" + levelName;
					}
				}			
			}
	
			return name;
		}
	
		@Override
		public String getDefinedAggregation() {
			String result = "";
	
			// no aggregation for categoricals
			if(!_queryDataElement.isUsageCategorical()){
				result = _queryDataElement.getDefinedAggregation();
			}
			return result;
		}
	
		@Override
		public boolean contributesToUniqueIdentification(){
			boolean result = false;
			// A detail column counts as identifying even if it is not for transfer or not
			// categorical.
			if(_detail){
				result = true;
			}
			else{
				result = _queryDataElement.isUsageCategorical();
				// A column that is not transferred is left out of unique identification, even if
				// it is categorical.
				if(_queryDataElement.isNotForTransfer()){
					result = false;
				}
			}
			return result;
		}
	
		@Override
		public double getDynamicBinWidth() {
			return _queryDataElement.getBinWidthOnDynamicBin();
		}
	
		@Override
		public boolean isRolledUpColumn() {
			return _queryDataElement.isRolledUp();
		}
	
		@Override
		public Hierarchy getHierarchy() {
			return _queryDataElement.getHierarchy();
		}
	
		@Override
		public String getLevelName() {
			return _queryDataElement.getLevelName();
		}
	
		@Override
		public String getUsage() {
			return _queryDataElement.getUsage();
		}
	
		public String getProperty(String name){
			String result = null;
			// The null check on the field never fires after the constructor, so only a null name
			// gives null here.
			if ((name != null) && (_queryDataElement != null)) {
				return _queryDataElement.getProperty(name);
			}
			return result;
		}
	
		public Map<String, String> getPropertyMap(){
			// A new empty map on every call; this class does not expose the element's properties
			// as a map.
			return new HashMap<String, String>();
		}
	
		@Override
		public boolean isVisible() {
			// Visibility is the inverse of the not-for-transfer flag, so hidden columns also drop
			// out of unique identification.
			return !_queryDataElement.isNotForTransfer();
		}
	
		@Override
		public List<String> getLinkedColumnIdentifierList() {
			return _queryDataElement.getLinkedColumnIdentifierList();
		}
	
		@Override
		public boolean isLinkedColumn() {
			return _queryDataElement.isLinkedColumn();
		}
	
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("AnalyticServerColumnInfo [_queryDataElement=");
			builder.append(_queryDataElement);
			builder.append(", _detail=");
			builder.append(_detail);
			builder.append(", label=");
			builder.append(getLabel());
			builder.append(", _hierarchyLevelName=");
			builder.append(_hierarchyLevelName);
			builder.append("]");
			return builder.toString();
		}
	
		
		
}
