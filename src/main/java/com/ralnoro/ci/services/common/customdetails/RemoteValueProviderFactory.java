/*
 * Turns a remote query description into a dynamic value provider for prompts. The kind of provider
 * (relational table column, relational data item or OLAP) is chosen by the first location type
 * found among the query's items. getValueProvider is the only public entry point; the private
 * builders copy label and value columns, sort settings and table or map locations from the query
 * items onto the chosen provider. For the two relational kinds, filters go through getWhereClause,
 * which parses each value with getDataType and the prompts converter, flattens it with
 * getActualListValue, builds operands and operators, and AND-joins the per-filter expressions
 * through addWhereClause. Every member is static, and nothing but the logger is held between
 * calls.
 */
package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.datatypes.BaseMaskedType;
import com.ralnoro.datatypes.BooleanType;
import com.ralnoro.datatypes.ColorType;
import com.ralnoro.datatypes.DataSourceColumnType;
import com.ralnoro.datatypes.DataSourceType;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DateRangeType;
import com.ralnoro.datatypes.DateType;
import com.ralnoro.datatypes.DoubleRangeType;
import com.ralnoro.datatypes.DoubleType;
import com.ralnoro.datatypes.FontType;
import com.ralnoro.datatypes.HyperlinkType;
import com.ralnoro.datatypes.InputFileType;
import com.ralnoro.datatypes.IntegerRangeType;
import com.ralnoro.datatypes.IntegerType;
import com.ralnoro.datatypes.MetadataSourceType;
import com.ralnoro.datatypes.MonthType;
import com.ralnoro.datatypes.OLAPMemberNameType;
import com.ralnoro.datatypes.ObjectType;
import com.ralnoro.datatypes.OutputFileType;
import com.ralnoro.datatypes.QuarterType;
import com.ralnoro.datatypes.SASLibraryLocationType;
import com.ralnoro.datatypes.StoredProcessType;
import com.ralnoro.datatypes.StringRangeType;
import com.ralnoro.datatypes.StringType;
import com.ralnoro.datatypes.TimeRangeType;
import com.ralnoro.datatypes.TimeStampRangeType;
import com.ralnoro.datatypes.TimeStampType;
import com.ralnoro.datatypes.TimeType;
import com.ralnoro.datatypes.WeekType;
import com.ralnoro.datatypes.WeekdayType;
import com.ralnoro.datatypes.YearType;
import com.ralnoro.models.SimpleAnnotatedValue;
import com.ralnoro.prompts.DynamicValueProviderInterface;
import com.ralnoro.prompts.simplesqlmodel.ObjectValueOperand;
import com.ralnoro.prompts.valueprovider.dynamic.DataProvider;
import com.ralnoro.prompts.valueprovider.dynamic.iq.OLAPDataItemValueProvider;
import com.ralnoro.prompts.valueprovider.dynamic.iq.RelationalDataItemValueProvider;
import com.ralnoro.prompts.valueprovider.dynamic.olap.PromptMemberValueProvider;
import com.ralnoro.prompts.valueprovider.dynamic.workspace.PromptColumnValueProvider;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.simplesqlmodel.BaseValueOperand;
import com.ralnoro.storage.simplesqlmodel.ColumnInfo;
import com.ralnoro.storage.simplesqlmodel.ColumnOperand;
import com.ralnoro.storage.simplesqlmodel.DateOperand;
import com.ralnoro.storage.simplesqlmodel.DoubleOperand;
import com.ralnoro.storage.simplesqlmodel.Expression;
import com.ralnoro.storage.simplesqlmodel.FormattedOperator;
import com.ralnoro.storage.simplesqlmodel.IntegerOperand;
import com.ralnoro.storage.simplesqlmodel.OperandInterface;
import com.ralnoro.storage.simplesqlmodel.SASFormatOperand;
import com.ralnoro.storage.simplesqlmodel.SpecialValueOperand;
import com.ralnoro.storage.simplesqlmodel.StringOperand;
import com.ralnoro.storage.simplesqlmodel.TimeOperand;
import com.ralnoro.storage.simplesqlmodel.TimestampOperand;
import com.ralnoro.storage.simplesqlmodel.WhereClause;
import com.ralnoro.storage.vr.dto.SearchOperatorEnum;
import com.ralnoro.storage.vr.dto.ValueDataTypeEnum;
import com.ralnoro.util.Strings;
import com.ralnoro.util.ValueItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Provides remote value provider instance.
 */
public class RemoteValueProviderFactory {
	
