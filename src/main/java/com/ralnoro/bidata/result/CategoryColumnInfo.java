package com.ralnoro.bidata.result;

import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ColumnUsage;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;

import java.util.List;
import java.util.Map;

/**
 * Instances of this class provide column information for a category column
 * belonging to a hierarchy.
 * Example: getDefinedAggregation() is empty, the usage is always categorical.
 */
public class CategoryColumnInfo implements ColumnInfoInterface {

	/**
	 * The category column delivering the column information.
	 */
	private CategoryColumn _categoryColumn = null;
	private Hierarchy _hierarchy = null;

		/**
		 * Creates a new object returning data from the underlying CategoryColumn.
		 * @param categoryColumn The instance returning the column data.
		 * @param hierarchy The hierarchy the column belongs to; provides the name.
		 */
		public CategoryColumnInfo(CategoryColumn categoryColumn, Hierarchy hierarchy){
			// Neither argument is checked for null; most accessors dereference _categoryColumn,
			// and getName() dereferences _hierarchy.
			this._categoryColumn = categoryColumn;
			this._hierarchy = hierarchy;
		}
	
		@Override
		public String getFormatToApply() {
			return _categoryColumn.getFormatToApplyByClient();
		}
	
		@Override
		public String getDataType() {
			return _categoryColumn.getDataType();
		}
		
		@Override
		public Map<String, String> getPropertyMap(){
			return _categoryColumn.getPropertyMap();
		}
		
		/**
		 * Returns the category column for which meta data is 
		 * provided by this instance.
		 */
		@Override
		public NamedColumnInterface getUnderlyingNamedColumn(){
			return this._categoryColumn;
		}
		
		@Override
		public String getLabel() {
			return _categoryColumn.getLabel();
		}
	
		@Override
		public boolean getIsUsageCategorical() {
			// All elements of a hierarchy usage are categorical.
			return true;
		}
	
		@Override
		public String getUsage() {
			// Fixed to agree with getIsUsageCategorical(), which always returns true.
			String result = "categorical";
			return result;
		}
	
		/**
		 * Returns the name of the hierarchy this column belongs to.
		 */
		@Override
		public String getName() {
			// The hierarchy name is used as the column name, and the level name comes from
			// getLevelName().
			return _hierarchy.getName();
		}
	
		@Override
		public String getDefinedAggregation() {
			// Always empty, because hierarchy columns are categorical and take no aggregation.
			String result = "";

			return result;
		}
	
		@Override
		public boolean isRolledUpColumn() {
			boolean result = false;
			// A missing column usage is treated as not rolled up.
			ColumnUsage columnUsage = _categoryColumn.getColumnUsage();
			if(columnUsage != null){
				result = columnUsage.isRolledUp();
			}
			return result;
		}
	
		@Override
		public boolean contributesToUniqueIdentification(){
			boolean result = false;
			// With no column usage the column does not contribute to unique identification.
			ColumnUsage columnUsage = _categoryColumn.getColumnUsage();
			if(columnUsage != null){
				result = !columnUsage.isNotForTransfer();
			}
			return result;
		}
	
		@Override
		public double getDynamicBinWidth() {
			return _categoryColumn.getBinWidthOnDynamicBin();
		}
	
		@Override
		public String getLevelName() {
			return _categoryColumn.getName();
		}
	
		@Override
		public Hierarchy getHierarchy() {
			return _hierarchy;
		}
	
		public String getProperty(String name){
			return _categoryColumn.getProperty(name);
		}
	
		@Override
		public boolean isVisible() {
			boolean result = false;
			// With no column usage the column is treated as not visible.
			ColumnUsage columnUsage = _categoryColumn.getColumnUsage();
			if(columnUsage != null){
				result = columnUsage.isVisible();
			}
			return result;
		}

		@Override
		public List<String> getLinkedColumnIdentifierList(){
			return _categoryColumn.getLinkedColumnIdentifierList();
		}

		/**
		 * Returns whether the underlying category column is a linked column.
		 * 
		 * @return true if this instance is representing a linked column otherwise false.
		 */
		@Override
		public boolean isLinkedColumn(){
			return _categoryColumn.isLinkedColumn();
		}

}
