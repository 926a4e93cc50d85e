package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.cm.client.ExternalTableRefDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoDO;
import com.ralnoro.analytics.crm.flow.client.FlowConst;
import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * A variable of the inbound data, with its values, level and identifier.
 */
public class IBVariableDO extends InboundDO 
{
	private static final long serialVersionUID = 12L;

	private IdentifierDO _identifier = null;
	private boolean _required = false;
	private IBVariableValueDO _value;
	private IBVariableValueDO _defaultValue = null;
	private boolean _defaultValueIsMissing;
	private IBVariableValueDO _errorValue = null;
	private IBVariableValueDO _expectedValue = null;
	private List<IBVariableValueDO> _possibleValues;
	private boolean _containsAllPossibleValues;
	private String _level = "Nominal";
	private boolean _selected = true;
	private String _processVariableName = "";
	private TimeZone _timeZone = null;
	private String _testVarInfoId = "";
	private boolean _hideVariable = false;

	// Indicates if this variable was found in the DS2 code
	public boolean _presentInDS2Code = false;

	public Map<String, String> _dsPropertyValues;
	private int _whereClauseOp = 0;

    /**
     * Fields that should not be persisted.  These fields will be returned by {@link #getFieldsToNotPersist()} 
     */
    private static List<String> fieldsToNotPersist = Arrays.asList(new String[]
    {
        "timeZone"
    });
    
	public List<String> getFieldsToNotPersist() {
		// The list from the superclass is extended in place, so it must be modifiable.
		List<String > list = super.getFieldsToNotPersist();
		list.addAll(fieldsToNotPersist);
		return list;
	}
    
    /**
     * Fields that are returned by {@link #getFieldsInConciseDO()} 
     */
    private static List<String> fieldsInConciseDO = Arrays.asList(new String[]
    {		
		
		"name",
		"physicalName",
		"identifier",
		"type",
		"required",
		"level",

    });
    
    public List<String> getFieldsInConciseDO() {
    	// Returns a fresh copy so that callers cannot change the shared static list.
    	List<String> list = new ArrayList<String>();
		list.addAll(fieldsInConciseDO);
		return list;
    }

	/**
	 * Returns true if obj is another IBVariableDO with the same name, type,
	 * {@link #isRequired required} status, and identifier.
	 * 
	 * @return true if obj is another IBVariableDO with the same name, type,
	 *         {@link #isRequired required} status, and identifier.
	 */
	public boolean equals(Object obj) 
	{
		// Names are compared ignoring case. Identifiers count as equal when both are null or when
		// they are equal by equals(). hashCode uses the name, type and required status, so
		// objects that are equal here hash the same.
		boolean bRet = false;
		if (null != obj
		&& obj instanceof IBVariableDO)
		{
			IBVariableDO otherVar = (IBVariableDO) obj;
			IdentifierDO otherId = otherVar.getIdentifier();
			boolean bEqualdentifiers = false;
			if (otherId == null) {
				if (_identifier == null) {
					bEqualdentifiers = true;
				}
			} else if (_identifier == null) {
				bEqualdentifiers = false;
			} else if (otherId.equals(_identifier)) {
				bEqualdentifiers = true;
			}
			// getName() is called on the other object first, so a null name on that object throws
			// a NullPointerException.
			if (otherVar.getName().equalsIgnoreCase(this.getName()) && otherVar.getType() == this.getType()
					&& otherVar.isRequired() == _required && bEqualdentifiers) {
				bRet = true;
			}
		}
		return bRet;
	}

	/**
	 * Returns a hash code based on the name (ignoring case), type and
	 * {@link #isRequired required} status, consistent with {@link #equals(Object)}.
	 */
	public int hashCode()
	{
		int h = 0;
		String name = getName();
		if (name != null)
		{
			for (int i = 0; i < name.length(); i++)
			{
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
			}
		}
		h = 31 * h + getType();
		h = 31 * h + (_required ? 1 : 0);
		return h;
	}
	
	/**
	 * Same as equals but without the identifier comparison.
	 */
	public boolean equalsIgnoreIdentifier(Object obj) 
	{
		boolean bRet = false;
		if (null != obj
		&& obj instanceof IBVariableDO)
		{
			IBVariableDO otherVar = (IBVariableDO) obj;
			if (otherVar.getName().equalsIgnoreCase(this.getName())
			&& otherVar.getType() == this.getType()
			&& otherVar.isRequired() == _required)
			{
				bRet = true;
			}
		}
		return bRet;		
	}

	public IBVariableDO() 
	{
		// Do nothing
	}
	