	/**
	 * Class-wide logger for debug traces of the chosen provider kind and for warnings and errors
	 * about missing columns.
	 */
	private static final Logger logger = Logger.getLogger(RemoteValueProviderFactory.class);
	/**
	 * Substring tested against the filter operator text; any operator string containing it makes
	 * extra filter values become further operands of one expression instead of separate OR-ed
	 * comparisons.
	 */
	private static final String BETWEEN = "BETWEEN";

	/**
	 * Gets the correct dynamic value provider object based on the input value provider meta data.
	 * @param queryItem
	 * @return
	 * @throws Exception
	 */
	public static DynamicValueProviderInterface getValueProvider(RemoteQueryVO queryItem) throws Exception {
			
		// A null query yields null with a warning, whereas a query whose items carry no location
		// type throws below.
		if (queryItem == null) {
			logger.warn("Remote query object is not specified");
			return null;
		}
		
		// Taken from the first non-null item that has a location type; later items are not
		// consulted, so a query mixing types is dispatched by its first located item.
		Long loctiontype = null;
		if(queryItem.queryItems != null){
			for (QueryItemsVO qt : queryItem.queryItems) {
				if(qt!=null && qt.locationType!=null){
					loctiontype = qt.locationType;
					break;
				}
			}
		}
		
		if(loctiontype==null){
			throw new IllegalArgumentException("Data location type for value provider is missing");
		}
		
        // The JVM default locale, not a per-user one, governs how filter values are parsed by the
        // prompts converter.
        Locale locale = Locale.getDefault();
		DynamicValueProviderInterface vpi = null;
		
		// The Long is unboxed, so these are numeric tests; codes 1, 4 and 8 select the three
		// builders and any other code throws. For example, a first located item with type 4 yields
		// a RelationalDataItemValueProvider. Items of type 2 reach the OLAP builder only inside a
		// query whose first located item has type 8.
		if (loctiontype == 1){
			logger.debug("Generating relational table provider");
			vpi = getPromptColumnValueProvider(queryItem,locale);
		} else if (loctiontype == 4){
			logger.debug("Generating data item table provider");
			vpi = getRelationalDataItemValueProvider(queryItem,locale);
		} else if(loctiontype == 8){
			logger.debug("Generating OLAP data item table provider");
			vpi = getOLAPDataItemValueProvider(queryItem,locale);
		} else {
			throw new IllegalArgumentException("Unknown data location type for value provider: " + loctiontype);
		}
		
		return vpi;
		
	}
	
	
	/**
	 * Builds a provider over a relational table. Label and value columns become ColumnInfo
	 * objects, and the table URL comes from the items' locations. The physical table name is
	 * looked up last, through the current user's context, once the URL is known.
	 */
	private static PromptColumnValueProvider getPromptColumnValueProvider(RemoteQueryVO queryItem, Locale locale) throws Exception{
		if(queryItem == null) return null;
		
		PromptColumnValueProvider cvp = new PromptColumnValueProvider();
		// Default sort mode, replaced by SortLabel or SortValue below only when an item's
		// ColumnInfo has an ascending or descending order; the last such item processed decides.
		cvp.setSortFirst("SortNone");
		
		if(queryItem.queryOptions!=null){
			// String.valueOf followed by Boolean.valueOf turns a null flag into false instead of
			// failing on unboxing; the same idiom recurs for the formatted, trim and case flags.
			cvp.setDistinct(Boolean.valueOf(String.valueOf(queryItem.queryOptions.distinct)));
			cvp.setValueDisplayed(Boolean.valueOf(String.valueOf(queryItem.queryOptions.displayLabelAndValue)));
		}		
		
		if(queryItem.queryItems != null){
			// Working copy, so a synthetic label item can be inserted without touching the
			// caller's list.
			List<QueryItemsVO> itemsList = new ArrayList<QueryItemsVO>();
			itemsList.addAll(queryItem.queryItems);
			
			// With a single item, the same column doubles as label. A copy marked as label,
			// sharing location, type, trim flag, column name, data type and format but with
			// formatted values forced on, is put first, and value display is switched on. Its sort
			// direction is not copied, so for one item sorted ascending only the value column is
			// sorted and SortValue is chosen.
			if(itemsList.size() == 1){
				QueryItemsVO labelQueryItem = new QueryItemsVO();
				labelQueryItem.label = Boolean.valueOf(true);
				labelQueryItem.location = itemsList.get(0).location;
				labelQueryItem.locationType = itemsList.get(0).locationType;
				labelQueryItem.trimItems = itemsList.get(0).trimItems;
				if(itemsList.get(0).column != null ){
					labelQueryItem.column = new DependentColumnVO();
					labelQueryItem.column.columnName  = itemsList.get(0).column.columnName;
					labelQueryItem.column.dataType = itemsList.get(0).column.dataType;
					labelQueryItem.column.format = itemsList.get(0).column.format;
					labelQueryItem.column.formattedValues =Boolean.valueOf(true);
				}
				// Index 0 makes the loop handle the label before the value item.
				itemsList.add(0,labelQueryItem);
				cvp.setValueDisplayed(Boolean.valueOf(true));
			}
			
			for (QueryItemsVO qi : itemsList) {
				if(qi!=null){
					if(qi.label!=null && qi.label){
						// Label items set the table URL only while none is set yet, whereas value
						// items below always overwrite it, so when both carry a location the value
						// item's wins in either order.
						if(!StringUtil.isEmpty(qi.location) && StringUtil.isEmpty(cvp.getTableUrl())){
							cvp.setTableUrl(qi.location);
						}
						
						// The label column carries its format and, if the item names ascending or
						// descending, an upper-cased sort order.
						ColumnInfo colInfo = getColumnInfo(qi);
						
						if(!StringUtil.isEmpty(colInfo.getSortOrder())){
							cvp.setSortFirst("SortLabel");
						}
						cvp.setLabelColumn(colInfo);
						
						if(qi.column!=null){
							// Label formatting follows the item's own flag; for the synthetic
							// label of a single item it is always true.
							boolean formatted = Boolean.valueOf(String.valueOf(qi.column.formattedValues));
							cvp.setFormatLabels(formatted);
						} else {
							logger.warn("Column for label query item is missing: "+qi.label);
						}
						cvp.setTrimLabels(Boolean.valueOf(String.valueOf(qi.trimItems)));
					} else{
						cvp.setTableUrl(qi.location);						
						ColumnInfo colInfo = getColumnInfo(qi);
						if(!StringUtil.isEmpty(colInfo.getSortOrder())){
							cvp.setSortFirst("SortValue");
						}
						cvp.setValueColumn(colInfo);
						
						if(qi.column!=null){
							boolean formatted = Boolean.valueOf(String.valueOf(qi.column.formattedValues));
							cvp.setFormatValues(formatted);
						} else {
							logger.warn("Column for query item is missing");
						}
	
						cvp.setTrimValues(Boolean.valueOf(String.valueOf(qi.trimItems)));
					}
				}
			}
		}
		
		// The where clause is built only when the filter list has entries; otherwise the provider
		// reads unfiltered.
		if(CollectionUtil.hasEntries(queryItem.filters)){
			WhereClause wc = getWhereClause(queryItem.filters, locale);
			cvp.setWhereClause(wc);					
		}
		
		// The physical table name is resolved from the table URL through a DataProvider bound to
		// the current user's context; if no table is found the name stays unset.
		if(StringUtil.isEmpty(cvp.getTableName())){
			UserContextInterface uci = ServiceContext.get().getUserContext();
			DataProvider dp = new DataProvider(uci);
			PhysicalTableInterface pti = dp.getPhysicalTable(cvp.getTableUrl());
			if(pti!=null){
				String pt = pti.getTableName();
				cvp.setTableName(pt);
			}
		}
		
		return cvp;
	}
	
