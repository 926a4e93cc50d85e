/*
 * Describes one custom detail field: its name and label, type codes, list entries, value, default
 * value and export settings. The field can also be built from a prompt definition plus a set of
 * prompt values. In that case setupFieldInfo maps the prompt's data type to a field type code,
 * copies the prompt's current value in, and then keeps both prompt references. Once both
 * references are set, isPrompt is true and getValue, getExpandedValue and getExpandedDisplayValue
 * pass the stored raw value through convertPromptValue before using it. Outside the loading phase,
 * setValue and setDefaultValue report the resolved value before and after each change to
 * checkFieldPublish.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.custdata.client.VarInfoVO;
import com.ralnoro.analytics.crm.export.client.ExportFieldKeyDO;
import com.ralnoro.analytics.crm.flow.client.LinkExportDescriptor;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableValueDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ValueTypeVarInfoDO;
import com.ralnoro.analytics.crm.util.client.PromptHelper;
import com.ralnoro.datatypes.BaseDateType;
import com.ralnoro.datatypes.BaseRangeDataType;
import com.ralnoro.datatypes.BooleanType;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DataTypeUtil;
import com.ralnoro.datatypes.DateRangeType;
import com.ralnoro.datatypes.DoubleRangeType;
import com.ralnoro.datatypes.DoubleType;
import com.ralnoro.datatypes.HyperlinkType;
import com.ralnoro.datatypes.IntegerRangeType;
import com.ralnoro.datatypes.IntegerType;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.models.Hyperlink;
import com.ralnoro.models.HyperlinkInterface;
import com.ralnoro.models.SimpleAnnotatedValue;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.DateDefinition;
import com.ralnoro.prompts.definitions.DateRangeDefinition;
import com.ralnoro.prompts.definitions.DoubleDefinition;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.text.SASDateTimeFormat;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.LocalizableString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

public class FieldInfoDO extends BaseDO
{

    private static final long serialVersionUID = 7l;

    /**
     * Field type codes stored in _dataType; setupFieldInfo picks one through the _dataTypes table
     * and switches to FIELD_TYPE_LIST for text prompts whose selection type is not 300.
     */
    public static final int FIELD_TYPE_NUMERIC = 0;

    public static final int FIELD_TYPE_DATE = 1;

    public static final int FIELD_TYPE_STRING = 2;

    public static final int FIELD_TYPE_BOOLEAN = 3;

    public static final int FIELD_TYPE_CALCULATED = 4;

    public static final int FIELD_TYPE_LIST = 5;

    public static final int FIELD_TYPE_LINK = 6;

    public static final int FIELD_TYPE_SPECIAL_ALL = 7;

    public static final int FIELD_TYPE_SPECIAL_NONE = 8;

    public static final int FIELD_TYPE_SPECIAL_OTHER = 9;

    public static final int FIELD_TYPE_NUMERIC_RANGE = 10;

    public static final int FIELD_TYPE_DATE_RANGE = 11;

    public static final int FIELD_TYPE_UNKNOWN_PROMPT = 12;

    public static final int FIELD_TYPE_DATA_GRID = 13;

    public static final int FIELD_TYPE_DESCRIPTIVE = 14;

    /**
     * Numeric subtype codes stored in _numericType; they only matter for FIELD_TYPE_NUMERIC, where
     * equals also compares them.
     */
    public static final int NUMERIC_TYPE_INTEGER = 0;

    public static final int NUMERIC_TYPE_LONG = 1;

    public static final int NUMERIC_TYPE_FLOAT = 2;

    public static final int NUMERIC_TYPE_DOUBLE = 3;

    /**
     * Shares the _numericType slot with the numeric subtypes: setupFieldInfo copies the
     * DataTypeKey subtype there, and convertPromptValue tests for this value on string prompts.
     */
    public static final int STRING_TYPE_UNKNOWN = -2;

    /**
     * Fallback delimiter used by getExpandedDisplayValue when no export delimiter is requested or
     * none resolves.
     */
    public static final String DELIMITER_SEMI_COLON = "; ";

    /**
     * Starts empty, so getName returns the display label until a non-empty name is set.
     */
    private String _name = "";

    private String _displayLabel = "";

    private int _dataType = FIELD_TYPE_STRING;

    private int _numericType = NUMERIC_TYPE_INTEGER;

    /**
     * Reset to DATE by setTypeDateTime(pd) and then replaced by the prompt's date type when a date
     * or date range definition supplies one.
     */
    private DateTypes _typeDateTime = DateTypes.DATE;

    /**
     * Inline list entries; a non-empty list makes isList true, and an empty one next to an
     * external list ref makes the list dynamic.
     */
    private List _possibleValues = new ArrayList();

    /**
     * Used in place of _value whenever _value is null, in getResolvedValue and in both
     * expanded-value methods.
     */
    private Object _defaultValue = null;

    /**
     * For prompt fields this holds the unconverted prompt value; use getValue for the converted
     * form and getRawValue to bypass conversion.
     */
    private Object _value = null;

    /**
     * For range prompt fields this holds "rangeTypeMin" or "rangeTypeMax", which picks the end of
     * the range in convertPromptValue and is appended to the prompt ID in getPromptIdentifier.
     */
    private String _operator = "";

    private boolean _required = false;

    private int _position;
    
    private boolean _filterField;

    private boolean _allowMultipleValues = false;

    private boolean _rangeDO = false;

    private boolean _valueRequiredForLists = true;
    
    /**
     * Excluded from persistence through fieldsToNotPersist, so it only lasts for the life of this
     * object.
     */
    private boolean _listDisplayAlwaysLabel = false;

    private ExternalListRefDO _externalListRef = null;

    /**
     * Empty by default, and getExportDelimiterValue then returns the empty string, so exported
     * list entries are joined with nothing between them.
     */
    private String _exportDelimiter = "";

    // The column name is a field that keeps track of the physical column name this UDF represents
    private String _columnName = "";

    /**
     * Compared in equals; for the maximum end of a range prompt, setupFieldInfo stores the
     * columnName2 user info in _columnName instead of here.
     */
    private String _columnName2 = "";

    private FieldInfoTagDO _tag = null;

    private FieldInfoTagDO _tag2 = null;
    
    /**
     * False by default, so a field not built from a prompt reports itself as dynamic.
     */
    private boolean _staticField = false;

    /**
     * Together with _promptDefinition this decides isPrompt; setupFieldInfo sets both only after
     * the value has been read.
     */
    private PromptValuesInterface _promptValues = null;

    private PromptDefinitionInterface _promptDefinition = null;

    /**
     * Property names left out of persistence; getFieldsToNotPersist adds the superclass list to
     * these.
     */
    private static final List<String> fieldsToNotPersist = Arrays.asList("promptValue", "promptDefinition", "listDisplayAlwaysLabel");

    /**
     * Holds the merged exclusion list once it is built, so later calls skip the copy and merge.
     */
    private static final AtomicReference<List<String>> cachedFieldsToNotPersist = new AtomicReference<List<String>>();

    @Override
    public List<String> getFieldsToNotPersist()
    {
        // Builds the list lazily on first use; until then the reference is null.
        if (null == cachedFieldsToNotPersist.get())
        {
            List<String> target = new ArrayList<String>(fieldsToNotPersist);
            // The superclass list comes after this class's three names, and duplicates are not
            // removed.
            target.addAll(super.getFieldsToNotPersist());
            cachedFieldsToNotPersist.set(target);
        }
        return cachedFieldsToNotPersist.get();
    }

    public FieldInfoDO()
    {}

    /**
     * Builds the field from a prompt definition and its values; setupFieldInfo rejects a null pd
     * or pv with IllegalArgumentException.
     */
    public FieldInfoDO(final PromptDefinitionInterface pd, final PromptValuesInterface pv, final String subType, Locale locale)
    {
        try
        {
            // Loading mode makes setValue and setDefaultValue skip their publish checks while
            // setupFieldInfo fills the fields.
            setLoading(true);

            // Build this FieldInfoDO's values
            setupFieldInfo(pd, pv, subType, locale);
        }
        finally
        {
            // Runs even when setupFieldInfo throws, so the loading flag never stays on.
            setLoading(false);
        }
    }

    public FieldInfoDO(final String name)
    {
        _name = name;
    }

    /**
     * Returns the name of this field in the internal system, or the display label when no name is
     * set.
     */
    public String getName()
    {
        // Falls back to the display label when the name is null or empty, so equals and
        // toVarInfoVO see the label for unnamed fields.
        return null != _name && _name.length() != 0 ? _name : _displayLabel;
    }

    /**
     * Sets the name of this field in the internal system.
     */
    public void setName(final String name)
    {
        // Passes the old and new name to checkFieldPublish before storing the new one.
        checkFieldPublish("change publish state", _name, name);
        _name = name;
    }

    /**
     * Returns the label of this field as it is known to the user.
     */
    public String getDisplayLabel()
    {
        return _displayLabel;
    }

    public String getDisplayLabel(Locale locale)
    {
        // Prefers the prompt's label for the given locale; a null locale, a missing prompt
        // definition or a null localized label all fall back to the stored label.
        if (locale != null && getPromptDefinition() != null)
        {
            String localizedLabel = getPromptDefinition().getPromptLabel(locale);
            if (localizedLabel != null)
            {
                return localizedLabel;
            }
        }

        return _displayLabel;
    }

    public String getDisplayLabelForReport()
    {
        // Marks required fields for reports, so a required label "Region" becomes "* Region".
        return (isRequired() ? "* " + _displayLabel : _displayLabel); 
    }

    /**
     * Sets the label of this field as it will be known to the user.
     */
    public void setDisplayLabel(final String displayLabel)
    {
        _displayLabel = displayLabel;
    }

    public int getDataType()
    {
        return _dataType;
    }

    public void setDataType(final int type)
    {
        _dataType = type;
    }

    public void setNumericType(final int numericType)
    {
        _numericType = numericType;
    }

    public void setNumericType(final Integer numericType)
    {
        // Unboxes the argument, so a null Integer throws NullPointerException.
        _numericType = numericType.intValue();
    }

    public int getNumericType()
    {
        return _numericType;
    }

    public boolean isList()
    {
        // A field counts as a list when it has at least one inline entry or any external list
        // reference, even with no entries.
        return (_possibleValues != null && _possibleValues.size() > 0) || (_externalListRef != null);
    }

    /**
     * Returns the possible values of this field as a List.
     */
    public List getPossibleValues()
    {
        return _possibleValues;
    }

    /**
     * Sets the values possible for this field. If the field is a list, this set will be interpreted
     * as the entries in the list.
     */
    public void setPossibleValues(final List values)
    {
        _possibleValues = values;
    }

    public Object getDefaultValue()
    {
        return _defaultValue;
    }

    public void setDefaultValue(final Object defaultValue)
    {
        // Outside loading, captures the resolved value before and after the change so
        // checkFieldPublish sees what the field actually yields, including a fallback to the
        // default or the boolean false.
        Object initialValue = null;
        Object finalValue = null;
        if (!isLoading())
        {
            // Resolved before the assignment, so this snapshot still reflects the old default.
            initialValue = getResolvedValue();
        }
        _defaultValue = defaultValue;
        if (!isLoading())
        {
            finalValue = getResolvedValue();

            checkFieldPublish("change publish state", initialValue, finalValue);
        }
    }

    public Object getValue()
    {
        // For prompt fields the stored value goes through convertPromptValue with no export key,
        // so range arrays, dates and link values come back converted.
        if (isPrompt())
        {
            return convertPromptValue(_value, null);
        }

        return _value;
    }

    /**
     * Returns the stored value without prompt conversion.
     */
    public Object getRawValue()
    {
        return _value;
    }

    public void setValue(final Object value)
    {
        Object initialValue = null;
        Object finalValue = null;
        if (!isLoading())
        {
            initialValue = getResolvedValue();
        }
        _value = value;
        if (!isLoading())
        {
            finalValue = getResolvedValue();

            checkFieldPublish("change publish state", initialValue, finalValue);
        }
    }

    public String getOperator()
    {
        return _operator;
    }

    public void setOperator(final String operator)
    {
        _operator = operator;
    }

    public boolean isRequired()
    {
        return _required;
    }

    public boolean getRequired()
    {
        return _required;
    }

    public void setRequired(final boolean required)
    {
        _required = required;
    }

    public int getPosition()
    {
        return _position;
    }

    public void setPosition(final int position)
    {
        // Reports the position change to checkFieldPublish before storing the new position.
        checkFieldPublish("change publish state", position, _position);
        _position = position;
    }

    public boolean isFilterField()
    {
        return _filterField;
    }

    public void setFilterField(final boolean filter)
    {
        _filterField = filter;
    }

    public void setPromptValues(final PromptValuesInterface pvi)
    {
        _promptValues = pvi;
    }

    public PromptValuesInterface getPromptValues()
    {
        return _promptValues;
    }

    public void setPromptDefinition(final PromptDefinitionInterface pdi)
    {
        _promptDefinition = pdi;
    }

    public PromptDefinitionInterface getPromptDefinition()
    {
        return _promptDefinition;
    }

    /**
     * Returns whether or not the value of this field can be a List. Presently, only list types can
     * be a plural value. All other fields will have one entry.
     */
    public boolean isAllowMultipleValues()
    {
        return _allowMultipleValues;
    }

    public void setAllowMultipleValues(final boolean flag)
    {
        _allowMultipleValues = flag;
    }

    /**
     * This property is to add support in views that don't want to restrict list values to specific
     * values.
     */
    public boolean isValueRequiredForLists()
    {
        return _valueRequiredForLists;
    }

    public void setValueRequiredForLists(final boolean flag)
    {
        _valueRequiredForLists = flag;
    }

    public void setExternalListRef(final ExternalListRefDO listRef)
    {
        _externalListRef = listRef;
    }

    public ExternalListRefDO getExternalListRef()
    {
        return _externalListRef;
    }

    /**
     * @param delimiter one of export_delimiter_comma, export_delimiter_tab, export_delimiter_space,
     *            export_delimiter_semicolon, or the actual delimiter chr
     */
    public void setExportDelimiter(final String delimiter)
    {
        _exportDelimiter = delimiter;
    }

    public boolean isExternalListRefDynamic()
    {
        // A list is dynamic only when an external reference exists and there are no inline entries
        // to fall back on.
        boolean retVal = false;
        // determines if this list is dynamic.
        if (getExternalListRef() != null)
        {
            retVal = (getPossibleValues() == null || getPossibleValues().size() == 0);
        }
        return retVal;
    }

    /**
     * @return exportDelimiter value (one of export_delimiter_comma, export_delimiter_tab,
     *         export_delimiter_space, export_delimiter_semicolon, actual delimiter_chr)
     */
    public String getExportDelimiter()
    {

        return _exportDelimiter;

    }

    /**
     * @return the actual delimiter chr to use.
     */
    public String getExportDelimiterValue()
    {
        // Maps the known keys to their characters; any other non-null string is used as is, so "|"
        // yields "|", while a null setting yields null.
        String exportChr = null;
        if (getExportDelimiter() != null)
        {
            if (getExportDelimiter().equals("export_delimiter_comma"))
            {
                exportChr = ",";
            }
            else if (getExportDelimiter().equals("export_delimiter_tab"))
            {
                exportChr = "\t";
            }
            else if (getExportDelimiter().equals("export_delimiter_space"))
            {
                exportChr = " ";
            }
            else if (getExportDelimiter().equals("export_delimiter_semicolon"))
            {
                exportChr = ";";
            }
            else
            {
                // to allow real delimiters to be used in place of the system constants
                exportChr = getExportDelimiter();
            }
        }

        return exportChr;
    }

    public void setColumnName(final String columnName)
    {
        _columnName = columnName;
    }

    public String getColumnName()
    {
        return _columnName;
    }

    public void setColumnName2(final String columnName2)
    {
        _columnName2 = columnName2;
    }

    public String getColumnName2()
    {
        return _columnName2;
    }

    public FieldInfoTagDO getTag()
    {
        return _tag;
    }

    public void setTag(FieldInfoTagDO tag)
    {
        _tag = tag;
    }

    public FieldInfoTagDO getTag2()
    {
        return _tag2;
    }

    public void setTag2(FieldInfoTagDO tag)
    {
        _tag2 = tag;
    }

    // a prompt field is static unless its user info marks it as a dynamic field
    public boolean isStaticField()
    {
        return _staticField;
    }

    public boolean isDynamicField()
    {
        return !_staticField;
    }

    public void setStaticField(boolean value)
    {
        _staticField = value;
    }

    public Object getExpandedValue()
    {
        return getExpandedValue(null);
    }

    /**
     * Returns a presentable value of this field, converting lists to a string delimited by the
     * export delimiter.
     */
    public Object getExpandedValue(final ExportFieldKeyDO key)
    {
        // Starts from the stored value and falls back to the default value when the stored value
        // is null.
        Object v = _value;
        if (v == null)
        {
            v = getDefaultValue();
        }

        // An unset boolean prompt exports as false rather than null.
        if (isPrompt() && v == null && getDataType() == FIELD_TYPE_BOOLEAN)
        {
            v = new Boolean(false);
        }

        // The export key, when given, decides which part of a link or range value
        // convertPromptValue returns.
        v = convertPromptValue(v, key);

        // Lists are flattened into one string; with the comma setting, entries "A" and "B " become
        // "A,B".
        if ((v != null) && (v instanceof List))
        {
            String exportDelimiterChar = null;
            StringBuffer valueBuffer = new StringBuffer();
            // check if its a list value, if so get the actual value.
            for (Iterator valueListIterator = ((List) v).iterator(); valueListIterator.hasNext();)
            {
                Object o = valueListIterator.next();
                // The delimiter is looked up on the first entry and then put in front of each
                // later entry, so no delimiter appears before the first entry or after the last
                // one.
                if (exportDelimiterChar != null)
                {
                    valueBuffer.append(exportDelimiterChar);
                }
                else
                {
                    // If the lookup returns null, the variable stays null and the lookup repeats
                    // on each entry, so the entries are joined with nothing between them.
                    exportDelimiterChar = getExportDelimiterValue();
                }
                if (o instanceof ListValueDisplayDO)
                {
                    if (((ListValueDisplayDO) o).getValue() != null)
                    {
                        valueBuffer.append(((ListValueDisplayDO) o).getValue().trim());
                    }
                    else
                    {
                        // A null entry value is appended through append(String), which writes the
                        // characters "null".
                        valueBuffer.append((String) null);
                    }
                }

                else
                // not the default ListValueDisplayDO. Could be some other data like a string
                {
                    // Entries of any other type are written through toString and trimmed; a null
                    // entry here would throw NullPointerException.
                    valueBuffer.append(o.toString().trim());
                }
            }
            return valueBuffer.toString();
        }
        else if (v instanceof ListValueDisplayDO)
        {
            // A single list entry exports its stored value, trimmed, not its display text.
            return ((ListValueDisplayDO) v).getValue().trim();
        }
        else if (v instanceof LinkDO && key != null)
        {
            // A link value becomes an export descriptor only when an export key supplies the link
            // type; without a key the LinkDO falls through to the last branch unchanged.
            return new LinkExportDescriptor((LinkDO) v, key.getLinkType());
        }
        else if (v instanceof String)
        {
            // Plain strings are trimmed, so " East " exports as "East".
            return ((String) v).trim();
        }
        else
        {
            return v;
        }
    }

    /**
     * Returns a presentable value of this field, delimiting List values with "; ".
     */
    public Object getExpandedDisplayValue()
    {
        return getExpandedDisplayValue(false);
    }

    public Object getExpandedDisplayValue(boolean useExportDelimiter)
    {
        // Same fallback order as getExpandedValue, but list entries here show their display text
        // rather than their stored value.
        Object v = _value;
        if (v == null)
        {
            v = getDefaultValue();
        }

        if (isPrompt() && v == null && getDataType() == FIELD_TYPE_BOOLEAN)
        {
            v = new Boolean(false);
        }

        v = convertPromptValue(v, null);

        if ((v != null) && (v instanceof List))
        {
            String delimiterChar = null;
            StringBuffer valueBuffer = new StringBuffer();
            // check if its a list value, if so get the actual value.
            for (Iterator valueListIterator = ((List) v).iterator(); valueListIterator.hasNext();)
            {
                Object o = valueListIterator.next();
                if (delimiterChar != null)
                {
                    valueBuffer.append(delimiterChar);
                }
                else
                {
                    // The export delimiter is used only on request; if it is not requested or
                    // resolves to null, "; " is used, so entries "A" and "B" become "A; B".
                    if (useExportDelimiter)
                    {
                        delimiterChar = getExportDelimiterValue();
                    }
                    if (delimiterChar == null)
                    {
                        delimiterChar = DELIMITER_SEMI_COLON;
                    }
                }
                if (o instanceof ListValueDisplayDO)
                {
                    String value;
                    // Uses the display text unless it is null or blank, in which case the stored
                    // entry value is shown.
                    value = ((ListValueDisplayDO) o).getDisplayValue();
                    if (value == null || value.trim().length() == 0)
                    {
                        value = ((ListValueDisplayDO) o).getValue();
                    }
                    valueBuffer.append(value);
                }
                else
                // not the default ListValueDisplayDO. Could be some other data like a string
                {
                    valueBuffer.append(o.toString());
                }
            }

            return valueBuffer.toString();
        }
        else if (v instanceof ListValueDisplayDO)
        {
            // Same display-then-value fallback as for list entries, applied to a single entry.
            String value;
            value = ((ListValueDisplayDO) v).getDisplayValue();
            if (value == null || value.trim().length() == 0)
            {
                value = ((ListValueDisplayDO) v).getValue();
            }

            return value;
        }
        else if (isListDisplayAlwaysLabel())
        {
            // Only reached when conversion did not leave a list or list entry; if the raw value is
            // a single-selection entry with a non-blank label, that label is shown instead of the
            // converted value.
            Object rawValue = getRawValue();
            if (rawValue instanceof ListValueDisplayDO && !isAllowMultipleValues())
            {
                ListValueDisplayDO listValueDisplayDO = (ListValueDisplayDO) rawValue;
                String displayValue = listValueDisplayDO.getDisplayValue();
                if (displayValue != null && displayValue.trim().length() > 0) {
                    v = displayValue;
                }
            }
            
        }
        
        return v;
    }

    public Object getPublishValue()
    {
        // Prompt fields publish their display form, other fields publish their resolved value,
        // including the boolean false fallback.
        return isPrompt() ? getExpandedDisplayValue() : getResolvedValue();
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Starts from the superclass copy; the steps below replace the external list ref, value,
        // tag and possible values with copies so they are not shared with this object.
        FieldInfoDO copy = (FieldInfoDO) super.clone();

        if (getExternalListRef() != null)
        {
            // The external list reference gets its own copy.
            copy.setExternalListRef((ExternalListRefDO) getExternalListRef().clone());
        }

        // These checks read getValue, which for prompt fields is the converted value, while the
        // Hyperlink and Date checks read the raw stored value.
        if (getValue() != null)
        {
            if (getValue() instanceof BaseDO)
            {
                // A BaseDO value is cloned through its own clone method.
                copy.setValue(((BaseDO) getValue()).clone());
                // Hyperlink values are rebuilt from their location and label
                if (_value instanceof Hyperlink)
                {
                    // A Hyperlink is rebuilt from its location and its label text in one locale:
                    // the label's default locale, or the JVM default when that is absent.
                    Hyperlink hyperlink = (Hyperlink) _value;
                    String location = hyperlink.getLinkLocation();
                    LocalizableString localLabel = hyperlink.getLinkLabel();
                    String label = null;
                    Locale locale = null;
                    if (localLabel != null)
                    {
                        locale = localLabel.getDefaultLocale();
                        if (locale == null)
                        {
                            locale = Locale.getDefault();
                        }
                        label = localLabel.getText(locale);
                    }
                    // Covers a Hyperlink with no label, where no locale was picked above.
                    if (locale == null)
                    {
                        // in case locale is still null 
                        locale = Locale.getDefault();
                    }
                    Hyperlink newLink = new Hyperlink(location, label, locale);
                    copy.setValue(newLink);
                }
            }

            // Date values get their own Date instance, so changing the copy's date does not change
            // this one.
            if (_value instanceof Date)
            {
                copy.setValue(((Date) _value).clone());
            }

            // An ArrayList value gets a shallow copy: the list is new but its entries are shared.
            if (getValue() instanceof ArrayList)
            {
                copy.setValue(((ArrayList) getValue()).clone());
            }
        }

        if (getTag() != null)
        {
            copy.setTag((FieldInfoTagDO) getTag().clone());
        }
        // Possible values get a new list holding the same entries.
        if (getPossibleValues() != null)
        {
            // Copying into a new ArrayList works for any List type held here.
            copy.setPossibleValues(new ArrayList(getPossibleValues()));
        }
        return copy;
    }

    @Override
    public boolean equals(final Object o)
    {
        // Non-FieldInfoDO objects and null are never equal to this field.
        if (o != null && o instanceof FieldInfoDO)
        {
            FieldInfoDO otherUDF = (FieldInfoDO) o;

            // if both are prompts don't compare any other fields. the prompt id/operator combo
            // and the prompt values alone should tell what the person has selected.
            if (isPrompt() && otherUDF.isPrompt())
            {
                // Two prompt fields are compared only by prompt identifier and current prompt
                // value; a prompt field compared with a non-prompt field goes through the full
                // field-by-field comparison below.
                return arePromptsEqual(otherUDF);
            }

            // Uses getName, so an unnamed field compares by display label; for example, a field
            // with name "" and label "Region" equals one named "Region" on this check.
            if (getName() != null)
            {
                if (getName().equals(otherUDF.getName()) == false)
                {
                    return false;
                }
            }
            else
            {
                if (otherUDF.getName() != null)
                {
                    return false;
                }
            }

            if (getDisplayLabel() != null)
            {
                if (getDisplayLabel().equals(otherUDF.getDisplayLabel()) == false)
                {
                    return false;
                }
            }
            else
            {
                if (otherUDF.getDisplayLabel() != null)
                {
                    return false;
                }
            }

            if (getDataType() != otherUDF.getDataType())
            {
                return false;
            }

            // The numeric subtype is compared only for plain numeric fields, since for strings the
            // same slot holds STRING_TYPE_UNKNOWN.
            if ((getDataType() == FieldInfoDO.FIELD_TYPE_NUMERIC))
            {
                if (getNumericType() != otherUDF.getNumericType())
                {
                    return false;
                }
            }

            // Entries are compared pairwise in order, including the display text of list entries,
            // and then the lists are also compared with List.equals.
            if (getPossibleValues() != null)
            {
                if (otherUDF.getPossibleValues() == null)
                {
                    return false;
                }
                Iterator otherListIter = otherUDF.getPossibleValues().iterator();
                for (Iterator listIter = getPossibleValues().iterator(); listIter.hasNext();)
                {
                    if (otherListIter.hasNext() == false)
                    {
                        return false;
                    }

                    Object listEntry = listIter.next();
                    Object otherListEntry = otherListIter.next();

                    // Entry equality alone may ignore the display text, so the next check compares
                    // display values separately.
                    if (listEntry.equals(otherListEntry) == false)
                    {
                        return false;
                    }

                    if (listEntry instanceof ListValueDisplayDO)
                    {
                        if (((ListValueDisplayDO) listEntry).getDisplayValue().equals(((ListValueDisplayDO) otherListEntry).getDisplayValue()) == false)
                        {
                            return false;
                        }
                    }
                }
                // The other list has extra entries beyond this one's, so the lists differ.
                if (otherListIter.hasNext())
                {
                    return false;
                }

                if (!getPossibleValues().equals(otherUDF.getPossibleValues()))
                {
                    return false;
                }

            }
            else
            {
                if (otherUDF.getPossibleValues() != null)
                {
                    return false;
                }
            }

            if (getDefaultValue() != null)
            {
                if (getDefaultValue().equals(otherUDF.getDefaultValue()) == false)
                {
                    return false;
                }
            }
            else
            {
                if (otherUDF.getDefaultValue() != null)
                {
                    return false;
                }
            }

            // Compares converted values through getValue, so prompt values are compared after
            // conversion.
            if (getValue() != null)
            {
                if (getValue().equals(otherUDF.getValue()) == false)
                {
                    return false;
                }
            }
            else
            {
                if (otherUDF.getValue() != null)
                {
                    return false;
                }
            }

            if (getOperator() != null)
            {
                if (getOperator().equals(otherUDF.getOperator()) == false)
                {
                    return false;
                }
            }
            else
            {
                if (otherUDF.getOperator() != null)
                {
                    return false;
                }
            }

            if (isRequired() != otherUDF.isRequired())
            {
                return false;
            }

            if (getPosition() != otherUDF.getPosition())
            {
                return false;
            }
            
            if (isFilterField() != otherUDF.isFilterField())
            {
                return false;
            }
            
            if (isAllowMultipleValues() != otherUDF.isAllowMultipleValues())
            {
                return false;
            }
            
            if (isValueRequiredForLists() != otherUDF.isValueRequiredForLists())
            {
                return false;
            }

            if (getExternalListRef() != null)
            {
                if (getExternalListRef().equals(otherUDF.getExternalListRef()) == false)
                {
                    return false;
                }
            }
            else
            {
                if (otherUDF.getExternalListRef() != null)
                {
                    return false;
                }
            }

            if (getExportDelimiter() != null)
            {
                if (getExportDelimiter().equals(otherUDF.getExportDelimiter()) == false)
                {
                    return false;
                }
            }
            else
            {
                if (otherUDF.getExportDelimiter() != null)
                {
                    return false;
                }
            }
            
            if (getColumnName() != null)
            {
                if (getColumnName().equals(otherUDF.getColumnName()) == false)
                {
                    return false;
                }
            }
            else
            {
                if (otherUDF.getColumnName() != null)
                {
                    return false;
                }
            }
            
            if (getColumnName2() != null)
            {
                if (getColumnName2().equals(otherUDF.getColumnName2()) == false)
                {
                    return false;
                }
            }
            else
            {
                if (otherUDF.getColumnName2() != null)
                {
                    return false;
                }
            }
            
            if (getTag() != null)
            {
                if (getTag().equals(otherUDF.getTag()) == false)
                {
                    return false;
                }
            }
            else
            {
                if (otherUDF.getTag() != null)
                {
                    return false;
                }
            }
            
            // Tag2 and the date-time type are not part of this comparison.
            if (isStaticField() != otherUDF.isStaticField())
            {
                return false;
            }
            
            return true;
            
        }
        else{
            return false;
        }
    }
    
   
    /**
     * Compares two prompt fields by their prompt identifier, which is the prompt ID plus the
     * operator, and by the value each one's prompt values hold for its own definition. A value
     * that is not found counts as null, so two prompts with no value are equal when their
     * identifiers match. If either side is not a prompt, the method returns false.
     */
    private boolean arePromptsEqual(final FieldInfoDO otherUDF)
    {
        if (isPrompt() && null != otherUDF && otherUDF.isPrompt())
        {
            // Different operators keep the minimum and maximum ends of the same range prompt from
            // being equal.
            if (!areEqual(getPromptIdentifier(), otherUDF.getPromptIdentifier()))
            {
                return false;
            }

            PromptValuesInterface thisPromptValuesInterface = getPromptValues();
            Object thisPromptValue = null;
            if (thisPromptValuesInterface != null)
            {
                try
                {
                    // A missing value leaves thisPromptValue null instead of failing the
                    // comparison.
                    thisPromptValue = thisPromptValuesInterface.getPromptValue(getPromptDefinition());
                }
                catch (PromptValueNotFoundException e)
                {
                }
            }

            PromptValuesInterface otherPromptValuesInterface = otherUDF.getPromptValues();
            Object otherPromptValue = null;
            if (otherPromptValuesInterface != null)
            {
                try
                {
                    otherPromptValue = otherPromptValuesInterface.getPromptValue(otherUDF.getPromptDefinition());
                }
                catch (PromptValueNotFoundException e)
                {
                }
            }

            if (thisPromptValue == null)
            {
                if (otherPromptValue != null)
                {
                    return false;
                }
            }
            else
            {
                if (!thisPromptValue.equals(otherPromptValue))
                {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean isRangeDO()
    {
        return _rangeDO;
    }

    public void setRangeDO(boolean rangeDO)
    {
        _rangeDO = rangeDO;
    }

    @Override
    protected List getPublishableDOs()
    {
        List contained = super.getPublishableDOs();
        // Adds the external list ref and the value for publishing even when they are null or not
        // data objects.
        contained.add(_externalListRef);
        contained.add(_value);
        return contained;
    }

    public Object getResolvedValue()
    {
        // Falls back from the value to the default value, then to false for booleans; prompt
        // values are converted through getValue first.
        Object value = getValue();
        if (value == null)
        {
            value = getDefaultValue();
        }

        if (value == null && getDataType() == FIELD_TYPE_BOOLEAN)
        {
            value = new Boolean(false);
        }
        
        return value;
    }

    public boolean isPrompt()
    {
        // Both references are needed; setupFieldInfo sets them last, so isPrompt is false while
        // the field is being built.
        return (null != getPromptValues() && null != getPromptDefinition());
    }

    public boolean isExportMultipleFields()
    {
        // Range fields export as more than one field, one for each end of the range.
        return (FieldInfoDO.FIELD_TYPE_DATE_RANGE == getDataType() || FieldInfoDO.FIELD_TYPE_NUMERIC_RANGE == getDataType());
    }

    /**
     * One entry of the prompt-type table: a data type class plus the field type code and subtype
     * that setupFieldInfo copies into _dataType and _numericType.
     */
    public static class DataTypeKey
    {
        private final Class<?> _dataType;

        private final int _fieldType;

        private final int _fieldSubType;

        public int getType()
        {
            return _fieldType;
        }

        public int getSubType()
        {
            return _fieldSubType;
        }

        public DataTypeKey(final Class<?> c, final int type)
        {
            _dataType = c;
            _fieldType = type;
            // A subtype of 0 equals NUMERIC_TYPE_INTEGER, so numeric, date, boolean and link keys
            // set the numeric type to integer.
            _fieldSubType = 0;
        }

        public DataTypeKey(final Class<?> c, final int type, final int subType)
        {
            _dataType = c;
            _fieldType = type;
            _fieldSubType = subType;
        }
    }

    
    /**
     * Looked up in order by getPromptDataType, where the first class whose isInstance accepts the
     * prompt's data type wins.
     */
    private static final List<DataTypeKey> _dataTypes;
    static
    {
        // Because the first match wins, a class must come before any class it extends; the final
        // Object entry matches every non-null type, so entries placed after it would never be
        // reached.
        _dataTypes = new ArrayList<DataTypeKey>();
        // order is important here
        _dataTypes.add(new DataTypeKey(DateRangeType.class, FIELD_TYPE_DATE_RANGE));
        _dataTypes.add(new DataTypeKey(DoubleRangeType.class, FIELD_TYPE_NUMERIC_RANGE));
        _dataTypes.add(new DataTypeKey(IntegerRangeType.class, FIELD_TYPE_NUMERIC_RANGE));
        _dataTypes.add(new DataTypeKey(BaseRangeDataType.class, FIELD_TYPE_STRING, STRING_TYPE_UNKNOWN));
        _dataTypes.add(new DataTypeKey(BaseDateType.class, FIELD_TYPE_DATE));
        _dataTypes.add(new DataTypeKey(BooleanType.class, FIELD_TYPE_BOOLEAN));
        _dataTypes.add(new DataTypeKey(DoubleType.class, FIELD_TYPE_NUMERIC));
        _dataTypes.add(new DataTypeKey(IntegerType.class, FIELD_TYPE_NUMERIC));
        _dataTypes.add(new DataTypeKey(HyperlinkType.class, FIELD_TYPE_LINK));
        // must be last
        _dataTypes.add(new DataTypeKey(Object.class, FIELD_TYPE_STRING, STRING_TYPE_UNKNOWN));
    }

    private void buildFieldInfoTag(final PromptDefinitionInterface pd, final String subType)
    {
        // The tag is built from the prompt, the data type code already set and the range subtype,
        // so it must run after the type mapping.
        FieldInfoTagDO tag = FieldInfoTagDO.buildFieldInfoTag(pd, getDataType(), subType);
        setTag(tag);
    }

    public static DataTypeKey getPromptDataType(final DataTypeInterface dti)
    {
        // Scans the table in order; a null data type matches no entry, because isInstance(null) is
        // false, and gets the string fallback key.
        for (DataTypeKey dtk : _dataTypes)
        {
            if (dtk._dataType.isInstance(dti))
            {
                return dtk;
            }
        }
        // If we do not recognize this, we will treat it as a string.
        return new DataTypeKey(BaseRangeDataType.class, FIELD_TYPE_STRING, STRING_TYPE_UNKNOWN); 
    }
    
    @Override
    public void setPublishState(final int publishState)
    {
        // For prompts the state is also written to the prompt definition's user info under
        // "publishState", where setupFieldInfo reads it back when a field is next built from that
        // definition.
        super.setPublishState(publishState);
        // During setupFieldInfo the prompt references are not yet set, so this write is skipped
        // there.
        if (isPrompt())
        {
            ((PromptDefinition) getPromptDefinition()).addUserInfo("publishState", Integer.toString(publishState));
        }
    }

    public void markPromptChangedForPublish()
    {
        if (isPrompt())
        {
            // Only prompt fields are marked; for other fields this method does nothing.
            setFieldChangeForPublish("change publish state");
        }
    }

    public String getPromptIdentifier()
    {
        // Joins the prompt ID and the operator, so ID "P1" with operator "rangeTypeMax" gives
        // "P1rangeTypeMax"; non-prompt fields give "".
        return isPrompt() ? (getPromptDefinition().getPromptID() + (null == getOperator() ? "" : getOperator())) : "";
    }

    private void setupFieldInfo(final PromptDefinitionInterface pd, final PromptValuesInterface pv, final String subType, final Locale locale)
    {
        // Both prompt objects are required because the value, the type and the prompt references
        // all come from them.
        if (null == pd)
        {
            throw new IllegalArgumentException("null pd");
        }

        if (null == pv)
        {
            throw new IllegalArgumentException("null pv");
        }

        // The display label uses the caller's locale, or the JVM default when none is given, while
        // the name below always uses the JVM default.
        Locale targetLocale = locale;
        if (targetLocale == null)
        {
            targetLocale = Locale.getDefault();
        }
        setDisplayLabel(pd.getPromptLabel(targetLocale));
        setRequired(pd.isRequired());
        // Only the exact user info value "true" for dynamicField makes the field dynamic; a
        // missing or other value leaves it static.
        boolean hasDynamicCustomDetails=false;
        if (pd.getUserInfo() != null){
            String dynamicField = pd.getUserInfo().get("dynamicField");
            if (dynamicField != null && dynamicField.equals("true")){
                hasDynamicCustomDetails=true;
            }
        }
        setStaticField(!hasDynamicCustomDetails);
        // setName calls checkFieldPublish even while loading, unlike setValue and setDefaultValue.
        setName(pd.getPromptLabel(Locale.getDefault()));
        setColumnName(pd.getUserInfo() != null ? pd.getUserInfo().get("columnName") : null);

        // Maps the prompt's data type to a field type and subtype through the ordered table.
        DataTypeKey dtk = getPromptDataType(pd.getPromptDataType());

        setDataType(dtk._fieldType);
        // Stores the key's subtype, so string prompts keep STRING_TYPE_UNKNOWN here and
        // convertPromptValue can tell them apart.
        setNumericType(dtk._fieldSubType);

        // Runs after the type mapping but does not depend on it; it only reads the definition's
        // class and date type.
        setTypeDateTime(pd);

        // handle list fields in new prompts (text view prompts marked for multiple selection)
        if (pd instanceof TextDefinition && ((TextDefinition) pd).getSelectionType() != 300)
        {
            this.setAllowMultipleValues(true);
            this.setDataType(FieldInfoDO.FIELD_TYPE_LIST);
        }
        
        // Only range types react to the subtype; all other types keep the name and operator set so
        // far.
        switch (this.getDataType())
        {
            case FIELD_TYPE_NUMERIC_RANGE:
            case FIELD_TYPE_DATE_RANGE:
                // For the minimum end, the name is wrapped in a localized format and the operator
                // becomes the subtype string, which later picks element 0 of the range array.
                if ("rangeTypeMin".equals(subType))
                {
                    this.setName(CmResources.getFormattedResource("CustomDetail.cmdm.range.minimum.fmt.txt", this.getName()));
                    this.setOperator(subType);
                }
                else if ("rangeTypeMax".equals(subType))
                {
                    this.setName(CmResources.getFormattedResource("CustomDetail.cmdm.range.maximum.fmt.txt", this.getName()));
                    this.setOperator(subType);
                    // For the maximum end, the column comes from columnName2, replacing the
                    // columnName value set earlier.
                    setColumnName(pd.getUserInfo() != null ? pd.getUserInfo().get("columnName2") : null);
                }
                break;
            default:

        }
        try
        {
            // Integer.valueOf throws NumberFormatException both for a missing value (null) and for
            // non-numeric text, so either case takes the catch branch.
            setPublishState(Integer.valueOf(pd.getUserInfo() != null ? pd.getUserInfo().get("publishState") : null));
        }
        catch (NumberFormatException e)
        {
            // Without a stored state the field is marked as having a new publish state.
            setFieldChangeForPublish("new publish state");
        }

        // Built after the type, name and operator are final, since the tag reads the data type.
        buildFieldInfoTag(pd, subType);

        try
        {
            // Any exception from here to the end of the value handling, including failed casts of
            // annotation values, leaves the value null.
            Object value = pv.getPossiblyAnnotatedPromptValue(pd);

            // for combo views with non selected groups, we will simply set the value as null...
            if (value != null && pd != null && pv != null && PromptHelper.isInNonSelectedGroup(pd, pv))
            {
                // A prompt inside a combo group that is not selected contributes no value.
                value = null;
            }

            if (value != null)
            {
                // An annotated value carrying a varInfoId becomes a variable reference; other
                // annotated values go through PromptHelper.
                if (value instanceof SimpleAnnotatedValue)
                {
                    SimpleAnnotatedValue sav = (SimpleAnnotatedValue) value;
                    
                    // Each optional annotation is copied only when present, so unset fields keep
                    // the ValueTypeVarInfoDO defaults.
                    if (sav.isAnnotationValueAvailable("varInfoId"))
                    {
                        IBVariableValueDO varValueDO = new IBVariableValueDO();
                        ValueTypeVarInfoDO varInfoVal = new ValueTypeVarInfoDO();
                        varInfoVal.setVarInfoId((String)sav.getAnnotationValue("varInfoId"));
                        
                        if (sav.isAnnotationValueAvailable("varInfoSource"))
                        {
                            varInfoVal.setVarInfoSource((String)sav.getAnnotationValue("varInfoSource"));
                        }
                        if (sav.isAnnotationValueAvailable("varInfoSourceName"))
                        {
                            varInfoVal.setVarInfoSourceName((String)sav.getAnnotationValue("varInfoSourceName"));
                        }
                        if (sav.isAnnotationValueAvailable("varInfoName"))
                        {
                            varInfoVal.setVarInfoName((String)sav.getAnnotationValue("varInfoName"));
                        }
                        if (sav.isAnnotationValueAvailable("varInfoType"))
                        {
                            varInfoVal.setVarInfoType((String)sav.getAnnotationValue("varInfoType"));
                        }
                        if (sav.isAnnotationValueAvailable("varInfoSubType"))
                        {
                            varInfoVal.setVarInfoSubtype((String)sav.getAnnotationValue("varInfoSubType"));
                        }
                        if (sav.isAnnotationValueAvailable("varInfoSourceNodeId"))
                        {
                            varInfoVal.setVarInfoSourceNodeId((String)sav.getAnnotationValue("varInfoSourceNodeId"));
                        }
                        if (sav.isAnnotationValueAvailable("varInfoArray"))
                        {
                            varInfoVal.setVarInfoArray((Boolean)sav.getAnnotationValue("varInfoArray"));
                        }
                        if (sav.isAnnotationValueAvailable("varInfoPhysicalName"))
                        {
                            varInfoVal.setVarInfoPhysicalName((String)sav.getAnnotationValue("varInfoPhysicalName"));
                        }
                        if (sav.isAnnotationValueAvailable("varInfoParentFolder"))
                        {
                            varInfoVal.setVarInfoParentFolder((String)sav.getAnnotationValue("varInfoParentFolder"));
                        }
                        if (sav.isAnnotationValueAvailable("varInfoParentType"))
                        {
                            varInfoVal.setVarInfoParentType((String)sav.getAnnotationValue("varInfoParentType"));
                        }
                        
                        // The variable reference and its wrapper take the publish state just set
                        // from the prompt's user info.
                        varInfoVal.setPublishState(getPublishState());
                        
                        varValueDO.setValueTypeVarInfoDO(varInfoVal);
                        varValueDO.setType(IBVariableValueDO.VALUE_TYPE_VARINFO);
                        varValueDO.setPublishState(getPublishState());
                        
                        this.setValue(varValueDO);
                    }
                    else
                    {
                        // Converts with the JVM default locale, whatever locale was passed in.
                        value = PromptHelper.convertFieldInfoValue(value, true, Locale.getDefault(), false);
                        
                        if (value instanceof ListValueDisplayDO)
                        {
                            ((ListValueDisplayDO) value).setPublishState(getPublishState());
                        }
                        this.setValue(value);
                    }
                }
                else if (this.getDataType() == FieldInfoDO.FIELD_TYPE_LIST)
                {
                    // list prompt
                    value = PromptHelper.getPromptHelper().convertListValue(value, getPublishState());
                    // List prompts go through PromptHelper with the field's publish state.
                    this.setValue(value);
                }
                else
                {
                    // Other types reread the plain prompt value rather than the annotated form.
                    value = pv.getPromptValue(pd);
                    if (value != null && value instanceof List)
                    {
                        // A List is stored as its text without the brackets, so a list of 1 and 2
                        // becomes "1, 2"; a text of one character or less is kept as it is.
                        String str = value.toString();
                        if(str.length() > 1)
                        {
                            value = str.substring(1, str.length() - 1);
                        }
                    }
                    this.setValue(value);
                }
            }
            else
            // the value is null
            {
                this.setValue(null);
            }
        }
        catch (Exception e)
        {
            // Any failure while reading or converting leaves the field without a value rather than
            // failing construction.
            this.setValue(null);
        }

        // Set last so isPrompt, and with it prompt conversion and the prompt branch of
        // setPublishState, stays off while the field is being built.
        setPromptDefinition(pd);
        setPromptValues(pv);
    }

    /**
     * This method returns the raw value of prompts, unpacked from the prompt layer.
     */
    private Object convertPromptValue(Object v, final ExportFieldKeyDO key)
    {
        // Only non-null values of prompt fields are converted, and variable references pass
        // through unchanged; anything else is returned as given.
        if (v != null)
        {
            if (isPrompt())
            {
                // we have a prompt. Now lets check to make sure it is not a IBvar info.
                if (!(v instanceof IBVariableValueDO))
                {
                    // The export key's link type takes priority over the operator; for range
                    // fields it selects which end of the range to return.
                    String linkType = (null != key ? key.getLinkType() : getOperator());

                    // Non-range fields may be replaced by link or string forms; range fields go to
                    // the array handling in the else branch.
                    if ((getDataType() != FIELD_TYPE_DATE_RANGE) && (getDataType() != FIELD_TYPE_NUMERIC_RANGE))
                    {
                        if (getDataType() == FIELD_TYPE_LINK)
                        {
                            try
                            {
                                // Link values are reread from the prompt values rather than taken
                                // from v; if the value is not found or is not a hyperlink, v is
                                // left as it was.
                                HyperlinkInterface hi = (HyperlinkInterface) getPromptValues().getPromptValue(getPromptDefinition());
                                if (hi != null)
                                {

                                    if (null != key)
                                    {
                                        // With an export key, "linkTypeLink" gives the location
                                        // and "linkTypeLabel" the default-locale label; any other
                                        // link type leaves v unchanged.
                                        if ("linkTypeLink".equals(linkType))
                                        {
                                            v = hi.getLinkLocation();
                                        }
                                        else if ("linkTypeLabel".equals(linkType))
                                        {
                                            v = hi.getLinkLabel(Locale.getDefault());
                                        }
                                    }
                                    else
                                    {
                                        // Without a key, the link becomes a LinkDO, which
                                        // getExpandedValue turns into an export descriptor when a
                                        // key is given.
                                        v = new LinkDO(hi.getLinkLocation(), hi.getLinkLabel(Locale.getDefault()));
                                    }

                                }
                            }
                            catch (PromptValueNotFoundException e)
                            {

                            }
                            catch (ClassCastException e)
                            {

                            }
                        }
                        else if (getDataType() == FIELD_TYPE_STRING && getNumericType() == STRING_TYPE_UNKNOWN && !(v instanceof String[]) && !(v instanceof List))
                        {
                            // list prompts (combo view with multiple selection) are represented by list
                            PromptDefinitionInterface pd = getPromptDefinition();
                            // Double prompts with a selection type other than 300 store lists,
                            // which are flattened to bracket-free text, for example "[1.5, 2.0]"
                            // becomes "1.5, 2.0".
                            if (pd != null && pd instanceof DoubleDefinition && ((DoubleDefinition) pd).getSelectionType() != 300)
                            {
                                try
                                {
                                    v = getPromptValues().getPromptValue(pd);
                                    if (v != null && v instanceof List)
                                    {
                                        String str = v.toString();
                                        if(str.length() > 1)
                                        {
                                            v = str.substring(1, str.length() - 1);
                                        }
                                    }
                                }
                                catch (PromptValueNotFoundException e)
                                {
                                    v = v.toString();
                                }
                            }
                            else
                            {
                                try
                                {
                                    // Other string-typed prompts use the prompt layer's own string
                                    // form in the current locale; if the value is not found, v's
                                    // toString is used instead.
                                    v = getPromptValues().getPromptValueAsString(getPromptDefinition(), getLocale());
                                }
                                catch (PromptValueNotFoundException e)
                                {
                                    v = v.toString();
                                }
                            }

                        }

                    }
                    else
                    {
                        //if this came from the tree
                        if (key != null && key.getFieldInfoTagDO() != null)
                        {
                            // A key that carries a field tag comes from the tree, so the field's
                            // own operator picks the range end instead of the key's link type.
                            linkType = getOperator();

                        }

                        // range values are stored as an array of minimum and maximum
                        if (v.getClass().isArray())
                        {
                            // A range array is assumed to be Object[] holding minimum then
                            // maximum; if the array is too short for the requested end, or no end
                            // is requested, the whole array is kept.
                            Object[] arr = (Object[]) v;
                            if ("rangeTypeMin".equals(linkType))
                            {
                                if (arr.length > 0)
                                {
                                    v = arr[0];
                                }
                            }
                            else if ("rangeTypeMax".equals(linkType))
                            {
                                if (arr.length > 1)
                                {
                                    v = arr[1];
                                }
                            }
                        }
                    }

                    // Date and array results from any branch above are normalized here.
                    if (null != v)
                    {
                        if (v instanceof DatePeriod)
                        {
                            DatePeriod datePeriod = (DatePeriod) v;
                            DateTypes dateType = datePeriod.getPeriodType();
                            // Time and timestamp periods keep their instant and become a Date
                            // built from a calendar in the default zone; other periods are shifted
                            // from GMT to the default zone.
                            if (dateType == DateTypes.TIME || dateType == DateTypes.TIMESTAMP)
                            {
                                TimeZone local = TimeZone.getDefault();
                                // The result is discarded, but the call stores the JVM default
                                // locale in LocaleHolder when none is set.
                                this.getLocale();
                                GregorianCalendar outputGC = new GregorianCalendar(local, this.getLocale());
                                outputGC.setTimeInMillis(datePeriod.getTime());
                                v = outputGC.getTime();
                            }
                            else
                            {
                                v = DataTypeUtil.convertDateToTimeZone(datePeriod, TimeZone.getTimeZone("GMT"), TimeZone.getDefault(), this.getLocale());
                            }

                        }
                        else if (v instanceof Date)
                        {
                            // The shift is the negated result of converting a fixed Java instant
                            // to SAS date-time seconds; it is multiplied by 1000 because Date
                            // works in milliseconds.
                            long adjustmentInSeconds = -(long) SASDateTimeFormat.javaDateToSASDateTime(-315619200000l);
                            // these  date objects should be SAS format (Java format is off by adjustmentInSeconds seconds)
                            v = new Date(((Date) v).getTime() + (adjustmentInSeconds * 1000l));
                        }
                        else if (v.getClass().isArray())
                        {
                            // Remaining arrays, such as a range with no end selected, become
                            // fixed-size lists, which the expanded-value methods then join with
                            // delimiters.
                            v = Arrays.asList((Object[]) v);
                        }
                    }
                }

            }
        }
        return v;
    }

    public boolean isContainedWith(FieldInfoDO otherDO)
    {
        if (isPrompt() && null != otherDO && otherDO.isPrompt())
        {
            // Two prompt fields are contained together only when they share the very same prompt
            // values and definition objects, checked by identity rather than equals.
            return getPromptValues() == otherDO.getPromptValues() && getPromptDefinition() == otherDO.getPromptDefinition();
        }
        return false;
    }

    public VarInfoVO toVarInfoVO(String pageName,String contextSeparator)
    {
        // Resources are read in the current locale, or in the JVM default locale, which getLocale
        // then stores in LocaleHolder.
        ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources", getLocale());

        VarInfoVO varInfoVO = new VarInfoVO();

        // The id uses getName and so falls back to the label; the display name uses LocaleHolder's
        // locale through getDisplayLabel.
        varInfoVO.id = getName();
        varInfoVO.name = getDisplayLabel(LocaleHolder.get());

        int fieldDataType = this.getDataType();
        // Only numeric, date, their range forms and string have a variable type here; boolean,
        // list, link and other codes leave varType unassigned.
        if (FieldInfoDO.FIELD_TYPE_NUMERIC == fieldDataType)
        {
            varInfoVO.varType = "Numeric";
        }
        else if (FieldInfoDO.FIELD_TYPE_DATE == fieldDataType)
        {
            varInfoVO.varType = "Date";
        }
        else if (FieldInfoDO.FIELD_TYPE_NUMERIC_RANGE == fieldDataType)
        {
            varInfoVO.varType = "Numeric";
        }
        else if (FieldInfoDO.FIELD_TYPE_DATE_RANGE == fieldDataType)
        {
            varInfoVO.varType = "Date";
        }
        else if (FieldInfoDO.FIELD_TYPE_STRING == fieldDataType)
        {
            varInfoVO.varType = "Char";
        }

        varInfoVO.customDetailItem = true;
        varInfoVO.customDetailPageName = pageName;
        // Joins a localized heading, the page name and the display name, so separator " > " and
        // page "Offer" give "<heading> > Offer > <name>".
        varInfoVO.nameWithSourceContext = resource.getResource("Export.tree.customDetails.txt") + contextSeparator + pageName + contextSeparator + varInfoVO.name;
        varInfoVO.source = "CampaignCustomDetail";

        return varInfoVO;
    }

    public static Object getValue(FieldInfoDO info)
    {
        // Returns null for a null field; other values are reduced to plain values that can be
        // compared as numbers where possible.
        Object customValue = null;
        if (info != null)
        {
            customValue = info.getValue();
            if (customValue instanceof ListValueDisplayDO)
            {
                // A list entry is reduced to its stored value, which is assumed to be a String
                // when parsed below.
                customValue = ((ListValueDisplayDO) customValue).getValue();
                //IF its a numeric type of field then make sure we convert the value to a number
                if (FieldInfoDO.FIELD_TYPE_NUMERIC == info.getDataType())
                {
                    // Numeric fields parse the entry text, so "12" becomes 12.0; text that is not
                    // a number throws NumberFormatException.
                    customValue = Double.parseDouble((String) customValue);
                }
            }
            else if (customValue instanceof Integer || customValue instanceof Long)
            {
                // non-prompt numerics.  Convert to double
                customValue = Double.valueOf(customValue.toString());
            }
        }
        // Integer and Long values were widened to Double through their text, so 5L becomes 5.0;
        // all other types are returned as they are.
        return customValue;
    }

    public DateTypes getTypeDateTime()
    {
        return _typeDateTime;
    }

    public void setTypeDateTime(DateTypes typeDateTime)
    {
        _typeDateTime = typeDateTime;
    }

    private void setTypeDateTime(PromptDefinitionInterface pd)
    {
        // The date-time type is reset to DATE first, so a definition that is not a date type, or a
        // date definition with a null type, leaves DATE.
        _typeDateTime = DateTypes.DATE;

        if (pd instanceof DateDefinition)
        {
            DateDefinition dd = (DateDefinition) pd;
            DateTypes types = dd.getDateType();
            if (types != null)
            {
                _typeDateTime = types;
            }
        }
        else if (pd instanceof DateRangeDefinition)
        {
            DateRangeDefinition drd = (DateRangeDefinition) pd;
            DateTypes types = drd.getDateType();
            if (types != null)
            {
                _typeDateTime = types;
            }
        }
    }

    public void setListDisplayAlwaysLabelFromNode(boolean listDisplayAlwaysLabel)
    {
        // Sets the flag that makes getExpandedDisplayValue show a single list entry's label.
        _listDisplayAlwaysLabel = listDisplayAlwaysLabel;
    }
    
    public boolean isListDisplayAlwaysLabel()
    {
        return _listDisplayAlwaysLabel;
    }
    
    private Locale getLocale()
    {
        // Falls back to the JVM default and stores it in LocaleHolder, so later lookups in this
        // thread find it without falling back again.
        Locale locale = LocaleHolder.getLocale();
        if (locale == null)
        {
            locale = Locale.getDefault();
            LocaleHolder.set(locale);
        }
        return locale;
    }
}