	/**
	 * Constructs a new IBVariableDO.
	 * 
	 * @param pName
	 *            Variable name.
	 * 
	 * @param pDesc
	 *            Variable description.
	 * 
	 * @param pType
	 *            Variable type.
	 */
	public IBVariableDO(String pName, String pDesc, int pType) 
	{
		setName(pName);
		setPhysicalName(pName);
		setDescription(pDesc);
		setType(pType);
		setLevelByType(pType);
	}
	
	/**
	 * Constructs a new IBVariableDO. The default value is wrapped in an
	 * IBVariableValueDO.
	 * 
	 * @param pName
	 *            Variable name.
	 * 
	 * @param pDesc
	 *            Variable description.
	 * 
	 * @param pType
	 *            Variable type.
	 * 
	 * @param pDefaultValue
	 *            Default value.
	 */
	public IBVariableDO(String pName, String pDesc, int pType, Object pDefaultValue) 
	{
		this(pName, pDesc, pType, new IBVariableValueDO(pDefaultValue));
	}
	
	/**
	 * Constructs a new IBVariableDO. The default value is only set if its
	 * type is not 0.
	 * 
	 * @param pName
	 *            Variable name.
	 * 
	 * @param pDesc
	 *            Variable description.
	 * 
	 * @param pType
	 *            Variable type.
	 * 
	 * @param pDefaultValue
	 *            Default value.
	 */
	public IBVariableDO(String pName, String pDesc, int pType, IBVariableValueDO pDefaultValue) 
	{
		this(pName, pDesc, pType);
		// pDefaultValue must not be null. A value whose type is 0 is dropped and the default stays
		// null.
		int valueType = pDefaultValue.getType();
		if (valueType != 0)
		{
			setDefaultValue(pDefaultValue);
		}
	}

	/**
	 * Constructs a new IBVariableDO with a String default value.
	 * 
	 * @param pName
	 *            Variable name.
	 * 
	 * @param pDesc
	 *            Variable description.
	 * 
	 * @param pType
	 *            Variable type.
	 * 
	 * @param pDefaultValue
	 *            Default value.
	 */
	public IBVariableDO(String pName, String pDesc, int pType, String pDefaultValue) {
		this(pName, pDesc, pType, new IBVariableValueDO(pDefaultValue));
	}
	/**
	 * Constructs a new IBVariableDO with a Double default value.
	 * 
	 * @param pName
	 *            Variable name.
	 * 
	 * @param pDesc
	 *            Variable description.
	 * 
	 * @param pType
	 *            Variable type.
	 * 
	 * @param pDefaultValue
	 *            Default value.
	 */
	public IBVariableDO(String pName, String pDesc, int pType, Double pDefaultValue) {
		this(pName, pDesc, pType, new IBVariableValueDO(pDefaultValue));
	}
	/**
	 * Constructs a new IBVariableDO with a Date default value.
	 * 
	 * @param pName
	 *            Variable name.
	 * 
	 * @param pDesc
	 *            Variable description.
	 * 
	 * @param pType
	 *            Variable type.
	 * 
	 * @param pDefaultValue
	 *            Default value.
	 */
	public IBVariableDO(String pName, String pDesc, int pType, Date pDefaultValue) {
		this(pName, pDesc, pType, new IBVariableValueDO(pDefaultValue));
	}
	/**
	 * Constructs a new IBVariableDO with a Boolean default value.
	 * 
	 * @param pName
	 *            Variable name.
	 * 
	 * @param pDesc
	 *            Variable description.
	 * 
	 * @param pType
	 *            Variable type.
	 * 
	 * @param pDefaultValue
	 *            Default value.
	 */
	public IBVariableDO(String pName, String pDesc, int pType, Boolean pDefaultValue) {
		this(pName, pDesc, pType, new IBVariableValueDO(pDefaultValue));
	}
	/**
	 * Constructs a new IBVariableDO with an Integer default value.
	 * 
	 * @param pName
	 *            Variable name.
	 * 
	 * @param pDesc
	 *            Variable description.
	 * 
	 * @param pType
	 *            Variable type.
	 * 
	 * @param pDefaultValue
	 *            Default value.
	 */
	public IBVariableDO(String pName, String pDesc, int pType, Integer pDefaultValue) {
		this(pName, pDesc, pType, new IBVariableValueDO(pDefaultValue));
	}
	