	/**
	 * Builds a provider over relational data items. Label and value item ids come from column
	 * names, and the information map URL comes from the value item's location. One sort mode and
	 * one direction are chosen across all items.
	 */
	private static RelationalDataItemValueProvider getRelationalDataItemValueProvider(RemoteQueryVO queryItem, Locale locale){
		if(queryItem == null) return null;
		
		RelationalDataItemValueProvider cvp = new RelationalDataItemValueProvider();
		// Both stay "None" unless some item names a direction other than None; the chosen
		// direction is stored upper-cased, e.g. "ascending" becomes "ASCENDING".
		String sortFirst = "None";
		String sortOrder = "None";
		
		if(queryItem.queryOptions != null){
			cvp.setDistinct(Boolean.valueOf(String.valueOf(queryItem.queryOptions.distinct)));
			cvp.setValueDisplayed(Boolean.valueOf(String.valueOf(queryItem.queryOptions.displayLabelAndValue)));
		}
		// Formatted values are always requested for this provider kind, whatever the items' own
		// flags say.
		cvp.setFormattedValues(Boolean.valueOf(true));
		
		if(queryItem.queryItems != null){
			for (QueryItemsVO qi : queryItem.queryItems) {
				if(qi!=null){
					if(qi.label!=null && qi.label){
						if(qi.column != null){
							cvp.setLabelDataItemId(qi.column.columnName);
							if(!StringUtil.isEmpty(qi.column.format)){
								// The label format is set only when non-empty, leaving the
								// provider's own default otherwise.
								cvp.setLabelFormatString(qi.column.format);
							}
						}
						else{
							logger.error("Column for label query item is missing: "+qi.label);
						}
						
						// A label sort is applied only while no sort has been chosen yet. A value
						// item with any non-empty direction other than None overrides it with
						// Value_Label, even when the label item came first.
						if(!StringUtil.isEmpty(qi.sortDirection) && 
								!StringUtil.equalsIgnoreCase(qi.sortDirection, "None") && 
								StringUtil.equalsIgnoreCase(sortFirst, "None")){
							sortFirst = "Label_Value";
							sortOrder = qi.sortDirection.toUpperCase();
						}
					} else{
						if(qi.column != null){
							cvp.setDataItemId(qi.column.columnName);
						} else {
							logger.error("Column for query item is missing");
						}
						
						// A leading "URL::" marker is stripped, e.g. "URL::/maps/sales" becomes
						// "/maps/sales"; a location without it is passed on unchanged.
						if(!StringUtil.isEmpty(qi.location)){
							String url = qi.location;
							if (url != null && (url.startsWith("URL::"))) {
								url = url.substring("URL::".length());
							}

							cvp.setInfoMapUrl(url);
						}
						
						if(!StringUtil.isEmpty(qi.sortDirection) && 
								!StringUtil.equalsIgnoreCase(qi.sortDirection, "None")){
							// No check for an earlier choice here, so among value items the last
							// one with a direction decides both mode and order.
							sortFirst = "Value_Label";
							sortOrder = qi.sortDirection.toUpperCase();
						}
					}
				}
			}
			
		}
		
		cvp.setSortFirst(sortFirst);
		cvp.setSortOrder(sortOrder);
		
		if(CollectionUtil.hasEntries(queryItem.filters)){
			WhereClause wc = getWhereClause(queryItem.filters, locale);
			cvp.setWhereClause(wc);					
		}
		
		return cvp;
	}
	
