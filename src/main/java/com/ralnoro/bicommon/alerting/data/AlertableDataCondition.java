package com.ralnoro.bicommon.alerting.data;

import com.ralnoro.bicommon.alerting.config.L10N;
import com.ralnoro.bicommon.alerting.config.LogHelper;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.bireport.models.MultipleDataConsumerInterface;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.Utils;
import com.ralnoro.bireport.models.VisualElement;
import com.ralnoro.bireport.models.conditions.AlertableClauseInterface;
import com.ralnoro.bireport.models.conditions.AlertableState;
import com.ralnoro.bireport.models.conditions.ConditionParameter;
import com.ralnoro.bireport.models.conditions.ConditionParameters;
import com.ralnoro.bireport.models.conditions.If;
import com.ralnoro.bireport.models.conditions.VisualElementCondition;
import com.ralnoro.bireport.models.data.live.AbstractDataItem;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.data.live.DataItem;
import com.ralnoro.bireport.models.data.live.DataSource;
import com.ralnoro.bireport.models.data.live.Expression;
import com.ralnoro.bireport.models.data.live.definition.QueryDataItem;
import com.ralnoro.bireport.models.data.result.Measure;
import com.ralnoro.bireport.models.expression.AbstractExpression;
import com.ralnoro.bireport.models.expression.FilterExpression;
import com.ralnoro.bireport.models.expression.NumericExpression;
import com.ralnoro.bireport.models.expression.Parser;
import com.ralnoro.bireport.models.names.LabeledElementInterface;
import com.ralnoro.bireport.models.names.NamedElementInterface;
import com.ralnoro.bireport.models.names.ReferenceIndex;
import com.ralnoro.bireport.models.names.UniqueNameFactory;
import com.ralnoro.bireport.models.names.UniqueNameUtils;
import com.ralnoro.bireport.models.util.StructureUtils;
import com.ralnoro.text.SASFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class models the alertable data condition in the report. It extracts
 * the alertable state, its visual element, the if clause and the condition
 * parameters from the report.
 * 
 */

public class AlertableDataCondition  {

	/**
	 * @param simpleSubscription a simple subscription to build from
	 */
	public AlertableDataCondition(SimpleSubscriptionInterface simpleSubscription) {
		_report = null;
		_alertableState = null;
		_visualElement = null;
		_condition = null;
		_ifClause = null;
		_testExpression = null;
		_dataItemNameList = null;		
		// Only the condition name is kept; the report objects stay null until initializeFromReport
		// is called with a report, so most getters return null or the stored name until then.
		_alertableStateName = simpleSubscription.getAlertableConditionName();
		_visualElementName = null;
	}

	/**
	 * This is the main constructor for working with the report definitions for the condition.
	 * 
	 * @param report
	 *            The report
	 * @param alertableConditionName
	 *            The name of the alertable condition
	 */
	public AlertableDataCondition(SASReport report, String alertableConditionName) {
		_alertableStateName = alertableConditionName;
		initializeFromReport(report);
	}
	
	/**
	 * A null report only stores the null and leaves every other field as it was. Calling this
	 * again on the same object keeps adding resource names to the existing list, without
	 * duplicates, and appends data item names again.
	 */
	public void initializeFromReport(SASReport report) {
		_report = report;
		if (_report != null) {
			/*
			 * Search for the alertable state. If it is missing, log an error.
			 */
			_alertableState = (AlertableState) StructureUtils.findElementByName(_report, _alertableStateName);
			if (_alertableState != null) {
				_visualElement = StructureUtils.getParent(_alertableState, VisualElement.class);
				// The clause name is captured here so getIfClauseName still has a value when no If
				// object can be resolved.
				_ifClauseName = _alertableState.getClause();
				_ifClause = getIfClause();
				// Order matters: getTestExpression reads the If clause resolved on the line above.
				_testExpression = getTestExpression();					
				// Both derivations run through getCondition, which walks up from the alertable
				// state because _condition is never assigned.
				deriveDataItemNames();
				deriveDataSources();
			} else {
				// A missing alertable state is only logged; the object stays usable but returns
				// null or the stored names from its getters.
				new LogHelper(getClass()).log(LogLevel.ERROR, L10N
						.processFormat("bicommon.alerting.condition.initialize.fmt.txt", _alertableStateName));
			}
		}
	}