	/**
	 * Constructs an IBVariableDO from the given VarInfoDO.
	 * @param pVarInfo The variable info to copy from.
	 */
	public IBVariableDO(VarInfoDO pVarInfo) {
		
		this.setId(pVarInfo.getId());
		this.setName(pVarInfo.getName());
		this.setPhysicalName(pVarInfo.getPhysicalName());
		this.setDescription(pVarInfo.getDescription());
		this.setIdentifier(pVarInfo.getIdentifier());
		// The level is not set from the type here, so it stays at its initial "Nominal".
		this.setRequired(pVarInfo.isRequired());
		// determine type
		String pvarinfoType = pVarInfo.getType();
		String pvarinfoSubType = pVarInfo.getSubType();
		// Array variables use types 5 to 9 and scalar variables use 0 to 4 or 10. Numeric is split
		// by subtype, and any subtype other than Integer or Boolean is treated as a double. An
		// unrecognised type leaves the type unchanged, and "Data Grid" is recognised only when the
		// variable is not an array.
		if (pVarInfo.isArray())
		{
			if (pvarinfoType.equals("Numeric"))
			{
				if (pvarinfoSubType.equals("Integer"))
					this.setType(FlowConst.VAR_TYPE_INT_LIST);
				else if (pvarinfoSubType.equals("Boolean"))
					this.setType(FlowConst.VAR_TYPE_BOOLEAN_LIST);
				else
					this.setType(FlowConst.VAR_TYPE_DOUBLE_LIST);
			}
			else if (pvarinfoType.equals("Date"))
			{
				this.setType(FlowConst.VAR_TYPE_DATE_LIST);
			}
			else if (pvarinfoType.equals("Char")) 
			{
				this.setType(FlowConst.VAR_TYPE_STRING_LIST);
			}
		}
		else
		{
			if (pvarinfoType.equals("Numeric"))
			{
				if (pvarinfoSubType.equals("Integer"))
					this.setType(FlowConst.VAR_TYPE_INT);
				else if (pvarinfoSubType.equals("Boolean"))
					this.setType(FlowConst.VAR_TYPE_BOOLEAN);
				else
					this.setType(FlowConst.VAR_TYPE_DOUBLE);
			}
			else if (pvarinfoType.equals("Char")) 
			{
				this.setType(FlowConst.VAR_TYPE_STRING);
			}
			else if (pvarinfoType.equals("Date"))
			{
				this.setType(FlowConst.VAR_TYPE_DATE);
			}
			else if (pvarinfoType.equals("Data Grid"))
			{
				this.setType(FlowConst.VAR_TYPE_DATA_GRID);
			}
		}
	}
	
	// ================================================
	// Getters and Setters
	// ================================================

	/**
	 * Returns default value.
	 * 
	 * @return Defaults value.
	 */
	public IBVariableValueDO getDefaultValue() {
		return _defaultValue;
	}

	/**
	 * Sets the variable's default value to the given IBVariableValueDO.
	 */
	public void setDefaultValue(IBVariableValueDO pDefaultValue) {
		_defaultValue = pDefaultValue;
	}

	/**
	 * Sets the default value for this variable. The given value is converted
	 * into a {@link IBVariableValueDO} and set as the default. If the object is
	 * not a valid value then the value will be null.
	 * 
	 * @param pDefaultValue The new default value.
	 */
	public void setDefaultValue(Object pDefaultValue) {
		// Unlike the value, error and expected setters, no date strings are attached here.
		_defaultValue = createIBVarValue(pDefaultValue);
	}

	/**
	 * Returns a flag if the default value is missing.
	 * 
	 * @return a flag if the default value is missing.
	 */
	public boolean getDefaultValueIsMissing()
	{
		return _defaultValueIsMissing;
	}
	
	/**
	 * Sets a flag if the default value is missing.
	 * 
	 * @default false
	 */
	public void setDefaultValueIsMissing(boolean pIsMissing)
	{
		_defaultValueIsMissing = pIsMissing;
	}
	
	/**
	 * Returns error value.
	 * 
	 * @return Error value.
	 */
	public IBVariableValueDO getErrorValue() {
		return _errorValue;
	}

	/**
	 * Set the variable's error value to the given IBVariableValueDO
	 */
	public void setErrorValue(IBVariableValueDO pErrorValue) {
		_errorValue = pErrorValue;
	}
	
	/**
	 * Works like setValue(Object): a Date, or a list whose first non-null element is a Date, also
	 * gets date strings. An invalid value leaves the error value null.
	 */
	public void setErrorValue(Object pErrorValue) {
		_errorValue = createIBVarValue(pErrorValue);
		
		// The date strings are added only after conversion has succeeded, so a rejected value
		// never gets them.
		if (_errorValue != null)
		{
			LocalDateTimeDTO dateString = null;
			if (pErrorValue instanceof Date)
			{
				dateString = ( pErrorValue != null ) ? new LocalDateTimeDTO((Date)pErrorValue) : null;
				_errorValue.setDateValueString(dateString);
			}
			
			List<LocalDateTimeDTO> dateStringList = null;
			if (pErrorValue instanceof List
				&& isDateList(pErrorValue))
			{
				dateStringList = getDateListString(pErrorValue);
				_errorValue.setDateValueStringList(dateStringList);
			}
		}
	}

