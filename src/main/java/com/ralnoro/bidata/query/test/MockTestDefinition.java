/*
 * Holds a mock procedural query definition whose fields pair value kinds (reference, boolean,
 * double, integer, string, coordinate, enumeration, data definition, result definition and nested
 * class) with single or list form, either inside or outside the shared "group" property group.
 * Each field carries a RomInfo annotation keyed by one of the public purpose constants below. The
 * ROM constructor hands the ROM, the resolution info and the expression parameters to the
 * inherited readRom. Callers can also set each field through its setter. The copy constructor and
 * copy() give an object with its own list instances. hashCode, equals and toString cover every
 * field plus the superclass state.
 */
package com.ralnoro.bidata.query.test;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.CoordinateValue;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

public class MockTestDefinition extends AbstractProceduralQueryDefinition
{

	// ************************************* Static **************************************************************//

	// The property group
	public final static String GROUP = "group";

	// Reference properties
	public final static String REF_REQUIRED = "refRequired";
	/**
	 * Purpose keys follow one pattern per kind: the plain key, an InGroup variant whose field also
	 * names GROUP, a List variant whose field sets list = true, and a ListInGroup variant whose
	 * field sets both; the reference family adds a required key ahead of the optional ones.
	 */
	public final static String REF_OPTIONAL = "refOptional";
	public final static String REF_OPTIONAL_IN_GROUP = "refOptionalInGroup";
	public final static String REF_OPTIONAL_LIST = "refOptionalList";
	public final static String REF_OPTIONAL_LIST_IN_GROUP = "refOptionalListInGroup";

	// Boolean properties
	public final static String BOOL = "bool";
	public final static String BOOL_IN_GROUP = "boolInGroup";
	public final static String BOOL_LIST = "boolList";
	public final static String BOOL_LIST_IN_GROUP = "boolListInGroup";

	// Double properties
	public final static String DBL = "dbl";
	public final static String DBL_IN_GROUP = "dblInGroup";
	public final static String DBL_LIST = "dblList";
	public final static String DBL_LIST_IN_GROUP = "dblListInGroup";

	// Integer properties
	public final static String INTEGER = "integer";
	public final static String INTEGER_IN_GROUP = "integerInGroup";
	public final static String INTEGER_LIST = "integerList";
	public final static String INTEGER_LIST_IN_GROUP = "integerListInGroup";

	// String properties
	public final static String STRING = "string";
	public final static String STRING_IN_GROUP = "stringInGroup";
	public final static String STRING_LIST = "stringList";
	public final static String STRING_LIST_IN_GROUP = "stringListInGroup";

	// Coordinate properties
	public final static String COORDINATE = "coordinatePurpose";
	public final static String COORDINATE_IN_GROUP = "coordinatePurposeInGroup";
	public final static String COORDINATE_LIST = "coordinatePurposeList";
	public final static String COORDINATE_LIST_IN_GROUP = "coordinatePurposeListInGroup";
	public final static String COORDINATE_ARGUMENT_GROUP = "coordinateArgumentGroup";

	// Enumeration properties
	public final static String ENUMERATION = "enumeration";
	public final static String ENUMERATION_IN_GROUP = "enumerationInGroup";

	// Data Definition properties
	public final static String DATA_DEFINITION = "dataDefinition";
	/**
	 * Besides keying the resultDefinition field, this string is also the third argument of
	 * RESULT_DEFINITION_VALUE below, so that constant carries the same purpose as the field.
	 */
	public final static String RESULT_DEFINITION = "resultDefinition";

	// Nested Class properties
	public final static String NESTED_CLASS = "nestedClass";
	public final static String NESTED_CLASS_LIST = "nestedClassList";
	public final static String NESTED_CLASS_INSTANCE = "nestedClassInstance";

	// Test range properties
	public static final double DBL_MIN = 0.0;
	/**
	 * Fixed bounds for the dbl field's annotation; dbl starts at 1.0, which lies inside the 0.0 to
	 * 5.0 range.
	 */
	public static final double DBL_MAX = 5.0;

	public static final int INT_MIN = 0;
	/**
	 * Fixed bounds for the integer field's annotation; integer starts at 0, which is exactly
	 * INT_MIN, the lower edge of the range.
	 */
	public static final int INT_MAX = 5;

	// Test min/max properties
	public static final String DBL_IN_GROUP_MIN_PROPERTY = "va.ComparisonEpsilon";
	/**
	 * Holds the same property name as DBL_IN_GROUP_MIN_PROPERTY, so dblInGroup's minimum and
	 * dblListInGroup's maximum are both tied to one property key; changing only one of the two
	 * constants separates them.
	 */
	public static final String DBL_LIST_IN_GROUP_MAX_PROPERTY = "va.ComparisonEpsilon";