	/**
	 * Returns a provider for the first item that qualifies, or null if none does; no filters or
	 * sort settings are applied to either kind. An item of location type 8 with a non-empty column
	 * name gives an OLAP data item provider over its location. An item of type 2 with a column
	 * gives a member provider.
	 */
	private static DynamicValueProviderInterface getOLAPDataItemValueProvider(RemoteQueryVO queryItem, Locale locale){
		if(queryItem == null) return null;
		DynamicValueProviderInterface result = null;
		
		if(queryItem.queryItems != null){
			for (QueryItemsVO qi : queryItem.queryItems) {
				if(qi!=null){
					OLAPDataItemValueProvider divp = null;
					if(qi.column!=null && !StringUtil.isEmpty(qi.column.columnName) && qi.locationType!=null && qi.locationType==8){					
						divp = new OLAPDataItemValueProvider();
						divp.setInfoMapUrl(qi.location);
						divp.setDataItemId(qi.column.columnName);
						result = (DynamicValueProviderInterface)divp;
						break;
					} else if(qi.column!=null && qi.locationType!=null && qi.locationType==2){						
						// The item's location goes to the constructor and its column name is used
						// as the unique hierarchy name.
						PromptMemberValueProvider pmvp = new PromptMemberValueProvider(qi.location);
						pmvp.setUniqueHierarchyName(qi.column.columnName);
						result = (DynamicValueProviderInterface)pmvp;
						break;
					}
				}
			}
			
		}
		
		return result;
	}
	
	/**
	 * Converts a query item's column into a ColumnInfo named after the column; with no column it
	 * logs an error and returns null. A format is set only when non-empty. A sort order is set
	 * only for ascending or descending in any case, e.g. "descending" is stored as "DESCENDING",
	 * while "None" or null leaves it unset, which callers read as no sort.
	 */
	private static ColumnInfo getColumnInfo(QueryItemsVO qi){
		if(qi.column == null){
			logger.error("Column is missing : It is required");
			return null;
		}
		
		ColumnInfo colInfo = new ColumnInfo(qi.column.columnName);		
		
		if(!StringUtil.isEmpty(qi.column.format)){
			colInfo.setFormat(qi.column.format);
		}
		
		if(StringUtil.equalsIgnoreCase(qi.sortDirection, "ASCENDING") ||
				StringUtil.equalsIgnoreCase(qi.sortDirection, "DESCENDING")){
			colInfo.setSortOrder(qi.sortDirection.toUpperCase());
		}
		
		return colInfo;
	}
	