	/**
	 * @return the data item names
	 */
	public List<String> getDataItemNameList() {
		if (_dataItemNameList!=null) {
			return _dataItemNameList;
		} else {
			// May return null when the condition, its parameters or the parameter list is missing,
			// even though an empty list has then been created and cached.
			return deriveDataItemNames();
		}
	}
	
	/**
	 * Appends to the cached list without clearing it, so a second call duplicates every name.
	 */
	private List<String> deriveDataItemNames() {
		if (_dataItemNameList==null) {
			_dataItemNameList = new ArrayList<>(DATA_ITEMS_EXPECTED_MAX);
		}
		VisualElementCondition veCondition = getCondition();
		if (getCondition() != null) {
			ConditionParameters condParams = veCondition.getConditionParameters();
			if (condParams != null) {
				List<ConditionParameter> condParmList = condParams.getConditionParameterList();
				if (condParmList != null) {
					for (ConditionParameter condParm : condParmList) {
						addDataItemName(condParm.getParameter());
					}
					return _dataItemNameList;
				}
			}
		}
		return null;
	}
	
	private void addDataItemName(String dataItem) {
		// Parameters that cannot be a data item or measure name are dropped, so the list can be
		// shorter than the condition's parameter list.
		if (_dataItemNameList != null && (UniqueNameFactory.possibleValidName(dataItem, DataItem.class) || UniqueNameFactory.possibleValidName(dataItem, Measure.class))) {
			_dataItemNameList.add(dataItem);
		}
	}

	/**
	 * @return the visual element name 
	 */
	public String getVisualElementName() {
		if (_visualElement!=null) {
			return _visualElement.getName();
		} else {
			// Without a resolved visual element this falls back to _visualElementName, which the
			// constructors leave null.
			return _visualElementName;
		}
	}
	
	/**
	 * @return the visual element
	 */
	public VisualElement getVisualElement() {
		if (_visualElement != null) {
			return _visualElement;
		} else if (_alertableState != null) {
			// Looked up each time and not cached, since only initializeFromReport stores
			// _visualElement.
			return StructureUtils.getParent(_alertableState, VisualElement.class);
		} else {
			return null;
		}
	}

	/**
	 * @return the visual element condition
	 */
	public VisualElementCondition getCondition() {
		if (_condition != null) {
			return _condition;
		} else if (_alertableState != null) {
			return StructureUtils.getParent(_alertableState, VisualElementCondition.class);
		} else {
			return null;
		}
	}

	/**
	 * @return the measure
	 */
	public com.ralnoro.bireport.models.crosstab.Measure getMeasure() {
		if (_alertableState != null) {
			VisualElement ve = getVisualElement();
			if (ve != null) {
				// The search for the crosstab measure stops at the enclosing visual element, so a
				// measure outside it is not returned.
				return StructureUtils.getParent(_alertableState, com.ralnoro.bireport.models.crosstab.Measure.class, VisualElement.class);
			}
		}
		return null;
	}

	/**
	 * @return the if clause
	 */
	public AlertableClauseInterface getIfClause() {
		// The result is cached after the first successful lookup; a later report change is not
		// picked up unless _ifClause is still null.
		if (_ifClause == null) {
			if (_alertableState != null) {
				if (_alertableState.getClauseObject() != null) {
					// A clause object held on the state takes precedence over a named clause in
					// the report's conditions; either one must be an If or the cast fails.
					_ifClause = (If) _alertableState.getClauseObject();
				} else if (_report != null) {
					// No local if clause object, so get the named if clause from the report conditions
					if (_report.getConditions() != null) {
						_ifClause = (If) StructureUtils.findElementByName(_report.getConditions(), _alertableState.getClause());
					}
				}
			}
		}
		return _ifClause;
	}
	
	/**
	 * @return the name of the if clause
	 */
	public String getIfClauseName() {
		AlertableClauseInterface ifclause = getIfClause();
		if (ifclause!=null) {
			// The cached name is refreshed from the resolved clause, overriding the name read from
			// the state.
			_ifClauseName = ((NamedElementInterface) ifclause).getName();
		}
		return _ifClauseName;
	}

	/**
	 * @return the alertable state name
	 */
	public String getAlertableStateName() {
		if (_alertableState != null) {
			return _alertableState.getName();
		} else {
			return _alertableStateName;
		}
	}