	public static final String INT_IN_GROUP_MIN_PROPERTY = "va.TextRowLimit";
	/**
	 * Unlike the double pair above, the integer minimum and maximum refer to two different
	 * property names.
	 */
	public static final String INT_LIST_IN_GROUP_MAX_PROPERTY = "va.TextWidthLimit";

	// Localization token
	public static final String LOCALIZE_TOKEN = "localize.token.txt";

	// Data and result definition values
	public static final String DATA_DEFINITION_VALUE = "dd43";
	public static final String RESULT_DEFINITION_DD_VALUE = "dd44";
	/**
	 * Built once when the class loads, so every user of this constant sees the same instance
	 * rather than a fresh one. It reuses LOCALIZE_TOKEN, the same token named by the
	 * resultDefinition field's annotation, with RESULT_DEFINITION_DD_VALUE as its first argument.
	 */
	public static final ResultDefinition RESULT_DEFINITION_VALUE = new ResultDefinition(RESULT_DEFINITION_DD_VALUE,
																						LOCALIZE_TOKEN,
																						RESULT_DEFINITION);

	/**
	 * Supplies the value set for both enumeration fields; enumeration starts at test1 and
	 * enumerationInGroup at test2, so the two fields begin with different constants.
	 */
	public enum EnumTest
	{
		test1, test2, testMultiWord
	};

	public static final String REF_REQUIRED_VALUE = "bi200";
	public static final String REF_OPTIONAL_VALUE1 = "bi201";
	public static final String REF_OPTIONAL_VALUE2 = "bi202";

	// ************************************ Member variables *******************************************************//

    @RomInfo(purpose = REF_REQUIRED, romType = RomType.Reference, required = true)
    private String              refRequired = null;

    /**
     * Unlike refRequired, the optional references leave out the required flag, and both scalar
     * forms start as null.
     */
    @RomInfo(purpose = REF_OPTIONAL, romType = RomType.Reference)
    private String              refOptional = null;

    @RomInfo(purpose = REF_OPTIONAL_IN_GROUP, group = GROUP, romType = RomType.Reference)
    private String              refOptionalInGroup = null;

    /**
     * List fields start as empty ArrayLists rather than null, which the copy constructor depends
     * on, because new ArrayList<>(null) throws NullPointerException.
     */
    @RomInfo(purpose = REF_OPTIONAL_LIST, list = true, romType = RomType.Reference)
    private List<String>        refOptionalList = new ArrayList<String>();

    @RomInfo(purpose = REF_OPTIONAL_LIST_IN_GROUP, group = GROUP, list = true, romType = RomType.Reference)
    private List<String>        refOptionalListInGroup = new ArrayList<String>();

    /**
     * Scalar fields such as this one give no romType, while every list field states its romType
     * explicitly.
     */
    @RomInfo(purpose = BOOL)
    private boolean             bool = false;

    /**
     * Starts true while bool starts false, so the two boolean scalars begin with opposite values.
     */
    @RomInfo(purpose = BOOL_IN_GROUP, group = GROUP)
    private boolean             boolInGroup = true;

    @RomInfo(purpose = BOOL_LIST, list = true, romType = RomType.Boolean)
    private List<Boolean>       boolList = new ArrayList<Boolean>();

    @RomInfo(purpose = BOOL_LIST_IN_GROUP, group = GROUP, list = true, romType = RomType.Boolean)
    private List<Boolean>       boolListInGroup = new ArrayList<Boolean>();

    /**
     * Combines the fixed DBL_MIN to DBL_MAX range with useDefaultOnRangeError; this is the only
     * field in the class that sets that flag, and its declared default is 1.0.
     */
    @RomInfo(purpose = DBL, min = DBL_MIN, max = DBL_MAX, 
           useDefaultOnRangeError = true)
    private double              dbl = 1.0d;

    /**
     * The lower bound comes from a named property key rather than a literal, unlike dbl, and no
     * upper bound is declared.
     */
    @RomInfo(purpose = DBL_IN_GROUP, group = GROUP, minProperty = DBL_IN_GROUP_MIN_PROPERTY)
    private double              dblInGroup = 2.0d;

    @RomInfo(purpose = DBL_LIST, list = true, romType = RomType.Double)
    private List<Double>        dblList = new ArrayList<Double>();

    /**
     * Sets only an upper bound, again through a property key, applied to a list of doubles rather
     * than a scalar.
     */
    @RomInfo(purpose = DBL_LIST_IN_GROUP, group = GROUP, list = true, romType = RomType.Double, maxProperty = DBL_LIST_IN_GROUP_MAX_PROPERTY)
    private List<Double>        dblListInGroup = new ArrayList<Double>();