	/**
	 * Builds one WHERE clause from all filters, or null for a null or empty list. Each filter
	 * compares its column, optionally wrapped in a format call and upper-casing, with its first
	 * converted value. Extra values either extend a BETWEEN-style expression or add OR-ed
	 * comparisons, and the per-filter results are AND-joined.
	 */
	private static WhereClause getWhereClause(List<QueryFilterVO> filters, Locale locale){
		if(CollectionUtil.isEmpty(filters)) return null;
		
		// Reassigned for each filter and possibly wrapped in PUT and UPCASE expressions before it
		// becomes the left-hand side.
		OperandInterface exp;
		WhereClause whereClause = null;

		for (QueryFilterVO qf : filters) {
			if(qf.column==null) logger.error("Column for filter is missing : It is required");
			
			// The filter column's format defaults to an empty string when absent.
			ColumnInfo colInfo = new ColumnInfo();
			colInfo.setName(qf.column.columnName);
			colInfo.setFormat(StringUtil.nullToEmpty(qf.column.format));
			exp = new ColumnOperand(colInfo);
			
			// When the filter compares formatted values and a format is given, the column is
			// wrapped in a PUT with that format, so the comparison runs on the formatted text.
			if(qf.column.formattedValues && !StringUtil.isEmpty(qf.column.format)){
				exp = new Expression(FormattedOperator.PUT_OPERATOR, exp, new SASFormatOperand(qf.column.format));
			}
			
			// The field type picks the data type the prompts converter uses to parse the raw
			// value, and flattening lets single values and multi-value lists be handled alike.
			DataTypeInterface dti = getDataType(qf.fieldType);
			Object objValue = PromptsConverter.getPromptValue(dti, qf.value, locale);
			List<Object> additionalValues = getActualListValue(objValue);
			if(additionalValues == null) additionalValues = new ArrayList<Object>();
			// Only the first converted value goes into the primary comparison; values from index 1
			// on are either added as extra BETWEEN bounds or OR-ed in below. With no value at all,
			// as for an is-null filter, the right-hand operand is null.
			BaseValueOperand rhsOperand = additionalValues.isEmpty() ? null : getDataOperand(additionalValues.get(0), qf.column.dataType, qf.fieldType, qf.operator);
			// Case-insensitive string filters, where caseSensitive is null or false, compare
			// upper-cased column text with upper-cased values. The left side is wrapped in UPCASE,
			// and both the value list and the first operand are upper-cased, e.g. "abc" becomes
			// "ABC".
			if(rhsOperand instanceof StringOperand && !Boolean.valueOf(String.valueOf(qf.caseSensitive))){
				List<OperandInterface> expList = new ArrayList<OperandInterface>();
				expList.add(exp);
				exp = new Expression(FormattedOperator.UPCASE_OPERATOR, expList);
				
				List<String> additionalUpCaseValues = new ArrayList<String>();
				for (Object obj : additionalValues){
					String value = StringUtil.nullToEmpty(obj);
					value = value.toUpperCase();
					additionalUpCaseValues.add(value);
				}
				
				// The list is refilled in place so the loop below reads the upper-cased values.
				additionalValues.clear();
				additionalValues.addAll(additionalUpCaseValues);
				
				String firstVal = String.valueOf(rhsOperand.getValue()).toUpperCase();
				((StringOperand)rhsOperand).setValue(firstVal);
			}
			// Starts-with, ends-with and pattern operators all become LIKE here; their wildcards
			// were added to the values in getDataOperand.
			FormattedOperator operator = getValueOperator(qf.operator);
			
			Expression newExp = new Expression(operator,exp, rhsOperand);
			List<Expression> addExpressions = new ArrayList<Expression>();
			
			//deal with any additional values
			if(additionalValues.size()>1){
				// Under an operator containing BETWEEN, later values are appended as further
				// operands of the same expression, e.g. values [10, 20] give BETWEEN(col, 10, 20).
				// Under other operators each later value gets its own comparison, e.g. EQUAL with
				// A, B, C collects EQUAL(col, B) and EQUAL(col, C).
				for(int i=1; i<additionalValues.size(); i++){
					BaseValueOperand addOperand = getDataOperand(additionalValues.get(i), qf.column.dataType, qf.fieldType, qf.operator);
					if(qf.operator != null && qf.operator.contains(BETWEEN)){
						newExp.addOperand(addOperand);
					} else {
						if(addOperand instanceof StringOperand && !Boolean.valueOf(String.valueOf(qf.caseSensitive))){
							List<OperandInterface> expList = new ArrayList<OperandInterface>();
							expList.add(exp);
							exp = new Expression(FormattedOperator.UPCASE_OPERATOR, expList);
							
							String nextVal = String.valueOf(addOperand.getValue()).toUpperCase();
							((StringOperand)addOperand).setValue(nextVal);
						}
						Expression addExp = new Expression(operator,exp, addOperand);
						addExpressions.add(addExp);
					}
				}
			}
			
			// The collected comparisons are OR-ed onto the growing expression one by one, so A, B,
			// C under EQUAL end as OR(OR(EQUAL(col, A), EQUAL(col, B)), EQUAL(col, C)).
			if(qf.operator == null || !qf.operator.contains(BETWEEN)){
				for(Expression addExpr :  addExpressions){
					newExp = new Expression(FormattedOperator.OR_OPERATOR,newExp,addExpr);
				}
			}
		
			// Each filter's expression is AND-joined in front of the previous clause, so filters
			// F1, F2, F3 give AND(F3, AND(F2, F1)).
			whereClause = addWhereClause(newExp, FormattedOperator.AND_OPERATOR, whereClause);
		}	
		return whereClause;
	}
	