	/**
	 * Returns expected value.
	 * 
	 * @return Expected value.
	 */
	public IBVariableValueDO getExpectedValue() {
		return _expectedValue;
	}

	/**
	 * Sets the variable's expected value to the given IBVariableValueDO
	 */
	public void setExpectedValue(IBVariableValueDO pExpectedValue) {
		_expectedValue = pExpectedValue;
	}
	
	/**
	 * Sets the expected value for this variable. The given value is converted
	 * into a {@link IBVariableValueDO} and set as expected. If the object is
	 * not a valid expected value then the value will be null.
	 * 
	 * @param pExpectedValue The new expected value.
	 */
	public void setExpectedValue(Object pExpectedValue) {
		// Same conversion as setValue(Object). An invalid value replaces any earlier expected
		// value with null.
		_expectedValue = createIBVarValue(pExpectedValue);
		
		if (_expectedValue != null)
		{
			LocalDateTimeDTO dateString = null;
			if (pExpectedValue instanceof Date)
			{
				dateString = ( pExpectedValue != null ) ? new LocalDateTimeDTO((Date)pExpectedValue) : null;
				_expectedValue.setDateValueString(dateString);
			}
			
			List<LocalDateTimeDTO> dateStringList = null;
			if (pExpectedValue instanceof List
				&& isDateList(pExpectedValue))
			{
				dateStringList = getDateListString(pExpectedValue);
				_expectedValue.setDateValueStringList(dateStringList);
			}
		}
	}
	
	/**
	 * Returns the possible values.
	 * 
	 * @return the possible values.
	 */
	public List<IBVariableValueDO> getPossibleValues() 
	{
		return _possibleValues;
	}
	
	/**
	 * Sets the possible values.
	 */
	public void setPossibleValues(List<IBVariableValueDO> pPossibleValues)
	{
		_possibleValues = pPossibleValues;
	}	

	/**
	 * Returns a flag that indicates whether possible value list (if present) contains all possible values.
	 * 
	 * @return flag that indicates whether possible value list (if present) contains all possible values.
	 */
	public boolean getContainsAllPossibleValues() 
	{
		return _containsAllPossibleValues;
	} 

	/**
	 * Sets flag that indicates whether possible value list (if present) contains all possible values.
	 * 
	 * @default false
	 */
	public void setContainsAllPossibleValues(boolean pContainsAllPossibleValues)
	{
		_containsAllPossibleValues = pContainsAllPossibleValues;
	}	
	
	/**
	 * Returns value
	 * 
	 * @return Value.
	 */
	public IBVariableValueDO getValue() {
		return _value;
	}

	/**
	 * Set the variable's value to the given IBVariableValueDO
	 */
	public void setValue(IBVariableValueDO pValue) {
		_value = pValue;
	}
	
	/**
	 * Sets the value for this variable. The given value is converted
	 * into a {@link IBVariableValueDO} and set as the value. If the object is
	 * not a valid value then the value will be null.
	 * 
	 * @param pValue The new value.
	 */
	public void setValue(Object pValue) {
		_value = createIBVarValue(pValue);
		
		// The date strings are set next to the converted value. For a list they are set only when
		// the list's first non-null element is a Date.
		if (_value != null)
		{
			LocalDateTimeDTO dateString = null;
			if (pValue instanceof Date)
			{
				dateString = ( pValue != null ) ? new LocalDateTimeDTO((Date)pValue) : null;
				_value.setDateValueString(dateString);
			}
			
			List<LocalDateTimeDTO> dateStringList = null;
			if (pValue instanceof List
				&& isDateList(pValue))
			{
				dateStringList = getDateListString(pValue);
				_value.setDateValueStringList(dateStringList);
			}
		}
	}

	/**
	 * Returns true if the IBVariableDO is one of the array types; otherwise false.
	 * 
	 * @return true if the IBVariableDO is one of the array types; otherwise false.
	 */
	public boolean isArray() 
	{
		// The array types are 5 to 9, the same set assigned for array variables by the VarInfoDO
		// constructor.
		int varType = getType();
		if (varType != FlowConst.VAR_TYPE_DOUBLE_LIST
		&& varType != FlowConst.VAR_TYPE_STRING_LIST
		&& varType != FlowConst.VAR_TYPE_INT_LIST
		&& varType != FlowConst.VAR_TYPE_BOOLEAN_LIST
		&& varType != FlowConst.VAR_TYPE_DATE_LIST)
		{
			return false;
		}
		else 
		{
			return true;
		}
	}
	