    /**
     * Uses the same kind of fixed range as dbl, 0 to 5, but without useDefaultOnRangeError.
     */
    @RomInfo(purpose = INTEGER, min = INT_MIN, max = INT_MAX)
    private int                 integer = 0;

    /**
     * Starts at 1 and takes its minimum from INT_IN_GROUP_MIN_PROPERTY instead of a literal.
     */
    @RomInfo(purpose = INTEGER_IN_GROUP, group = GROUP, minProperty = INT_IN_GROUP_MIN_PROPERTY)
    private int                 integerInGroup = 1;

    @RomInfo(purpose = INTEGER_LIST, list = true, romType = RomType.Integer)
    private List<Integer>       integerList = new ArrayList<Integer>();

    @RomInfo(purpose = INTEGER_LIST_IN_GROUP, group = GROUP, list = true, romType = RomType.Integer, maxProperty = INT_LIST_IN_GROUP_MAX_PROPERTY)
    private List<Integer>       integerListInGroup = new ArrayList<Integer>();

    @RomInfo(purpose = STRING)
    private String              string = null;

    /**
     * The only string field with a non-null start value, "a"; string itself starts as null.
     */
    @RomInfo(purpose = STRING_IN_GROUP, group = GROUP)
    private String              stringInGroup = "a";

    @RomInfo(purpose = STRING_LIST, list = true, romType = RomType.String)
    private List<String>        stringList = new ArrayList<String>();

    @RomInfo(purpose = STRING_LIST_IN_GROUP, group = GROUP, list = true, romType = RomType.String)
    private List<String>        stringListInGroup = new ArrayList<String>();

    /**
     * Coordinate values appear only in list form here; the copy constructor copies the list but
     * shares the CoordinateValue elements.
     */
    @RomInfo(purpose = COORDINATE_LIST, list = true, romType = RomType.Coordinate)
    private List<CoordinateValue> coordinateList = new ArrayList<CoordinateValue>();

    @RomInfo(purpose = COORDINATE_LIST_IN_GROUP, group = GROUP, list = true, romType = RomType.Coordinate)
    private List<CoordinateValue> coordinateListInGroup = new ArrayList<CoordinateValue>();

    @RomInfo(purpose = ENUMERATION)
	private EnumTest			enumeration = EnumTest.test1;

    @RomInfo(purpose = ENUMERATION_IN_GROUP, group = GROUP)
	private EnumTest			enumerationInGroup = EnumTest.test2;

    /**
     * The data definition is kept as a plain String, with romType DataDefinition telling the
     * annotation what kind it is.
     */
    @RomInfo(purpose = DATA_DEFINITION, romType = RomType.DataDefinition)
	private String				dataDefinition = null;
	
    /**
     * Gives no romType but a localizeToken, the same LOCALIZE_TOKEN that went into
     * RESULT_DEFINITION_VALUE; it starts as null.
     */
    @RomInfo(purpose = RESULT_DEFINITION, localizeToken = LOCALIZE_TOKEN)
    private ResultDefinition	resultDefinition = null;

    /**
     * Both nested-class fields name the same class group and the same class; this one holds a
     * single instance and is null until set.
     */
    @RomInfo(purpose = NESTED_CLASS_INSTANCE, classGroupNames = NESTED_CLASS, classes = MockTestDefinitionNestedClass.class)
	private MockTestDefinitionNestedClass nestedClass = null;

    /**
     * Unlike every other list field here, this one starts as null, so code reading it after
     * default construction must handle null. The copy constructor routes it through
     * CollectionUtil.copyList rather than new ArrayList.
     */
    @RomInfo(purpose = NESTED_CLASS_LIST, classGroupNames = NESTED_CLASS, classes = MockTestDefinitionNestedClass.class, list = true)
	private List<MockTestDefinitionNestedClass> nestedClassList = null;

	// ************************************ Constructors ************************************************************//


	/**
	 * Constructor
	 */
	public MockTestDefinition()
	{
		// Leaves every field at its declared initial value.
		super();

	}

	
	/**
	 * Constructor
	 * 
	 * @param rom ROM
	 * @param dataItemResolutionInfo Data item resolution information
	 * @param expressionParameterList Expression parameter list
	 */
	public MockTestDefinition(RomDataDefinition rom,
							  DataItemResolutionInfo dataItemResolutionInfo,
							  List<ExpressionParameterInterface> expressionParameterList)
	{
		// Java runs the implicit super() and all field initializers before this call, so readRom
		// starts from the declared defaults; any field it leaves alone keeps them.
		readRom(rom, dataItemResolutionInfo, expressionParameterList);
	}