	/**
	 * @return the alertable state
	 */
	public AlertableState getAlertableState() {
		return _alertableState;
	}
	
	/**
	 * Add the resource name to the list
	 * @param resourceName the name of the datasource resource
	 */
	public void addDataResourceName(String resourceName) {
		// Null and duplicate names are ignored, so the list keeps first-seen order without
		// repeats.
		if (resourceName!=null && !_dataSourceResourceNames.contains(resourceName)) {
			_dataSourceResourceNames.add(resourceName);
		}
	}

	/**
	 * Make a copy of the list of the datasource names
	 * @return a list of data resource names
	 */
	public List<String> getDataResourceNames() {
		// Returns a copy so callers cannot change the internal list; getDataResourceName and
		// deriveDataSources expose the live list.
		return new ArrayList<>(_dataSourceResourceNames);
	}
	
	public String getDataResourceName(int index) {
		return _dataSourceResourceNames.get(index);
	}
	
	/**
	 * Save a list of the data source resource names. Derived from the Condition's ConditionParameters,
	 * 		which points to the DataDefinition's and DataItem's for the condition.
	 * @param ds The data source object for the alertable condition
	 */
	public void saveDataSourceResourceName(DataSource ds) {
		if (ds !=null && ds.getInMemoryResource() != null) {
			String resourceName = ds.getInMemoryResource().getResourceName();
			addDataResourceName(resourceName);
		}
	}

	/**
	 * Replaces, not merges: existing names are cleared first and nulls or duplicates in the
	 * argument are kept as given.
	 */
	public void setDataResourceNames(List<String>names) {
		_dataSourceResourceNames.clear();
		if (names != null) {
			_dataSourceResourceNames.addAll(names);
		}
	}
	/**
	 * Derived from Condition's ConditionParameters, which points to DataDefinition's and DataItems's
	 * for the condition.
	 * @return list of DataSource Object Names (InMemoryResourceNames only)
	 */
	public List<String> deriveDataSources() {
		// found is set even if the data source has no in-memory resource, which then suppresses
		// the fallback to the visual element.
		boolean found = false;
		VisualElementCondition vec=getCondition();
		if (vec != null) {			
			ConditionParameters cps = vec.getConditionParameters();
			if (cps != null && cps.getConditionParameterList() != null) {
				// Each parameter is resolved in order: its own data object, then a name under the
				// report's data definitions, then a name under the report's data sources. The
				// first match wins and the later lookups are skipped.
				for (ConditionParameter cp: cps.getConditionParameterList()) {
					DataDefinition dd = cp.getDataObject();
					if (dd != null) {
						DataSource ds = dd.getDataSourceObject();
						saveDataSourceResourceName(ds);
						found = true;
						continue;
					}
					String parmName = cp.getParameter();
					// Needs a non-null report; a condition without one makes this lookup fail.
					ReportElement bi = UniqueNameUtils.findElementByName(_report.getDataDefinitions(), parmName);
					if (bi != null) {						
						dd = StructureUtils.getParent(bi, DataDefinition.class);
						if (dd != null) {
							DataSource ds = dd.getDataSourceObject();
							saveDataSourceResourceName(ds);	
							found = true;
						}
						continue;
					}
					ReportElement di = UniqueNameUtils.findElementByName(_report.getDataSources(), parmName);
					if (di != null) {
						DataSource ds = StructureUtils.getParent(di,DataSource.class);
						saveDataSourceResourceName(ds);
						found = true;
					}
				}
			}			
		}
		// Used only when no parameter led to a data source. The visual element's own data object
		// is tried first, then the first definition of a multi-data consumer.
		if (!found) {
			VisualElement visElement=getVisualElement();
			if (visElement != null) {
				DataDefinition dd = visElement.getDataObject();
				if (dd != null) {
					DataSource ds = dd.getDataSourceObject();
					if (ds != null) {
						saveDataSourceResourceName(ds);
						found = true;
					}
				} else if (visElement instanceof MultipleDataConsumerInterface){
					MultipleDataConsumerInterface mdci = (MultipleDataConsumerInterface) visElement;
					DataDefinition mdd = mdci.getDataDefinition(0);
					if (mdd != null) {
						DataSource mds = mdd.getDataSourceObject();
						if (mds != null) {
							saveDataSourceResourceName(mds);
							found = true;
						}
					}
				}
			}
		}
		// The live internal list is returned, so changes by the caller also change this object.
		return _dataSourceResourceNames;
	}
	