	/**
	 * Returns the identifier associated with the variable.
	 * 
	 * @return The identifier associated with the variable.
	 */
	public IdentifierDO getIdentifier() {
		return _identifier;
	}

	/**
	 * Sets the identifier associated with this variable.
	 */
	public void setIdentifier(IdentifierDO pIdentifier) {
		_identifier = pIdentifier;
	}

	/**
	 * Creates a new IBVariableValueDO.
	 * 
	 * @return a new IBVariableValueDO, or null if the value is not valid for this variable.
	 */
	private IBVariableValueDO createIBVarValue(Object pValue)
	{
		// Returns null for a null input, for a value whose type does not fit this variable, and
		// for an empty list given to an array type. An IllegalArgumentException thrown below is
		// caught here, so callers never see it.
		IBVariableValueDO rval = null;
		
		try
		{
			if (pValue == null)
			{
				// no value given
				return rval;
			}
			
			// A VarInfoDO of type "None" is wrapped before the type switch runs, so it is accepted
			// for any variable type, including an unknown one.
			if (pValue instanceof VarInfoDO
				&& "None".equals(((VarInfoDO)pValue).getType()))
			{
				// VarInfo has no value
				rval = new IBVariableValueDO(pValue);
				return rval;
			}
			
			// An IBVariableValueDO is passed through as the same instance without any check
			// against this variable's type.
			if (pValue instanceof IBVariableValueDO)
			{
				// given value is IBVariableValueDO
				rval = (IBVariableValueDO)pValue;
				return rval;
			}

			// Check the value against this variable's type
			Object testObj = null;
			// The type codes used here match the constructor from VarInfoDO: 0 integer, 1 string,
			// 2 boolean, 3 double, 4 date, 5 to 9 the array forms, 10 data grid. Any other type
			// makes the value null instead of raising an error.
			switch (this.getType())
			{
				case FlowConst.VAR_TYPE_INT: // integer
					if (pValue instanceof VarInfoDO)
					{
						if ( ! ((VarInfoDO)pValue).getType().equals("Numeric"))
						{
							throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
						}
						testObj = pValue;
					}
					else if (pValue instanceof Integer)
					{
						testObj = pValue;
					}
					else if (pValue instanceof Long)
					{
						testObj = pValue;
					}
					else
					{
						throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
					}
					break;
				case FlowConst.VAR_TYPE_STRING: // string
					if (pValue instanceof VarInfoDO)
					{
						if ( ! ((VarInfoDO)pValue).getType().equals("Char"))
						{
							throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
						}
						testObj = pValue;
					}
					else if (pValue instanceof String)
					{
						testObj = pValue;
					}
					else
					{
						throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
					}
					break;
				case FlowConst.VAR_TYPE_BOOLEAN: // boolean
					if (pValue instanceof VarInfoDO)
					{
						if ( ((VarInfoDO)pValue).getType().equals("Numeric"))
						{
							testObj = pValue;
						}
						else
						{
							throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
						}
					}
					else if (pValue instanceof Boolean)
					{
						testObj = pValue;
					}
					else
					{
						throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
					}
					break;
				case FlowConst.VAR_TYPE_DOUBLE: // double
					if (pValue instanceof VarInfoDO)
					{
						if ( ! ((VarInfoDO)pValue).getType().equals("Numeric"))
						{
							throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
						}
						testObj = pValue;
					}
					else if (pValue instanceof Double)
					{
						testObj = pValue;
					}
					else
					{
						throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
					}
					break;
				case FlowConst.VAR_TYPE_DATE: // date
					if (pValue instanceof VarInfoDO)
					{
						if ( ! ((VarInfoDO)pValue).getType().equals("Date"))
						{
							throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
						}
						testObj = pValue;
					}
					else if (pValue instanceof Date)
					{
						testObj = pValue;
					}
					else
					{
						throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
					}
					break;
				case FlowConst.VAR_TYPE_INT_LIST: // integer array
					if (pValue instanceof VarInfoDO)
					{
						if ( ! ((VarInfoDO)pValue).getType().equals("Numeric"))
						{
							throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
						}
						testObj = pValue;
					}
					else if (pValue instanceof Integer)
					{
						// A single scalar given to an array type is wrapped in a one-element list.
						// For example, 7 becomes [7].
						testObj = createSingleValueList(pValue);
					}
					else if (pValue instanceof List)
					{
						// An empty list leaves testObj null, so the result is null and the list is
						// not stored. A list whose first element is not an Integer is checked as
						// Longs, so a mixed list such as [1L, 2] fails the check.
						if (((List)pValue).size() > 0)
						{
							Object obj1 = ((List)pValue).get(0);
							if (obj1 instanceof Integer)
							{
								checkListTypes((List)pValue, Integer.class);
								testObj = pValue;
							}
							else
							{
								checkListTypes((List)pValue, Long.class);
								testObj = pValue;
							}
						}
					}
					else
					{
						throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
					}
					break;
				case FlowConst.VAR_TYPE_STRING_LIST: // string array
					if (pValue instanceof VarInfoDO)
					{
						if ( ! ((VarInfoDO)pValue).getType().equals("Char"))
						{
							throw new IllegalArgumentException("The given value is not valid for this variable.");
						}
						testObj = pValue;
					}
					else if (pValue instanceof String)
					{
						testObj = createSingleValueList(pValue);
					}
					else if (pValue instanceof List)
					{
						if (((List)pValue).size() > 0)
						{
							checkListTypes((List)pValue, String.class);
							testObj = pValue;
						}
					}
					else
					{
						throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
					}
					break;
				case FlowConst.VAR_TYPE_DOUBLE_LIST: // double array
					if (pValue instanceof VarInfoDO)
					{
						if ( ! ((VarInfoDO)pValue).getType().equals("Numeric"))
						{
							throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
						}
						testObj = pValue;
					}
					else if (pValue instanceof Double)
					{
						testObj = createSingleValueList(pValue);
					}
					else if (pValue instanceof List)
					{
						if (((List)pValue).size() > 0)
						{
							checkListTypes((List)pValue, Double.class);
							testObj = pValue;
						}
					}
					else
					{
						throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
					}
					break;
				case FlowConst.VAR_TYPE_DATE_LIST: // date array
					if (pValue instanceof VarInfoDO)
					{
						if ( ! ((VarInfoDO)pValue).getType().equals("Date"))
						{
							throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
						}
						testObj = pValue;
					}
					else if (pValue instanceof Date)
					{
						testObj = createSingleValueList(pValue);
					}
					else if (pValue instanceof List)
					{
						if (((List)pValue).size() > 0)
						{
							checkListTypes((List)pValue, Date.class);
							testObj = pValue;
						}
					}
					else
					{
						throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
					}
					break;
				case FlowConst.VAR_TYPE_BOOLEAN_LIST: // boolean array
					if (pValue instanceof VarInfoDO)
					{
						if ( ! ((VarInfoDO)pValue).getType().equals("Numeric"))
						{
							throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
						}
						testObj = pValue;
					}
					else if (pValue instanceof Boolean)
					{
						testObj = createSingleValueList(pValue);
					}
					else if (pValue instanceof List)
					{
						if (((List)pValue).size() > 0)
						{
							checkListTypes((List)pValue, Boolean.class);
							testObj = pValue;
						}
					}
					else
					{
						throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
					}
					break;
				case FlowConst.VAR_TYPE_DATA_GRID: // data grid
					if (pValue instanceof VarInfoDO)
					{
						if ( ! ((VarInfoDO)pValue).getType().equals("Data Grid"))
						{
							throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
						}
						testObj = pValue;
					}
					else if (pValue instanceof ExternalTableRefDO)
					{
						testObj = pValue;
					}
					else if (pValue instanceof DataGridDO)
					{
						testObj = pValue;
					}
					else
					{
						throw new IllegalArgumentException("The given value, " + pValue + ", is not valid for this variable.");
					}
					break;
				default:
					throw new IllegalArgumentException("Unknown variable type: " + this.getType());
			}
			
			if (testObj != null)
			{
				rval = new IBVariableValueDO(testObj);
			}
			
		}
		catch (IllegalArgumentException e)
		{
			// invalid value, result stays null
		}
		
		return rval;
	}

