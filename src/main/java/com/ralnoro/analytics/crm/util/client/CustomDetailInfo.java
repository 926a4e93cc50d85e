/*
 * Describes one custom detail prompt, by label, id, name and data type, and works out lazily
 * whether it is a pick list and which values and labels it offers. verifyListStructure runs its
 * lookup once, guarded by _isList being null. It fills the parallel lists _availableValues and
 * _availableValueLabels from a value provider, a static retriever configuration, or a dynamic one
 * fetched through _config; any exception there leaves the prompt treated as not a list. Index
 * lookups, the "-" removal convention and getListValues then map values onto positions in those
 * lists, while the range checks read only the data type.
 */
package com.ralnoro.analytics.crm.util.client;

import com.ralnoro.analytics.crm.cm.client.ListValueDisplayDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.client.CustomDetailListValueWrapper;
import com.ralnoro.analytics.crm.ma.client.MAConfigInterface;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DateRangeType;
import com.ralnoro.datatypes.DoubleRangeType;
import com.ralnoro.datatypes.IntegerRangeType;
import com.ralnoro.models.SimpleAnnotatedValue;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.DateDefinition;
import com.ralnoro.prompts.definitions.DoubleDefinition;
import com.ralnoro.prompts.definitions.HyperlinkDefinition;
import com.ralnoro.prompts.definitions.IntegerDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.storage.valueprovider.ValueProviderInterface;
import com.ralnoro.storage.valueretriever.StaticValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.ColumnValueItem;
import com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.ValueItem;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CustomDetailInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * A label starting with this prefix asks for removal of the list entry whose label is the rest
	 * of the text; see getIndexToRemoveOnLabel.
	 */
	public static final String REMOVE_LIST_ELEMENT_PREFIX = "-";
	
	/**
	 * Label used where a value has none, so the label list stays as long as the value list and
	 * shares its indexes.
	 */
	private static final String NO_SUCH_LABEL = "***!!!No lAbEl fOuNd!!!***";

	Locale _locale = null;
	SID _sid = null;
	MAConfigInterface _config = null;
	PromptValuesInterface _pvi = null;
	String _promptLabel = null;
	String _promptId = null;
	String _promptName = null;
	DataTypeInterface _dataTypeInterface = null;
	private PromptDefinitionInterface _pdi = null;
	
	/**
	 * Null until verifyListStructure has run; the two type flags below follow the same rule that
	 * null means not yet resolved.
	 */
	private Boolean _isList = null;
	private DynamicValueRetrieverConfiguration _dynamicValureRetrieverConfiguration = null;
	private Boolean _isTypeHyperLink = null;
	private Boolean _isTypeString = null;
	/**
	 * Parallel to _availableValueLabels: entry i of one is labelled by entry i of the other.
	 */
	private List<Object> _availableValues = null;
	private List<String> _availableValueLabels = null;
	/**
	 * Set only for text prompts, from the definition's allow-user-values setting.
	 */
	private boolean _canAddNewValueToList = false;
	private boolean _canAddDuplicateToList = false;
	private boolean _multiLineTextField = false;

	private CustomDetailInfo() {
		
	}
	
	public CustomDetailInfo(Locale locale, SID sid, MAConfigInterface config, PromptValuesInterface pvi, String promptLabel, String promptId, String promptName, DataTypeInterface dataTypeInterface, int dataType) {
		
		// For dataType 14 the three cached flags are preset to false, so isList, isTypeHyperLink
		// and isTypeString skip their lookups. verifyListStructure then does nothing, leaving the
		// value lists null and every list setting false.
		if (dataType == 14) {
			this._locale = locale;
			this._sid = sid;
			this._config = config;
			this._pvi = pvi;
			this._promptLabel = promptLabel;
			this._promptId = promptId;
			this._promptName = promptName;
			this._dataTypeInterface = dataTypeInterface;
			
			_isList = Boolean.valueOf(false);
			_isTypeHyperLink = Boolean.valueOf(false);
			_isTypeString = Boolean.valueOf(false);
			
		} else {
			this._locale = locale;
			this._sid = sid;
			this._config = config;
			this._pvi = pvi;
			this._promptLabel = promptLabel;
			this._promptId = promptId;
			this._promptName = promptName;
			this._dataTypeInterface = dataTypeInterface;
		}
		
	}


	public Locale getLocale() {
		// Falls back to the JVM default locale and caches it; value providers read their values in
		// this locale.
		if (_locale == null) {
			_locale = Locale.getDefault();
		}
		return _locale;
	}

	public PromptValuesInterface getPromptValuesInterface() {
		return _pvi;
	}
	
	public String getPromptLabel() {
		return _promptLabel;
	}
	
	public String getPromptId() {
		return _promptId;
	}
	
	public String getPromptName() {
		return _promptName;
	}
	
	public DataTypeInterface getDataTypeInterface() {
		return _dataTypeInterface;
	}
	
	public PromptDefinitionInterface getPromptDefinitionInterface() {
		// Fetched once from the prompt values and cached for the type checks and getListValues.
		if (_pdi == null) {
			_pdi = _pvi.getPromptDefinition(_promptName, true);
		}
		return _pdi;
	}
	
	public boolean isList() throws ApplicationException {
		verifyListStructure();
		return (_isList.booleanValue());
	}
	
	public boolean isDynamicList() throws ApplicationException {
		verifyListStructure();
		return (_dynamicValureRetrieverConfiguration != null);
	}
	
	public List<String> getAvailableValueLabels() throws ApplicationException {
		verifyListStructure();
		return _availableValueLabels;
	}
	
	public List<Object> getAvailableValues() throws ApplicationException {
		verifyListStructure();
		return _availableValues;
	}
	
	private void verifyListStructure() {
		// Marking the flag false before any lookup means the work runs only once, even if it
		// throws part way.
		if (_isList == null) {
			_isList = Boolean.valueOf(false);
			try {
				// Called for its side effect of filling the _pdi cache.
				this.getPromptDefinitionInterface();
				this.getDataTypeInterface();
				
				this._availableValueLabels = new ArrayList<String>();
				// Fresh empty lists, so a list with no entries yields empty lists rather than
				// null.
				this._availableValues = new ArrayList<Object>();

				PromptGroupInterface pgi = _pvi.getPromptGroup();
				// The list source is read from the prompt group's definition, a separate lookup
				// from the cached definition above.
				PromptDefinitionInterface pdiForList = pgi.getPromptDefinition(_promptName, false);
				
				ValueRetrieverConfiguration vrc = null;
				ValueProviderInterface vpi = null;
				// Each supported definition kind supplies a retriever configuration and a value
				// provider. A failure to get either just leaves it null, and any other definition
				// kind leaves both null.
				if (pdiForList instanceof com.ralnoro.prompts.definitions.DoubleDefinition) {
					DoubleDefinition definition = (DoubleDefinition)pdiForList;
					try {
						vrc = definition.getValueRetrieverConfiguration();
					} catch (Exception e) {
						int debugPoint = 1;
					}
					try {
						vpi = definition.getValueProvider(); 
						int debugPoint = 1;
					} catch (Exception e) {
						int debugPoint = 1;
					}
				} else if (pdiForList instanceof com.ralnoro.prompts.definitions.TextDefinition) {
					TextDefinition definition = (TextDefinition)pdiForList;
					try {
						vrc = definition.getValueRetrieverConfiguration();
					} catch (Exception e) {
						int debugPoint = 1;
					}
					try {
						vpi = definition.getValueProvider(); 
						int debugPoint = 1;
					} catch (Exception e) {
						int debugPoint = 1;
					}
					// Only text prompts set whether users may add values and whether the field is
					// multi-line.
					_canAddNewValueToList = definition.isAllowUserValues();
					int selectionType = definition.getSelectionType();
					// Multi-line when the selection type is 301 or 302.
					_multiLineTextField = (selectionType == 301) || (selectionType == 302);
				} else if (pdiForList instanceof com.ralnoro.prompts.definitions.IntegerDefinition) {
					IntegerDefinition definition = (IntegerDefinition)pdiForList;
					try {
						vrc = definition.getValueRetrieverConfiguration();
					} catch (Exception e) {
						int debugPoint = 1;
					}
					try {
						vpi = definition.getValueProvider(); 
						int debugPoint = 1;
					} catch (Exception e) {
						int debugPoint = 1;
					}
				} else if (pdiForList instanceof com.ralnoro.prompts.definitions.DateDefinition) {
					DateDefinition definition = (DateDefinition)pdiForList;
					try {
						vrc = definition.getValueRetrieverConfiguration();
					} catch (Exception e) {
						int debugPoint = 1;
					}
					try {
						vpi = definition.getValueProvider(); 
						int debugPoint = 1;
					} catch (Exception e) {
						int debugPoint = 1;
					}
				}
				
				// Without a retriever configuration, the value provider, if any, supplies the
				// list; with neither, the prompt stays a non-list.
				if (vrc == null) {
					if (vpi != null) {
						Object valuesObj = vpi.getValues(getLocale());
						// The prompt counts as a list even if the provider returns no List, in
						// which case both lists stay empty.
						_isList = Boolean.valueOf(true);
						
						if (valuesObj instanceof java.util.List) {
							java.util.List valuesList = (java.util.List)valuesObj;
							for (Object listValue : valuesList) {
								if (listValue != null) {
									// A ValueItem missing one half borrows the other: value 7 with
									// no label gets label "7", and label "Red" with no value gets
									// value "Red". An item missing both is skipped. Other elements
									// serve as their own value, labelled by toString.
									if (listValue instanceof ValueItem) {
										ValueItem valueItem = (ValueItem)listValue;
										Object value = valueItem.getValue();
										String label = valueItem.getLabel();
										
										if (label == null && value != null) {
											label = value.toString();
										}
										if (value == null && label != null) {
											value = label;
										}
										
										if (value != null) {
											_availableValues.add(value);
											_availableValueLabels.add(label);
										}
									} else {
										_availableValues.add(listValue);
										_availableValueLabels.add(listValue.toString());
									}
								}
							}
						}
					}
				} else if ((Object) vrc instanceof StaticValueRetrieverConfiguration) {
					StaticValueRetrieverConfiguration svrc = (StaticValueRetrieverConfiguration)(Object)vrc;
					ColumnValueItem cvi = svrc.getValueColumn();
					// Values come from the value column's row data; if that is null or empty, the
					// empty list made above is kept.
					List<Object> dataValues = cvi.getRowData();
					_isList = Boolean.valueOf(true);
					if ((dataValues != null) && (dataValues.size() > 0)) {
						this._availableValues = new ArrayList<Object>();
						this._availableValues.addAll(dataValues);
					}

					
					List<Object> displayValues = null;
					List<ColumnValueItem> labels = svrc.getAllLabels();
					// Only the first label column is used. Values without a label in that column
					// are given their own string form below, so every value has a label.
					if ((labels != null) && (labels.size() > 0)) {
						ColumnValueItem lcvi = labels.get(0);
						displayValues = lcvi.getRowData();
					}
					
					// Null display entries get the placeholder label.
					if ((displayValues != null) && (displayValues.size() > 0)) {
						_availableValueLabels = new ArrayList<String>();
						for (Object displayValue : displayValues) {
							if (displayValue == null) {
								_availableValueLabels.add(NO_SUCH_LABEL);
							} else {
								_availableValueLabels.add(displayValue.toString());
							}
						}
					}
					// Pads the labels with each remaining value's string form: 3 values and 1
					// label give labels [label0, "v1", "v2"]. Labels beyond the number of values
					// are left in place.
					while (_availableValueLabels.size() < _availableValues.size()) {
						Object unlabelledValue = _availableValues.get(_availableValueLabels.size());
						_availableValueLabels.add(unlabelledValue == null ? NO_SUCH_LABEL : unlabelledValue.toString());
					}
					
				} else if ((Object) vrc instanceof DynamicValueRetrieverConfiguration) {
					// Stored before the fetch, so isDynamicList reports true even when the fetch
					// below fails and the prompt ends up a non-list.
					_dynamicValureRetrieverConfiguration = (DynamicValueRetrieverConfiguration)(Object)vrc;
					Map<CustomDetailListValueWrapper, String> dynamicValuesMap = null;
					
					try {
						dynamicValuesMap = _config.getPossibleValues(_sid, _dynamicValureRetrieverConfiguration, true);
					} catch (RemoteException e) {
						// This exception and the null-map one below are caught by the outer
						// handler, which marks the prompt a non-list instead of passing them to
						// the caller.
						throw new ApplicationException(e);
					}
					
					if (dynamicValuesMap == null) {
						throw new ApplicationException("Failed to recover dynamic values map for list " + this._promptName);
					}
					
					this._availableValueLabels = new ArrayList<String>();
					this._availableValues = new ArrayList<Object>();
					
					_isList = Boolean.valueOf(true);
					
					Set<CustomDetailListValueWrapper> keySet = dynamicValuesMap.keySet();
					// Entries follow the map's key iteration order. Null keys and null wrapped
					// values are skipped, and missing labels get the placeholder.
					for (CustomDetailListValueWrapper key : keySet) {
						if (key != null) {
							Object value = key.getObject();
							String label = dynamicValuesMap.get(key);
							
							if (value != null) {
								if (label == null) {
									label = NO_SUCH_LABEL;
								}
								
								this._availableValues.add(value);
								this._availableValueLabels.add(label);
							}
						}
					}
					
					
				}
			} catch (Exception e) {
				int debugPoint = 0;
				// Any failure, including one after a partial fill, leaves the prompt a non-list;
				// the value lists keep whatever was already added.
				_isList = Boolean.valueOf(false);
			}
		}
	}
	
	
	
	public boolean isTypeHyperLink() throws ApplicationException {
		if (_isTypeHyperLink == null) {
			PromptDefinitionInterface pdi = this.getPromptDefinitionInterface();
			// Cached after the first check; true only for a hyperlink prompt definition.
			_isTypeHyperLink = Boolean.valueOf(pdi instanceof HyperlinkDefinition);
		}
		return _isTypeHyperLink.booleanValue();
	}
	
	
	public boolean isTypeString() throws ApplicationException {
		if (_isTypeString == null) {
			PromptDefinitionInterface pdi = this.getPromptDefinitionInterface();
			// Cached like the hyperlink flag; true only for a text prompt definition.
			_isTypeString = Boolean.valueOf(pdi instanceof TextDefinition);
		}
		return _isTypeString.booleanValue();
	}
	
	
	
	public boolean isCanAddNewValueToList() throws ApplicationException {
		// The flag is set only while the list structure is resolved, so that step must run first.
		verifyListStructure();
		return _canAddNewValueToList;
	}
	
	public boolean isCanAddDuplicateToList() throws ApplicationException {
		verifyListStructure();
		return _canAddDuplicateToList;
	}
	
	/**
	 * Returns the position of the first label equal to testLabel, with both trimmed. It returns -1
	 * when there is no match, when the prompt is not a list or when the label is null.
	 */
	public int getValueLabelIndex(String testLabel) throws ApplicationException {
		int index = -1;
		
		if ((testLabel != null) && (this.isList()) && (this._availableValueLabels != null)) {
			index = indexOf(_availableValueLabels, testLabel);
		}
		
		return index;
	}
	
	public int getValueIndex(Object testValue) throws ApplicationException {
		int index = -1;
		
		// Works in two passes. First, numbers on both sides become Double, so Integer 3 matches
		// Long 3, and other values go through areEqual. Second, if nothing matched, numeric
		// strings are parsed too, so "3" or "3.0" matches Integer 3; non-numeric strings never
		// parse and drop out.
		if ((testValue != null) && (this.isList())) {

			Object valueToTest = null;
			if (testValue instanceof Number) {
				valueToTest = Double.valueOf(((Number)testValue).doubleValue());
			} else {
				valueToTest = testValue;
			}
			
			for (int testIndex = 0; testIndex < this._availableValues.size(); testIndex++) {
				Object availableValue = this._availableValues.get(testIndex);
				Object testAvailable = null;
				if (availableValue instanceof Number) {
					testAvailable = Double.valueOf(((Number)availableValue).doubleValue());
				} else {
					testAvailable = availableValue;
				}

				if (areEqual(valueToTest, testAvailable)) {
					index = testIndex;
					break;
				}
			}
			
			if (index < 0) {
				Double dTestValue = null;
				if (testValue instanceof Number) {
					dTestValue = Double.valueOf(((Number)testValue).doubleValue());
				} else if (testValue instanceof String) {
					try {
						dTestValue = new Double((String)testValue);
					} catch (Exception e) {
					}
				}
				
				if (dTestValue != null) {
					for (int testIndex = 0; testIndex < this._availableValues.size(); testIndex++) {
						Object availableValue = this._availableValues.get(testIndex);
						if (availableValue != null) {
							Double dAvailableValue = null;
							if (availableValue instanceof Number) {
								dAvailableValue = Double.valueOf(((Number)availableValue).doubleValue());
							} else if (availableValue instanceof String) {
								try {
									dAvailableValue = new Double((String)availableValue);
								} catch (Exception e) {
								}
							}
							
							if (dTestValue.equals(dAvailableValue)) {
								index = testIndex;
								break;
							}
						}
					}
				}
			}
		}
		
		return index;
	}
	
	/**
	 * Turns DatePeriod values into Date by their time and trims strings before comparing, so " Red
	 * " equals "Red". A null first argument is never equal, even to null.
	 */
	private boolean areEqual(Object obj1, Object obj2) {
		boolean equal = false;
		
		
		Object objToCompare1 = obj1;
		Object objToCompare2 = obj2;
		
		if (obj1 instanceof DatePeriod) {
			long time = ((DatePeriod)obj1).getTime();
			objToCompare1 = new Date(time);
		} 
		
		if (obj2 instanceof DatePeriod) {
			long time = ((DatePeriod)obj2).getTime();
			objToCompare2 = new Date(time);
		} 
		
		if (obj1 instanceof String) {
			objToCompare1 = ((String)obj1).trim();
		} 
		
		if (obj2 instanceof String) {
			objToCompare2 = ((String)obj2).trim();
		} 
		
		if (objToCompare1 != null) {
			equal = objToCompare1.equals(objToCompare2);
		}
		
		return equal;
	}
	
	/**
	 * Linear search returning the first index whose element matches obj under areEqual, or -1 for
	 * a null list, a null obj or no match.
	 */
	private int indexOf(List list, Object obj) {

		int index = -1;

		if ((list != null) && (obj != null)) {
			for (int i = 0; i < list.size(); i++) {
				Object testObj = list.get(i);
				if (areEqual(testObj, obj)) {
					index = i;
					break;
				}
			}
		}

		return index;
	}
	
	@Override
	public String toString() {
		// An empty string, not null, when there is no label.
		String toString = "";
		
		if (_promptLabel != null) {
			toString = _promptLabel;
		}
		
		return toString;
		
	}
	
	public int getIndexToRemoveOnLabel(String testLabel) throws ApplicationException {
		int indexToRemove = -1;
		
		if ((this.isList()) && (testLabel != null)) {
			// The removal target is found by label: "  - Red " trims to "- Red", the prefix is cut
			// and "Red" is looked up. A bare "-" has nothing after the prefix and yields -1.
			if (testLabel.trim().startsWith(REMOVE_LIST_ELEMENT_PREFIX)) {
				testLabel = testLabel.trim();
				if (testLabel.length() > REMOVE_LIST_ELEMENT_PREFIX.length()) {
					String label = testLabel.substring(REMOVE_LIST_ELEMENT_PREFIX.length()).trim();
					indexToRemove = this.getValueLabelIndex(label);
				}
			}
		}
		
		return indexToRemove;
	}
	
	public boolean isLabelIndicatesRemoveValue(String label) throws ApplicationException {
		boolean remove = false;

		if (label != null) {
			label = label.trim();
			// A bare "-" counts as a removal request on its own; a prefixed label counts only if
			// the rest matches an existing label.
			if (label.equals(REMOVE_LIST_ELEMENT_PREFIX)) {
				remove = true;
			} else if (label.startsWith(REMOVE_LIST_ELEMENT_PREFIX)) {
				remove = (this.getIndexToRemoveOnLabel(label) >= 0);
			}
		}

		return remove;
	}
	
	public String getAvailalbleValueLabel(int index) throws ApplicationException {
		String label = null;

		if (!this.isList()) {
			throw new ApplicationException("getListLabel() called for " + _promptLabel
					+ " not a list.");
		}

		if (_availableValueLabels != null) {
			// Label and value lists share indexes, so an index from getValueIndex or
			// getValueLabelIndex works here. An out-of-range index throws
			// IndexOutOfBoundsException from List.get.
			label = _availableValueLabels.get(index);
		} else {
			throw new ApplicationException("_availableValueLabels not defined");
		}

		return label;
	}
	
	public Object getAvailableValue(int index) throws ApplicationException {
		Object value = null;

		if (!this.isList()) {
			throw new ApplicationException("getListValue() called for " + _promptLabel
					+ " not a list.");
		}

		if (_availableValues != null) {
			value = _availableValues.get(index);
		} else {
			throw new ApplicationException("_availableValues not defined");
		}

		return value;
	}	
	
	/**
	 * Builds value/label pairs for the prompt's current selection. Each current value is located
	 * with getValueIndex, values not found are dropped, and a blank label falls back to the
	 * value's string form. The result is empty when the prompt is not a list or has no value.
	 */
	public java.util.List<ListValueDisplayDO> getListValues() throws ApplicationException {
		java.util.List<ListValueDisplayDO> displayValues = new ArrayList<ListValueDisplayDO>();
		
		if (this.isList()) {
			PromptValuesInterface pvi = this.getPromptValuesInterface();
			if (pvi != null) {
				try {
					Object currentValue = pvi.getPossiblyAnnotatedPromptValue(this.getPromptDefinitionInterface());

					java.util.List values = new ArrayList();
					if (currentValue instanceof java.util.List) {
						values = (java.util.List) currentValue;
						try {
							for (int i = 0; i < values.size(); i++) {
								Object obj = values.get(i);
								if (obj instanceof SimpleAnnotatedValue) {
									SimpleAnnotatedValue sav = (SimpleAnnotatedValue) obj;
									Object savValue = sav.getValue();
									if (savValue instanceof String) {
										// Annotated values are replaced in place by their plain
										// value, strings trimmed, so the lookup below matches them
										// against the list. Errors here, such as an unmodifiable
										// list, are ignored.
										savValue = ((String) savValue).trim();
									}
									values.set(i, savValue);
								}
							}
						} catch (Throwable t) {
							int debugPoint = 1;
						}
					} else if (currentValue != null) {
						if (currentValue instanceof SimpleAnnotatedValue) {
							currentValue = ((SimpleAnnotatedValue) currentValue).getValue();
						}
						if (currentValue instanceof String) {
							currentValue = ((String) currentValue).trim();
						}
						values.add(currentValue);
					}
					

					for (Object obj : values) {
						int listIndex = this.getValueIndex(obj);
						if (listIndex >= 0) {
							Object value = getAvailableValue(listIndex);
							String displayValue = this.getAvailalbleValueLabel(listIndex);
							
							if (value != null) {
								// This string form, taken from the list entry, becomes the value
								// of the display pair.
								String valueString = value.toString();

								if (value instanceof DatePeriod) {
									long longTime = ((DatePeriod)value).getTime();
									value = new Date(longTime);
								}
								
								if ((displayValue == null) || (displayValue.trim().length() == 0)) {
									displayValue = valueString;
								}
								
								ListValueDisplayDO listValueDisplayDO = new ListValueDisplayDO(valueString, displayValue);
								displayValues.add(listValueDisplayDO);
							}
							
						}
					}
				} catch (PromptValueNotFoundException e) {

				}
			}

		}
		
		return displayValues;
	}
	
    public boolean isTypeDateRange() {
        boolean isDateRange = false;

        if (this._dataTypeInterface != null) {
            if (this._dataTypeInterface instanceof DateRangeType) {
                isDateRange = true;
            }
        }

        return isDateRange;
    }

    public boolean isTypeIntegerRange() {
        boolean isIntegerRange = false;

        if (this._dataTypeInterface != null) {
            if (this._dataTypeInterface instanceof IntegerRangeType) {
                isIntegerRange = true;
            }
        }

        return isIntegerRange;
    }

    public boolean isTypeDoubleRange() {
        boolean isDoubleRange = false;

        if (this._dataTypeInterface != null) {
            if (this._dataTypeInterface instanceof DoubleRangeType) {
                isDoubleRange = true;
            }
        }

        return isDoubleRange;
    }
	
    /**
     * Depends only on the data type given to the constructor, not on the prompt definition; false
     * when no data type was given.
     */
    public boolean isTypeRange() {
    	
        boolean isTypeRange = isTypeDateRange() || isTypeIntegerRange() || isTypeDoubleRange();
        
        return isTypeRange;
    }
    
    public boolean isMultiLineTextField() {
    	// The multi-line flag is set only during list resolution, so this forces that step first.
    	verifyListStructure();
    	return _multiLineTextField;
    }
    
    public boolean isUpdateAsList() throws ApplicationException {
    	// Multi-line text fields are updated the same way as lists.
    	boolean updateAsList =  (isList() || isMultiLineTextField());
    	
    	return updateAsList;
    }

}