	/**
	 * Transform an existing filter expression with a given labeled variable, if that
	 * variable shows up in the filter expression.
	 * @param expr
	 * @param lookup
	 * @param formatMapping 
	 * @param index 
	 * @return
	 */
	public FilterExpression makeLabeledVariableExpression(FilterExpression expr, Map<String, String> lookup, Map<String, String> formatMapping, ReferenceIndex index) {
		// A null expr falls back to the cached test expression; if that is also null, this throws
		// NullPointerException.
		FilterExpression inputExpression=expr==null ? _testExpression : expr;		
		String inputString = inputExpression.toPrefixNotation();
		if (Utils.isNotEmpty(inputString)) {
			// The expression is round-tripped through prefix notation and reparsed to get a
			// separate copy, so renaming and formatting leave the input expression unchanged.
			Parser p = new Parser(inputString);
			p.parseExpression();
		    FilterExpression copiedExpression = p.getFilterExpression();
		    List<String> collectedReferences = new ArrayList<>();
		    copiedExpression.collectReferences(collectedReferences);
		    if (!collectedReferences.isEmpty()) {
		    	for (String varname : collectedReferences) {
		    		String realItem = mapVarParm(varname);
		    		if (null != realItem) {
		    			String format = null != formatMapping ? formatMapping.get(realItem) : null;
		    			// A format in formatMapping wins; otherwise the data item's own format is
		    			// used, reached through a QueryDataItem's base object when needed.
		    			if (Utils.isEmpty(format) && null!=index) {
			    			ReportElement realItemObj = index.lookupName(realItem);
			    			Object o = realItemObj == null ? null : 
			    				(realItemObj instanceof AbstractDataItem) ? (AbstractDataItem) realItemObj :
			    					(realItemObj instanceof QueryDataItem) ? ((QueryDataItem) realItemObj).getBaseObject() :
			    						null;
			    			if (o!=null && o instanceof AbstractDataItem) {
			    				AbstractDataItem adi = (AbstractDataItem) o;
			    				format = adi.getFormat();
			    			}
		    			}
		    			if (Utils.isNotEmpty(format)) {
		    				try {
								SASFormat sasFormat = SASFormat.getInstance(format);
								// When the full format string is not recognized, only the first
								// part returned by parseFormat is retried.
								if (null==sasFormat) {
									String[] strings = SASFormat.parseFormat(format);
									if (strings.length>0 && Utils.isNotEmpty(strings[0])) {
										sasFormat = SASFormat.getInstance(strings[0]);
									}
								}
								if (null!=sasFormat) {
									attachFormattedValuesToExpressionConstants(copiedExpression, sasFormat);
								}
							} catch (Exception e) {
								new LogHelper(getClass()).getLogger().debug(String.format("Exception trying to obtain or apply format=%s", format));
							}
		    			}
		    		}
		    		renameVariableWithLabel(copiedExpression,varname,realItem,lookup);
		    	}
		    	return copiedExpression;
		    }
		}
		// Null is returned for an empty expression or one with no variable references, not the
		// unchanged input.
		return null;
	}
	
	/**
	 * Rename the given output variable with the labeled variable, if possible.
	 * @param fe  filter expression
	 * @param varname
	 * @param realItem
	 * @param lookup
	 */
	public void renameVariableWithLabel(FilterExpression fe, String varname, String realItem, Map<String, String> lookup) {
		if (realItem!=null) {
			String label = realItem;
			String lookupLabel = lookup != null ? lookup.get(realItem) : null;
			// A non-empty lookup entry wins. Otherwise the element's label is used, then for a
			// QueryDataItem its base item's label, then its external reference.
			if (lookupLabel !=null && lookupLabel.length()>0) {
				label = lookupLabel;
			} else {
				ReportElement bitem = UniqueNameUtils.findElementByName(_report, realItem);
				if (bitem != null && bitem instanceof LabeledElementInterface) {
					label = ((LabeledElementInterface)bitem).getLabelAttribute();
					if (label == null && bitem instanceof QueryDataItem) {
						AbstractDataItem dataItem = (AbstractDataItem) ((QueryDataItem) bitem).getBaseObject();
						if (dataItem!=null) {
							if (Utils.isNotEmpty(lookupLabel)) {
								label = lookupLabel; // already looked up
							} else {
								label = dataItem.getLabel();
							}
							if (Utils.isEmpty(label)) {
								label = dataItem.getExternalReference();
							}
						}						
					}
				}
			}
			// With no usable label the variable keeps its logical name.
			if (Utils.isNotEmpty(label)) {
				fe.renameVariable(varname,label);
			}
		}
	}
	