	/**
	 * Returns a new WhereClause, leaving the current one unchanged. Without a current clause, its
	 * condition is the new expression alone. Otherwise the operator is applied to the new
	 * expression followed by the current clause's condition.
	 */
	private static WhereClause addWhereClause(Expression addExpr, FormattedOperator operator, WhereClause currentClause){
		WhereClause newWhere = new WhereClause();
		
		if(currentClause != null){
			// join the current and the new expressions
			OperandInterface currentExpr = currentClause.getCondition();
			Expression exp = new Expression(operator, addExpr, currentExpr);
			newWhere.setCondition(exp);		
		} else {
			newWhere.setCondition(addExpr);
		}
		return newWhere;
	}
	
	/**
	 * Maps operator text, parsed by SearchOperatorEnum.fromValue, to the matching
	 * FormattedOperator; null text gives null. Starts-with, ends-with and match-pattern share
	 * LIKE.
	 */
	private static FormattedOperator getValueOperator(String operStr){
		if(operStr == null) return null;
		FormattedOperator oper = null;
		
		SearchOperatorEnum soe = SearchOperatorEnum.fromValue(operStr);
		switch (soe) {
		case BETWEEN_OPERATOR:
			oper = FormattedOperator.BETWEEN_OPERATOR;
			break;
		case BETWEEN_OPERATOR_EXCLUSIVE:
			oper = FormattedOperator.BETWEEN_OPERATOR_EXCLUSIVE;
			break;
		case CONTAINS_OPERATOR:
			oper = FormattedOperator.CONTAINS_OPERATOR;
			break;
		case EQUAL_OPERATOR:
			oper = FormattedOperator.EQUAL_OPERATOR;
			break;
		case GREATER_THAN_EQUAL_OPERATOR:
			oper = FormattedOperator.GREATER_THAN_EQUAL_OPERATOR;
			break;
		case GREATER_THAN_OPERATOR:
			oper = FormattedOperator.GREATER_THAN_OPERATOR;
			break;
		case IN_OPERATOR:
			oper = FormattedOperator.IN_OPERATOR;
			break;
		case IS_NULL_OPERATOR:
			oper = FormattedOperator.IS_NULL_OPERATOR;
			break;
		case LESS_THAN_EQUAL_OPERATOR:
			oper = FormattedOperator.LESS_THAN_EQUAL_OPERATOR;
			break;
		case LESS_THAN_OPERATOR:
			oper = FormattedOperator.LESS_THAN_OPERATOR;
			break;
		case LIKE_OPERATOR:
			oper = FormattedOperator.LIKE_OPERATOR;
			break;
		case NOT_BETWEEN_OPERATOR:
			oper = FormattedOperator.NOT_BETWEEN_OPERATOR;
			break;
		case NOT_BETWEEN_OPERATOR_INCLUSIVE:
			oper = FormattedOperator.NOT_BETWEEN_OPERATOR_INCLUSIVE;
			break;
		case NOT_EQUAL_OPERATOR:
			oper = FormattedOperator.NOT_EQUAL_OPERATOR;
			break;
		case NOT_OPERATOR:
			oper = FormattedOperator.NOT_OPERATOR;
			break;
		case OR_OPERATOR:
			oper = FormattedOperator.OR_OPERATOR;
			break;
		case AND_OPERATOR:
			oper = FormattedOperator.AND_OPERATOR;
			break;
		case ENDS_WITH_OPERATOR:
		case STARTS_WITH_OPERATOR:
		case MATCH_PATTERN:
			oper = FormattedOperator.LIKE_OPERATOR;
			break;

		// Any enum constant not listed above becomes an equality test.
		default:
			oper = FormattedOperator.EQUAL_OPERATOR;
			break;
		}

		
		
		return oper;
	}
	