	private List createSingleValueList(Object pValue)
	{
		List rval = new ArrayList();
		rval.add(pValue);
		return rval;
	}
	
	private void checkListTypes(List pList, Class pType)
	{
		Iterator iter = pList.iterator();
		while (iter.hasNext())
		{
			Object obj = iter.next();
			// Null elements are allowed in any array type. Only non-null elements must be
			// instances of pType or a subclass of it.
			if (obj != null
			&& ! (pType.isAssignableFrom(obj.getClass())) )
			{
				throw new IllegalArgumentException("The given list contains values that are not valid for this variable.");
			}
		}
	}
	
	/**
	 * Indicates whether this variable is required.
	 * 
	 * @return true if this variable is required; otherwise false.
	 */
	public boolean isRequired() {
		return _required;
	}

	/**
	 * Sets a flag that indicates whether this variable is required.
	 * 
	 * @param pRequired
	 *            true if this variable is required; false if this variable is
	 *            not required.
	 */
	public void setRequired(boolean pRequired) {
		_required = pRequired;
	}

	/**
	 * Returns the level of this variable, which is the measurement scale of the
	 * values.
	 * 
	 * @return The level of this variable
	 */
	public String getLevel() {
		return _level;
	}

	/**
	 * Set the level of this variable, which is the measurement scale of the
	 * values.
	 * 
	 * @param level Measurement level
	 */
	public void setLevel(String level) {
		_level = level;
	}
	