	/**
	 * Find the "real" item that corresponds to the variable name.
	 * @param logicalVarName logical variable name
	 * @return the item name
	 */
	protected String mapVarParm(String logicalVarName) {
		VisualElementCondition veCondition = getCondition();
		// Assumes the condition and its parameter list exist; a missing one throws
		// NullPointerException.
		for (ConditionParameter condParm : veCondition.getConditionParameters().getConditionParameterList()) {
			if (condParm.getVariable().equals(logicalVarName)) {
				return condParm.getParameter();
			}
		}
		return null;
	}

	private void attachFormattedValuesToExpressionConstants(
			FilterExpression filterExpression, SASFormat sasFormat) {
		List<AbstractExpression> allArgs = new ArrayList<AbstractExpression>(10);
		filterExpression.abstractTraverse(allArgs);
		for (AbstractExpression arg : allArgs) {
			// Only numeric constants get a formatted value; variables and other operands are left
			// as they are.
			if (arg instanceof NumericExpression && arg.isConstant()) {
				NumericExpression na = (NumericExpression) arg;
				Double d = na.getDoubleConstant();
				StringBuffer sb = new StringBuffer(32);
				sasFormat.format(d, sb, null);
				na.setFormattedValue(sb.toString());
			}
		}		
	}

	/**
	 * @return the alertable state expression
	 */
	public FilterExpression getTestExpression() {
		If ifClause = (If) getIfClause();
		if (ifClause!=null) {
			Expression ifExpression = ifClause.getTestExpression();
			if (ifExpression!=null) {
				// If the clause has no test expression, an earlier cached or set expression is
				// still returned.
				_testExpression = ifExpression.getFilterExpression();
			}
		}
		return _testExpression;
	}

	public void setTestExpression(FilterExpression testExpression) {
		_testExpression = testExpression;
	}

	public void setReport(SASReport report) {
		_report = report;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder
				.append("AlertableDataCondition [_report=")
				.append(_report)
				.append(", _alertableStateName=").append(_alertableStateName)
				.append(", _alertableState=").append(_alertableState)
				.append(", _visualElementName=").append(_visualElementName)
				.append(", _condition=").append(_condition)
				.append(", _ifClause=").append(_ifClause)
				.append(", _ifClauseName=").append(_ifClauseName)
				.append(", _testExpression=").append(_testExpression)
				.append(", _dataItemNameList=").append(_dataItemNameList)
				.append(", _dataSourceResourceNames=")
				.append(_dataSourceResourceNames).append("]");
		return builder.toString();
	}


	/**
	 * The BIReport object associated with this subscription
	 **/
	private SASReport _report;
	/**
	 * The name of the condition in the report associated with this object (<AlertableState...).
	 **/
	private String _alertableStateName;
	/**
	 * The object representing the condition in the report associated with this object.
	 **/
	private AlertableState _alertableState;
	/**
	 * The name of the visual element containing the Condition 
	 **/
	private String _visualElementName;
	/**
	 * The VisualElement associated with the subscription
	 */
	private VisualElement _visualElement;
	/**
	 * The Condition associated with the subscription
	 */
	private VisualElementCondition _condition;
	/**
	 * The actual If object associated with the condition.
	 **/
	private AlertableClauseInterface _ifClause;	
	/**
	 * The name of the if clause
	 */
	private String _ifClauseName;
	/**
	 * The test expression for the If clause
	 */
	private FilterExpression _testExpression;
	/**
	 * The list of data items
	 */
	private List<String> _dataItemNameList;
	/**
	 * The list of data source resource names that
	 * represents the search locations for a subscription
	 */
	private List<String> _dataSourceResourceNames = new ArrayList<>(DATA_ITEMS_EXPECTED_MAX);	
	
	private static final int DATA_ITEMS_EXPECTED_MAX = 4;

}