	/**
	 * Copy constructor
	 *
	 * @param original object to be copied
	 */
	public MockTestDefinition(MockTestDefinition original)
	{
		// Superclass state is copied first by the superclass copy constructor.
		super(original);

		// Strings, primitives, booleans and enum constants are assigned directly, since they are
		// immutable or plain values.
		this.refRequired = original.refRequired;
		this.refOptional = original.refOptional;
		this.refOptionalInGroup = original.refOptionalInGroup;
		// Each list gets a new ArrayList holding the same elements, so adding to or removing from
		// the copy leaves the original untouched, but the element objects themselves are shared.
		// If the original's list was set to null through a setter, this throws
		// NullPointerException.
		this.refOptionalList = new ArrayList<String>(original.refOptionalList);
		this.refOptionalListInGroup = new ArrayList<String>(original.refOptionalListInGroup);
		this.bool = original.bool;
		this.boolInGroup = original.boolInGroup;
		this.boolList = new ArrayList<Boolean>(original.boolList);
		this.boolListInGroup = new ArrayList<Boolean>(original.boolListInGroup);
		this.dbl = original.dbl;
		this.dblInGroup = original.dblInGroup;
		this.dblList = new ArrayList<Double>(original.dblList);
		this.dblListInGroup = new ArrayList<Double>(original.dblListInGroup);
		this.integer = original.integer;
		this.integerInGroup = original.integerInGroup;
		this.integerList = new ArrayList<Integer>(original.integerList);
		this.integerListInGroup = new ArrayList<Integer>(original.integerListInGroup);
		this.string = original.string;
		this.stringInGroup = original.stringInGroup;
		this.stringList = new ArrayList<String>(original.stringList);
		this.stringListInGroup = new ArrayList<String>(original.stringListInGroup);
		this.coordinateList = new ArrayList<CoordinateValue>(original.coordinateList);
		this.coordinateListInGroup = new ArrayList<CoordinateValue>(original.coordinateListInGroup);
		this.enumeration = original.enumeration;
		this.enumerationInGroup = original.enumerationInGroup;
		this.dataDefinition = original.dataDefinition;
		// The ResultDefinition object is shared between the original and the copy, not copied.
		this.resultDefinition = original.resultDefinition;
		// Only the single nested instance is deep-copied, through its own copy(); a null stays
		// null.
		this.nestedClass = (original.nestedClass == null ? null : original.nestedClass.copy());
		// Goes through CollectionUtil.copyList rather than new ArrayList; this is the one list
		// field that may still be null from its declaration.
		this.nestedClassList = CollectionUtil.copyList(original.nestedClassList);
	}

	
	/**
	 * Narrows the return type to MockTestDefinition through the copy constructor, so callers get
	 * the concrete type without a cast.
	 */
	@Override
	public MockTestDefinition copy()
	{
		return new MockTestDefinition(this);
	}

	/**
	 * Getter
	 * 
	 * @return Required reference 
	 */
	public String getRefRequired()
	{
		return refRequired;
	}

	/**
	 * Getter
	 * 
	 * @return Optional reference 
	 */
	public String getRefOptional()
	{
		return refOptional;
	}

	/**
	 * Setter
	 * 
	 * @param refOptional Optional reference
	 */
	public void setRefOptional(String refOptional)
	{
		this.refOptional = refOptional;
	}

	/**
	 * Getter
	 * 
	 * @return Optional reference (in group)
	 */
	public String getRefOptionalInGroup()
	{
		return refOptionalInGroup;
	}

	/**
	 * Setter
	 * 
	 * @param refOptionalInGroup Optional reference (in group)
	 */
	public void setRefOptionalInGroup(String refOptionalInGroup)
	{
		this.refOptionalInGroup = refOptionalInGroup;
	}

	/**
	 * Getter
	 * 
	 * @return Optional reference list
	 */
	public List<String> getRefOptionalList()
	{
		// Returns the live list, not a copy, so callers that add to it change this object and also
		// change its hashCode and equals results.
		return refOptionalList;
	}

	/**
	 * Setter
	 * 
	 * @param list Optional reference list
	 */
	public void setRefOptionalList(List<String> list)
	{
		// Stores the caller's list itself, so later changes made by the caller show up here. A
		// null is accepted, but the copy constructor then throws on it. The other list setters
		// behave the same way.
		this.refOptionalList = list;
	}

	/**
	 * Getter
	 * 
	 * @return Optional reference list (in group)
	 */
	public List<String> getRefOptionalListInGroup()
	{
		return refOptionalListInGroup;
	}

	/**
	 * Setter
	 * 
	 * @param list Optional reference list (in group)
	 */
	public void setRefOptionalListInGroup(List<String> list)
	{
		this.refOptionalListInGroup = list;
	}

	/**
	 * Setter
	 * 
	 * @param ref Required reference
	 */
	public void setRefRequired(String ref)
	{
		// Nothing here enforces the required flag from the annotation; null is stored as given.
		this.refRequired = ref;
	}