	/**
	 * Sets the level of this variable based on its type.
	 * <strong>Note</strong> the default level is "Interval".
	 * The string and string array types are set to "Nominal", the data grid type to "None".
	 * @param type The variable type
	 */
	public void setLevelByType(int type)
	{
		// Strings and string arrays get "Nominal", data grids get "None", and every other code,
		// including unknown ones, gets "Interval".
		if (type == FlowConst.VAR_TYPE_STRING
				|| type == FlowConst.VAR_TYPE_STRING_LIST)
		{
			_level = "Nominal";
		} 
		else if (type == FlowConst.VAR_TYPE_DATA_GRID)
		{
			_level = "None";
		}
		else
		{
			_level = "Interval";
		}
		
	}

	/**
	 * True if this variable is "active", false otherwise. If omitted, the
	 * default is true.
	 * 
	 * @return true if this variable is "active", false otherwise.
	 */
	public boolean getSelected() 
	{
		return _selected;
	}

	/**
	 * Sets the flag that indicates if this variable is "active". If omitted,
	 * the default is true.
	 * 
	 * @param pSelected true if this variable is "active", false otherwise.
	 */
	public void setSelected(boolean pSelected) 
	{
		_selected = pSelected;
	}

	/**
	 * Returns all the currently "selected" variables from the given list.
	 * 
	 * @param pList List of IBVariableDO to filter.
	 * @return A list of all "selected" variables.
	 */
	public static List<IBVariableDO> getSelectedVars(List<IBVariableDO> pList) 
	{
		List<IBVariableDO> rval = new ArrayList<IBVariableDO>();
		// pList must not be null, and neither may any element in it. The order of the input list
		// is kept.
		Iterator<IBVariableDO> iter = pList.iterator();
		while (iter.hasNext())
		{
			IBVariableDO var = iter.next();
			if (var.getSelected())
			{
				rval.add(var);
			}
		}
		return rval;
	}

	/**
	 * Return the process-specific variable name.
	 * 
	 * @return The process variable name.
	 */
	public String getProcessVariableName() 
	{
		return _processVariableName;
	}

	/**
	 * Set the process variable name.
	 * 
	 * @param variableName Variable name.
	 */
	public void setProcessVariableName(String variableName) 
	{
		_processVariableName = variableName;
	}

	/**
	 * Reset the value of this variable to null
	 */
	public void resetValue()
	{
		// The cast selects the overload that takes an IBVariableValueDO, which skips conversion,
		// and avoids an ambiguous call with null.
		setValue((IBVariableValueDO)null);
	}
	
	/**
	 * Reset the expectedValue of this variable to null
	 */
	public void resetExpectedValue()
	{
		setExpectedValue((IBVariableValueDO)null);
	}
	
	/**
	 * Reset the error value of this variable to null
	 */
	public void resetErrorValue()
	{
		setErrorValue((IBVariableValueDO)null);
	}

	/**
	 * Set the TimeZone for this variable to pTZ
	 * @param pTZ The time zone
	 */
	public void setTimeZone(TimeZone pTZ)
	{
		_timeZone = pTZ;
	}
	/**
	 * Get the TimeZone for this variable
	 */
	public TimeZone getTimeZone()
	{
		return _timeZone;
	}

	/**
	 * 
	 * @param testVarInfoId The id of the VarInfoDO associated with this IBVariableDO
	 */
	public void setTestVarInfoId(String testVarInfoId) {
		this._testVarInfoId = testVarInfoId;
	}

	/**
	 * 
	 * @return The id of the VarInfoDO associated with this IBVariableDO
	 */
	public String getTestVarInfoId() {
		return _testVarInfoId;
	}