	/**
	 * Creates a data operand object, based on the dataType.
	 *
	 * @param value Input object value
	 * @param dataType Out object data type
	 * @return The corresponding operand object
	 */
	private static BaseValueOperand getDataOperand(Object value, String dataType, String fieldType, String operStr){
		
		// Without a column data type no operand is built and null is returned.
		if (StringUtil.isEmpty(dataType)) {
			return null;
		}

		BaseValueOperand operand = null;
		
		// Missing and special values become special value operands whatever the column type.
		if ((value instanceof MissingValues) || (value instanceof SpecialValues)) {
			operand = new SpecialValueOperand(value);
			return operand;
		}

		// The column data type, not the field type, chooses the operand class; the date, time and
		// timestamp cases cast the converted value to Date.
		ValueDataTypeEnum valueType = ValueDataTypeEnum.fromValue(dataType);
		switch (valueType) {
		case DATE:
			operand = new DateOperand(( Date)value);
			break;
		case DOUBLE:
			// Numbers are parsed from the trimmed string form, so a value such as " 42 " is
			// accepted.
			operand = new DoubleOperand(Double.valueOf(String.valueOf(value).trim()));
			break;
		case INTEGER:
			operand = new IntegerOperand(Integer.valueOf(String.valueOf(value).trim()));
			break;
		// A generic number column follows the field type: "Integer" in any case gives an integer
		// operand, anything else a double.
		case NUMBER: 
			if(StringUtil.equalsIgnoreCase("Integer", fieldType)){
				operand = new IntegerOperand(Integer.valueOf(String.valueOf(value).trim()));
			}else {
				operand = new DoubleOperand(Double.valueOf(String.valueOf(value).trim()));
			}
			break;
		case SPECIAL_VALUE:
			operand = new SpecialValueOperand(value);
			break;
		case TIME:
			operand = new TimeOperand(( Date)value);
			break;
		case TIME_STAMP:
			operand = new TimestampOperand(( Date)value);
			break;
		case STRING:

			// make sure whole numbers stored as ints
			Object useVal = value;
			// Whole-valued floats and doubles become integer types before being turned into text,
			// so 5.0 yields "5" rather than "5.0", while 2.5 stays "2.5"; floats round to int and
			// doubles to long.
			if(value instanceof Float && Math.round((Float)value) == ((Float)value).floatValue()){
				useVal = ((Float)value).intValue();
			} else if(value instanceof Double && Math.round((Double)value) == ((Double)value).doubleValue()){
				useVal = ((Double)value).longValue();
			}
			
			String valStr = String.valueOf(useVal);
            // Leading whitespace is kept as part of the value.
            valStr = valStr.replaceAll("\\s+$", ""); //strip trailing whitespace
			if(operStr != null){	
				// The operator text is compared with the enum constant names. Starts-with appends
				// %, so "abc" becomes "abc%"; ends-with prepends it, giving "%abc". Match-pattern
				// maps * to % and ? to _, so "a*b?" becomes "a%b_".
				if(StringUtil.equals(operStr, SearchOperatorEnum.STARTS_WITH_OPERATOR.name())){
					valStr+='%';
				}  else if(StringUtil.equals(operStr, SearchOperatorEnum.ENDS_WITH_OPERATOR.name())){
					valStr='%'+valStr;
				} else if(StringUtil.equals(operStr, SearchOperatorEnum.MATCH_PATTERN.name())){		
					valStr = Strings.replace(valStr, new char[]{'*', '?'},
								    new String[]{"%", "_"});
				}
			}			
			operand = new StringOperand(valStr);
			break;
		default: 
			// Any other data type wraps the value unchanged.
			operand = new ObjectValueOperand(value);
			break;
		}

		return operand;
	}
	