	/**
	 * Getter
	 * 
	 * @return Boolean value
	 */
	public boolean isBool()
	{
		return bool;
	}

	/**
	 * Setter
	 * 
	 * @param bool Boolean value
	 */
	public void setBool(boolean bool)
	{
		this.bool = bool;
	}

	/**
	 * Getter
	 * 
	 * @return Boolean value (in group)
	 */
	public boolean isBoolInGroup()
	{
		return boolInGroup;
	}

	/**
	 * Setter
	 * 
	 * @param bool Boolean value (in group)
	 */
	public void setBoolInGroup(boolean bool)
	{
		this.boolInGroup = bool;
	}

	/**
	 * Getter
	 * 
	 * @return Boolean value list
	 */
	public List<Boolean> getBoolList()
	{
		return boolList;
	}

	/**
	 * Setter
	 * @param list Boolean value list
	 */
	public void setBoolList(List<Boolean> list)
	{
		this.boolList = list;
	}


	/**
	 * Getter
	 * 
	 * @return Boolean value list (in group)
	 */
	public List<Boolean> getBoolListInGroup()
	{
		return boolListInGroup;
	}

	/**
	 * Setter
	 * @param list Boolean value list (in group)
	 */
	public void setBoolListInGroup(List<Boolean> list)
	{
		this.boolListInGroup = list;
	}

	/**
	 * Getter
	 * 
	 * @return Double value
	 */
	public double getDbl()
	{
		return dbl;
	}

	/**
	 * Setter
	 * 
	 * @param dbl Double value
	 */
	public void setDbl(double dbl)
	{
		// Accepts any double; the DBL_MIN to DBL_MAX range declared on the field is not checked by
		// this setter.
		this.dbl = dbl;
	}

	/**
	 * Getter
	 * 
	 * @return Double value (in group)
	 */
	public double getDblInGroup()
	{
		return dblInGroup;
	}

	/**
	 * Setter
	 * 
	 * @param dbl Double value (in group)
	 */
	public void setDblInGroup(double dbl)
	{
		this.dblInGroup = dbl;
	}

	/**
	 * Getter
	 * 
	 * @return Double value list
	 */
	public List<Double> getDblList()
	{
		return dblList;
	}

	/**
	 * Setter
	 * 
	 * @param dblList Double value list
	 */
	public void setDblList(List<Double> dblList)
	{
		this.dblList = dblList;
	}

	/**
	 * Getter
	 * 
	 * @return Double value list (in group)
	 */
	public List<Double> getDblListInGroup()
	{
		return dblListInGroup;
	}

	/**
	 * Setter
	 * 
	 * @param dblList Double value list (in group)
	 */
	public void setDblListInGroup(List<Double> dblList)
	{
		this.dblListInGroup = dblList;
	}

	/**
	 * Getter
	 * 
	 * @return Integer value
	 */
	public int getInteger()
	{
		return integer;
	}

	/**
	 * Setter
	 * 
	 * @param integer Integer value
	 */
	public void setInteger(int integer)
	{
		// Accepts any int, including values outside INT_MIN to INT_MAX.
		this.integer = integer;
	}

	/**
	 * Getter
	 * 
	 * @return Integer value (in group)
	 */
	public int getIntegerInGroup()
	{
		return integerInGroup;
	}

	/**
	 * Setter
	 * 
	 * @param integer Integer value (in group)
	 */
	public void setIntegerInGroup(int integer)
	{
		this.integerInGroup = integer;
	}

	/**
	 * Getter
	 * 
	 * @return Integer value list
	 */
	public List<Integer> getIntegerList()
	{
		return integerList;
	}

	/**
	 * Setter
	 * 
	 * @param integerList Integer value list
	 */
	public void setIntegerList(List<Integer> integerList)
	{
		this.integerList = integerList;
	}

	/**
	 * Getter
	 * 
	 * @return Integer value list (in group)
	 */
	public List<Integer> getIntegerListInGroup()
	{
		return integerListInGroup;
	}

	/**
	 * Setter
	 * 
	 * @param integerList Integer value list (in group)
	 */
	public void setIntegerListInGroup(List<Integer> integerList)
	{
		this.integerListInGroup = integerList;
	}

	/**
	 * Getter
	 * 
	 * @return String value
	 */
	public String getString()
	{
		return string;
	}

	/**
	 * Setter
	 * 
	 * @param string String value
	 */
	public void setString(String string)
	{
		this.string = string;
	}

	/**
	 * Getter
	 * 
	 * @return String value (in group)
	 */
	public String getStringInGroup()
	{
		return stringInGroup;
	}

	/**
	 * Setter
	 * 
	 * @param string String value (in group)
	 */
	public void setStringInGroup(String string)
	{
		this.stringInGroup = string;
	}