	public void setWhereClauseOp(int i) {
		this._whereClauseOp = i;
	}
	
	public int getWhereClauseOp() {
		return _whereClauseOp;
	}

	/**
	 * Returns a VO version of this object from the DO version of it.
	 * 
	 * @return A VO version of this object from the DO version of it.
	 */
	public IBVariableVO toIBVariableVO() 
	{
		IBVariableVO result = new IBVariableVO();
		super.updateInboundVO(result);
		IdentifierDO idDO = getIdentifier();
		if (idDO != null) {
			// The time zone is not copied into the VO. It is also listed as a field not to
			// persist.
			result.identifier = getIdentifier().toIdentifierVO();
		}
		result.required = isRequired();
		
		result.level = getLevel();
		// Null values stay null in the VO. Null entries in the possible values list are kept as
		// nulls, so list positions are preserved.
		result.value = toIBVariableValueVO(getValue());
		result.defaultValue = toIBVariableValueVO(getDefaultValue());
		result.assignNullAsDefault = getDefaultValueIsMissing();
		result.errorValue = toIBVariableValueVO(getErrorValue());
		result.expectedValue = toIBVariableValueVO(getExpectedValue());

		if (getPossibleValues() != null)
		{
			List<IBVariableValueVO> possibleValueVOs = new ArrayList<IBVariableValueVO>();
			for (IBVariableValueDO possibleValueDO : this.getPossibleValues())
			{
				if (possibleValueDO == null)
				{
					possibleValueVOs.add(null);
				}
				else
				{
					possibleValueVOs.add(possibleValueDO.toIBVariableValueVO());
				}
			}
			result.possibleValues = possibleValueVOs;
		}
		result.containsAllPossibleValues = getContainsAllPossibleValues();

		result.hideVariable = isHideVariable();
		result.testVarInfoId = getTestVarInfoId();
		result.selected = getSelected();
		result.presentInDS2Code = isPresentInDS2Code();
		result.dateModified = getDateModified();
		result.rdmModifiedDate = getRdmDateModified();
		result.whereClauseOp = getWhereClauseOp();
		
		return result;
	}

	private IBVariableValueVO toIBVariableValueVO(IBVariableValueDO val)
	{
		if (val != null)
		{
			return val.toIBVariableValueVO();
		}
		else
		{
			return null;
		}
	}

	public boolean isHideVariable() {
		return _hideVariable;
	}

	public void setHideVariable(boolean _hideVariable) {
		this._hideVariable = _hideVariable;
	}

	public boolean isPresentInDS2Code() {
		return _presentInDS2Code;
	}

	public void setPresentInDS2Code(boolean presentInDS2Code) {
		this._presentInDS2Code = presentInDS2Code;
	}

	public Map<String, String> getDsPropertyValues() {
		return _dsPropertyValues;
	}

	public void setDsPropertyValues(Map<String, String> _dsPropertyValues) {
		this._dsPropertyValues = _dsPropertyValues;
	}
	
	private List<LocalDateTimeDTO> getDateListString(Object pValue)
	{
		List<LocalDateTimeDTO> dateStringList = new ArrayList<LocalDateTimeDTO>();
		List valueList = (List)pValue;
		Object singleValue = null;
		int i=0;
		// Finds the first non-null element. For [null, date, date] the loop stops with i = 2 and
		// takes the middle date.
		while ((i < valueList.size())
				&& singleValue == null)
		{
			singleValue = valueList.get(i);
			i++;
		}
		
		// Each element is converted with a Date cast, so any element that is not a Date fails at
		// that point. A null element gives a null entry. An all-null or empty list gives an
		// empty result.
		if (singleValue != null
			&& singleValue instanceof Date)
		{
			for (int i1 = 0; i1 < valueList.size(); i1++)
			{	
				singleValue = valueList.get(i1);
				
				// A LocalDateTimeDTO is created for every non-null element.
				LocalDateTimeDTO dateString = ( singleValue != null ) ? new LocalDateTimeDTO((Date)singleValue) : null;
				dateStringList.add(dateString);
			}
		}
		
		
		return dateStringList;
	}
	
	/**
	 * The list counts as a date list when its first non-null element is a Date. Later elements are
	 * not checked here.
	 */
	private boolean isDateList(Object pValue)
	{
		List valueList = (List)pValue;
		Object singleValue = null;
		int i=0;
		while ((i < valueList.size())
				&& singleValue == null)
		{
			singleValue = valueList.get(i);
			i++;
		}
		
		if (singleValue != null
			&& singleValue instanceof Date)
		{
			return true;
		}
		
		
		return false;
	}
}