	/**
	 * Package-visible lookup from a field type name, matched case-insensitively, to the default
	 * instance of the matching data type. Range names map to range types, and the year, quarter,
	 * month, week, weekday and date ranges share DateRangeType through different instances. Null
	 * or unrecognised names give null.
	 */
	static DataTypeInterface getDataType(String fieldType){
		
		if(fieldType==null) return null;
		
		DataTypeInterface dataType = null;

		if(StringUtil.equalsIgnoreCase("TimeRange", fieldType)){
			dataType = TimeRangeType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("DateTimeRange", fieldType)){
			dataType = TimeStampRangeType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("YearRange", fieldType)){
			dataType = DateRangeType.DEFAULT_INSTANCE_YEAR;
		} else if(StringUtil.equalsIgnoreCase("QuarterRange", fieldType)){
			dataType = DateRangeType.DEFAULT_INSTANCE_QUARTER;
		} else if(StringUtil.equalsIgnoreCase("MonthRange", fieldType)){
			dataType = DateRangeType.DEFAULT_INSTANCE_MONTH;
		} else if(StringUtil.equalsIgnoreCase("WeekRange", fieldType)){
			dataType = DateRangeType.DEFAULT_INSTANCE_WEEK;
		} else if(StringUtil.equalsIgnoreCase("WeekdayRange", fieldType)){
			dataType = DateRangeType.DEFAULT_INSTANCE_WEEKDAY;
		} else if(StringUtil.equalsIgnoreCase("DateRange", fieldType)){
			dataType = DateRangeType.DEFAULT_INSTANCE_DATE;
		} else if(StringUtil.equalsIgnoreCase("DoubleRange", fieldType)){
			dataType = DoubleRangeType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("IntegerRange", fieldType)){
			dataType = IntegerRangeType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("StringRange", fieldType)){
			dataType = StringRangeType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("Time", fieldType)){
			dataType = TimeType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("DateTime", fieldType)){
			dataType = TimeStampType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("Weekday", fieldType)){
			dataType = WeekdayType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("Month", fieldType)){
			dataType = MonthType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("Quarter", fieldType)){
			dataType = QuarterType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("Week", fieldType)){
			dataType = WeekType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("Year", fieldType)){
			dataType = YearType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("Date", fieldType)){
			dataType = DateType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("Double", fieldType)){
			dataType = DoubleType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("Integer", fieldType)){
			dataType = IntegerType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("Boolean", fieldType)){
			dataType = BooleanType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("MaskedString", fieldType)){
			dataType = BaseMaskedType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("Text", fieldType)){
			// "Text" is the name mapped to the plain string type.
			dataType = StringType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("Hyperlink", fieldType)){
			dataType = HyperlinkType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("Color", fieldType)){
			dataType = ColorType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("Font", fieldType)){
			dataType = FontType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("MetadataSource", fieldType)){
			dataType = MetadataSourceType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("Object", fieldType)){
			dataType = ObjectType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("StoredProcess", fieldType)){
			dataType = StoredProcessType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("DataSource", fieldType)){
			dataType = DataSourceType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("DataSourceColumn", fieldType)){
			dataType = DataSourceColumnType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("InputFile", fieldType)){
			dataType = InputFileType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("OutputFile", fieldType)){
			dataType = OutputFileType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("Library", fieldType)){
			dataType = SASLibraryLocationType.DEFAULT_INSTANCE;
		} else if(StringUtil.equalsIgnoreCase("OlapMember", fieldType)){
			dataType = OLAPMemberNameType.DEFAULT_INSTANCE;
		}

		return dataType;		
	}
	
	/**
	 * Flattens a converted prompt value into a list of plain values, or returns null for a null
	 * value, which getWhereClause then replaces with an empty list. A SimpleAnnotatedValue or
	 * ValueItem wrapper is unwrapped once. An array or List is then expanded, each element
	 * unwrapped once more, and anything else becomes a one-element list. For example, a ValueItem
	 * holding [SimpleAnnotatedValue(10), 20] yields [10, 20].
	 */
	private static List<Object> getActualListValue(Object value){
		if(value == null) return null;
		
		Object actualValue = null;		
		if(value instanceof SimpleAnnotatedValue){
	      actualValue = ((SimpleAnnotatedValue)value).getValue();
	    } else if (value instanceof ValueItem){
	    	actualValue = ((ValueItem)value).getValue();
	    } else{
	      actualValue = value;
	    }
		
		// The caller clears and refills this list when upper-casing string values, so it must be
		// modifiable.
		List<Object> retVal = new LinkedList<Object>();
		
		if (actualValue instanceof Object[]){
			for (int i = 0; i < ((Object[])actualValue).length; i++){
				Object currVal = null; 
				if (((Object[])actualValue)[i] instanceof SimpleAnnotatedValue){
					currVal = ((SimpleAnnotatedValue)((Object[])actualValue)[i]).getValue();
				} else if (((Object[])actualValue)[i] instanceof ValueItem){
					currVal = ((ValueItem)((Object[])actualValue)[i]).getValue();
				} else{
					currVal =((Object[])actualValue)[i];
				}
				retVal.add(currVal);
			}
				
		}else if (actualValue instanceof List) {
			Iterator i = ((List)actualValue).iterator();
			while(i.hasNext()){
				Object currVal = null;
				Object currValObj = i.next();
				if (currValObj instanceof SimpleAnnotatedValue) {
					currVal = ((SimpleAnnotatedValue)currValObj).getValue();
				}else if (currValObj instanceof ValueItem){
					currVal = ((ValueItem)currValObj).getValue();
				}else {
					currVal =currValObj;
				}
				retVal.add(currVal);					
			}
		}else {
			retVal.add(actualValue);
		}		
		return retVal;
	}
}