	/**
	 * Getter
	 * 
	 * @return String value list
	 */
	public List<String> getStringList()
	{
		return stringList;
	}

	/**
	 * Setter
	 * 
	 * @param stringList String value list
	 */
	public void setStringList(List<String> stringList)
	{
		this.stringList = stringList;
	}

	/**
	 * Getter
	 * 
	 * @return String value list (in group)
	 */
	public List<String> getStringListInGroup()
	{
		return stringListInGroup;
	}

	/**
	 * Setter
	 * 
	 * @param stringList String value list (in group)
	 */
	public void setStringListInGroup(List<String> stringList)
	{
		this.stringListInGroup = stringList;
	}

	/**
	 * Getter
	 * 
	 * @return Coordinate value list
	 */
	public List<CoordinateValue> getCoordinateList()
	{
		return coordinateList;
	}

	/**
	 * Setter
	 * 
	 * @param coordinateList Coordinate value list
	 */
	public void setCoordinateList(List<CoordinateValue> coordinateList)
	{
		this.coordinateList = coordinateList;
	}

	/**
	 * Getter
	 * 
	 * @return Coordinate value list (in group)
	 */
	public List<CoordinateValue> getCoordinateListInGroup()
	{
		return coordinateListInGroup;
	}

	/**
	 * Setter
	 * 
	 * @param coordinateList Coordinate value list (in group)
	 */
	public void setCoordinateListInGroup(List<CoordinateValue> coordinateList)
	{
		this.coordinateListInGroup = coordinateList;
	}

	/**
	 * Getter
	 * 
	 * @return Enumeration value
	 */
	public EnumTest getEnumeration()
	{
		return enumeration;
	}

	/**
	 * Setter
	 * 
	 * @param enumeration Enumeration value
	 */
	public void setEnumeration(EnumTest enumeration)
	{
		this.enumeration = enumeration;
	}

	/**
	 * Getter
	 * 
	 * @return Enumeration value (in group)
	 */
	public EnumTest getEnumerationInGroup()
	{
		return enumerationInGroup;
	}

	/**
	 * Setter
	 * 
	 * @param enumeration Enumeration value (in group)
	 */
	public void setEnumerationInGroup(EnumTest enumeration)
	{
		this.enumerationInGroup = enumeration;
	}

	/**
	 * Getter
	 * 
	 * @return Data definition
	 */
	public String getDataDefinition()
	{
		return dataDefinition;
	}

	/**
	 * Setter
	 * 
	 * @param dataDefinition Data definition value
	 */
	public void setDataDefinition(String dataDefinition)
	{
		this.dataDefinition = dataDefinition;
	}

	/**
	 * Getter for the Result Definition
	 * 
	 * @return The result definition
	 */
	public ResultDefinition getResultDefinition()
	{
		return resultDefinition;
	}

	/**
	 * Setter for the Result Definition
	 * 
	 * @param resultDefinition The value for the Result Definition
	 */
	public void setResultDefinition(ResultDefinition resultDefinition)
	{
		this.resultDefinition = resultDefinition;
	}

	/**
	 * Getter for the Nested Class
	 * 
	 * @return The nested class
	 */
	public MockTestDefinitionNestedClass getNestedClass()
	{
		return nestedClass;
	}

	/**
	 * Setter
	 * 
	 * @param nestedClass Nested class
	 */
	public void setNestedClass(MockTestDefinitionNestedClass nestedClass)
	{
		this.nestedClass = nestedClass;
	}

	/**
	 * Getter
	 * 
	 * @return Nested class list
	 */
	public List<MockTestDefinitionNestedClass> getNestedClassList()
	{
		// May return null after default construction, since the field starts as null.
		return nestedClassList;
	}

	/**
	 * Setter
	 * 
	 * @param nestedClassList Nested class list
	 */
	public void setNestedClassList(List<MockTestDefinitionNestedClass> nestedClassList)
	{
		this.nestedClassList = nestedClassList;
	}

	@Override
	public int hashCode()
	{
		// Uses the usual multiply-by-31 combination over the same fields that equals compares, so
		// equal objects hash alike. Int overflow simply wraps around.
		final int prime = 31;
		// Seeds the hash with the superclass hash, matching equals, which checks super.equals
		// first.
		int result = super.hashCode();
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = prime * result + (bool ? 1231 : 1237);
		result = prime * result + (boolInGroup ? 1231 : 1237);
		result = prime * result + ((boolList == null) ? 0 : boolList.hashCode());
		result = prime * result + ((boolListInGroup == null) ? 0 : boolListInGroup.hashCode());
		result = prime * result + ((coordinateList == null) ? 0 : coordinateList.hashCode());
		result = prime * result + ((coordinateListInGroup == null) ? 0 : coordinateListInGroup.hashCode());
		result = prime * result + ((dataDefinition == null) ? 0 : dataDefinition.hashCode());
		long temp;
		// Folds the 64-bit pattern into an int the same way Double.hashCode does. For dbl = 1.0
		// the bits are 0x3FF0000000000000, XOR with the upper half gives 0x3FF000003FF00000, and
		// the int cast keeps 0x3FF00000.
		temp = Double.doubleToLongBits(dbl);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(dblInGroup);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((dblList == null) ? 0 : dblList.hashCode());
		result = prime * result + ((dblListInGroup == null) ? 0 : dblListInGroup.hashCode());
		// Enum hashCode is identity based, so this part of the hash can differ from one JVM run to
		// the next, though it stays stable within a run.
		result = prime * result + ((enumeration == null) ? 0 : enumeration.hashCode());
		result = prime * result + ((enumerationInGroup == null) ? 0 : enumerationInGroup.hashCode());
		// Ints are added directly after the multiply; for example, integer = 3 contributes 31 *
		// result + 3.
		result = prime * result + integer;
		result = prime * result + integerInGroup;
		result = prime * result + ((integerList == null) ? 0 : integerList.hashCode());
		result = prime * result + ((integerListInGroup == null) ? 0 : integerListInGroup.hashCode());
		// The nested values hash through MockTestDefinitionNestedClass.hashCode and List.hashCode,
		// so their state feeds into this result.
		result = prime * result + ((nestedClass == null) ? 0 : nestedClass.hashCode());
		result = prime * result + ((nestedClassList == null) ? 0 : nestedClassList.hashCode());
		result = prime * result + ((refOptional == null) ? 0 : refOptional.hashCode());
		result = prime * result + ((refOptionalInGroup == null) ? 0 : refOptionalInGroup.hashCode());
		result = prime * result + ((refOptionalList == null) ? 0 : refOptionalList.hashCode());
		result = prime * result + ((refOptionalListInGroup == null) ? 0 : refOptionalListInGroup.hashCode());
		result = prime * result + ((refRequired == null) ? 0 : refRequired.hashCode());
		result = prime * result + ((resultDefinition == null) ? 0 : resultDefinition.hashCode());
		result = prime * result + ((string == null) ? 0 : string.hashCode());
		result = prime * result + ((stringInGroup == null) ? 0 : stringInGroup.hashCode());
		result = prime * result + ((stringList == null) ? 0 : stringList.hashCode());
		result = prime * result + ((stringListInGroup == null) ? 0 : stringListInGroup.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		// The same reference returns true before any field work is done.
		if (this == obj)
			return true;
		// Superclass fields are compared before the class check, and any superclass difference
		// ends the comparison here.
		if (!super.equals(obj))
			return false;
		// Requires an exact class match, so a subclass instance never equals a plain
		// MockTestDefinition, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		MockTestDefinition other = (MockTestDefinition) obj;
		if (bool != other.bool)
			return false;
		if (boolInGroup != other.boolInGroup)
			return false;
		// The same null-safe pattern is used for every object field: two nulls are equal, null
		// against non-null is not, and otherwise the field's own equals decides. Lists compare
		// element by element in order, so [true, false] differs from [false, true].
		if (boolList == null)
		{
			if (other.boolList != null)
				return false;
		}
		else if (!boolList.equals(other.boolList))
			return false;
		if (boolListInGroup == null)
		{
			if (other.boolListInGroup != null)
				return false;
		}
		else if (!boolListInGroup.equals(other.boolListInGroup))
			return false;
		if (coordinateList == null)
		{
			if (other.coordinateList != null)
				return false;
		}
		else if (!coordinateList.equals(other.coordinateList))
			return false;
		if (coordinateListInGroup == null)
		{
			if (other.coordinateListInGroup != null)
				return false;
		}
		else if (!coordinateListInGroup.equals(other.coordinateListInGroup))
			return false;
		if (dataDefinition == null)
		{
			if (other.dataDefinition != null)
				return false;
		}
		else if (!dataDefinition.equals(other.dataDefinition))
			return false;
		// Compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0, in line with the
		// hash. Using == would give the opposite result in both cases.
		if (Double.doubleToLongBits(dbl) != Double.doubleToLongBits(other.dbl))
			return false;
		if (Double.doubleToLongBits(dblInGroup) != Double.doubleToLongBits(other.dblInGroup))
			return false;
		if (dblList == null)
		{
			if (other.dblList != null)
				return false;
		}
		else if (!dblList.equals(other.dblList))
			return false;
		if (dblListInGroup == null)
		{
			if (other.dblListInGroup != null)
				return false;
		}
		else if (!dblListInGroup.equals(other.dblListInGroup))
			return false;
		// Enum constants are singletons, so a reference comparison is enough and also covers null.
		if (enumeration != other.enumeration)
			return false;
		if (enumerationInGroup != other.enumerationInGroup)
			return false;
		if (integer != other.integer)
			return false;
		if (integerInGroup != other.integerInGroup)
			return false;
		if (integerList == null)
		{
			if (other.integerList != null)
				return false;
		}
		else if (!integerList.equals(other.integerList))
			return false;
		if (integerListInGroup == null)
		{
			if (other.integerListInGroup != null)
				return false;
		}
		else if (!integerListInGroup.equals(other.integerListInGroup))
			return false;
		// Relies on MockTestDefinitionNestedClass.equals for the single instance, and on
		// List.equals, which in turn uses that method, for the list.
		if (nestedClass == null)
		{
			if (other.nestedClass != null)
				return false;
		}
		else if (!nestedClass.equals(other.nestedClass))
			return false;
		if (nestedClassList == null)
		{
			if (other.nestedClassList != null)
				return false;
		}
		else if (!nestedClassList.equals(other.nestedClassList))
			return false;
		if (refOptional == null)
		{
			if (other.refOptional != null)
				return false;
		}
		else if (!refOptional.equals(other.refOptional))
			return false;
		if (refOptionalInGroup == null)
		{
			if (other.refOptionalInGroup != null)
				return false;
		}
		else if (!refOptionalInGroup.equals(other.refOptionalInGroup))
			return false;
		if (refOptionalList == null)
		{
			if (other.refOptionalList != null)
				return false;
		}
		else if (!refOptionalList.equals(other.refOptionalList))
			return false;
		if (refOptionalListInGroup == null)
		{
			if (other.refOptionalListInGroup != null)
				return false;
		}
		else if (!refOptionalListInGroup.equals(other.refOptionalListInGroup))
			return false;
		if (refRequired == null)
		{
			if (other.refRequired != null)
				return false;
		}
		else if (!refRequired.equals(other.refRequired))
			return false;
		if (resultDefinition == null)
		{
			if (other.resultDefinition != null)
				return false;
		}
		else if (!resultDefinition.equals(other.resultDefinition))
			return false;
		if (string == null)
		{
			if (other.string != null)
				return false;
		}
		else if (!string.equals(other.string))
			return false;
		if (stringInGroup == null)
		{
			if (other.stringInGroup != null)
				return false;
		}
		else if (!stringInGroup.equals(other.stringInGroup))
			return false;
		if (stringList == null)
		{
			if (other.stringList != null)
				return false;
		}
		else if (!stringList.equals(other.stringList))
			return false;
		if (stringListInGroup == null)
		{
			if (other.stringListInGroup != null)
				return false;
		}
		else if (!stringListInGroup.equals(other.stringListInGroup))
			return false;
		// Reached only when the superclass state and every field listed here match.
		return true;
	}

	@Override
	public String toString()
	{
		// Prints the fields in declaration order, with the superclass text last, inside a
		// "TestDefinition [...]" wrapper. Lists print through their own toString, and null fields
		// print as "null".
		return "TestDefinition [refRequired=" + refRequired + ", refOptional=" + refOptional + ", refOptionalInGroup=" + refOptionalInGroup
				+ ", refOptionalList=" + refOptionalList + ", refOptionalListInGroup=" + refOptionalListInGroup + ", bool=" + bool + ", boolInGroup="
				+ boolInGroup + ", boolList=" + boolList + ", boolListInGroup=" + boolListInGroup + ", dbl=" + dbl + ", dblInGroup=" + dblInGroup
				+ ", dblList=" + dblList + ", dblListInGroup=" + dblListInGroup + ", integer=" + integer + ", integerInGroup=" + integerInGroup
				+ ", integerList=" + integerList + ", integerListInGroup=" + integerListInGroup + ", string=" + string + ", stringInGroup="
				+ stringInGroup + ", stringList=" + stringList + ", stringListInGroup=" + stringListInGroup + ", coordinateList=" + coordinateList
				+ ", coordinateListInGroup=" + coordinateListInGroup + ", enumeration=" + enumeration + ", enumerationInGroup=" + enumerationInGroup
				+ ", dataDefinition=" + dataDefinition + ", resultDefinition=" + resultDefinition + ", nestedClass=" + nestedClass + ", nestedClassList="
				+ nestedClassList + ", " + super.toString() + "]";
	}

	@Override
	public boolean requiresStatisticsLicenseToRun()
	{
		// Constant false: this definition never reports a need for the statistics license.
		return false;
	}

	@Override
	public boolean requiresDmmlLicenseToRun()
	{
		// Constant false for the Dmml license as well, so neither license check depends on any
		// field.
		return false;
	}
}
