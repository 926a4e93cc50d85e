/*
 * A test fixture that declares one field for each mix of value kind (reference, boolean, double,
 * integer, string, coordinate, enum), single value or list, and grouped or ungrouped, with most
 * fields tagged by RomInfo metadata giving purpose, type, bounds, group or a required flag. The
 * copy constructor builds an independent copy: plain values are assigned, each list is copied into
 * a new ArrayList, and the nested instance is copied again through copy(). equals and hashCode
 * both walk all 26 fields declared here. Plain getters and setters expose every field.
 */
package com.ralnoro.bidata.query.test;

import com.ralnoro.bidata.query.CoordinateValue;
import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.query.RomInfo;

import java.util.ArrayList;
import java.util.List;

public class MockTestDefinitionNestedClass extends ReadRomArgumentsRomArgumentGroup {
	/**
	 * refRequired is the only field in this class marked required; all the other reference fields
	 * leave that flag at its default.
	 */
	@RomInfo(purpose="refRequired", romType = RomInfo.RomType.Reference, required = true)
	private String refRequired = null;
	
	@RomInfo(purpose="refOptional", romType = RomInfo.RomType.Reference)
	private String refOptional = null;

	/**
	 * Every field whose group is "group" is paired with an ungrouped field of the same kind, so
	 * both layouts of each kind are present.
	 */
	@RomInfo(purpose="refOptionalInGroup", romType = RomInfo.RomType.Reference, group="group")
	private String refOptionalInGroup = null;

	/**
	 * List fields start as empty ArrayLists rather than null. The copy constructor depends on
	 * this, because it passes each list straight to the ArrayList constructor.
	 */
	@RomInfo(purpose="refOptionalList", romType = RomInfo.RomType.Reference, list=true)
	private List<String> refOptionalList = new ArrayList<>();
	
	@RomInfo(purpose="refOptionalListInGroup", romType = RomInfo.RomType.Reference, list=true, group="group")
	private List<String> refOptionalListInGroup = new ArrayList<>();

	/**
	 * Scalar boolean, double, integer, string and enum fields omit romType, while every list field
	 * names its element kind in romType explicitly.
	 */
	@RomInfo(purpose="bool")
	private boolean bool = false;
	
	/**
	 * The grouped defaults differ from the ungrouped ones (true against false, 1.0 against 0.0, 1
	 * against 0, "a" against null, test2 against test1), so a grouped value can never be mistaken
	 * for its ungrouped partner.
	 */
	@RomInfo(purpose="boolInGroup", group="group")
	private boolean boolInGroup = true;
	
	@RomInfo(purpose="boolList", list=true, romType = RomInfo.RomType.Boolean)
	private List<Boolean> boolList = new ArrayList<>();

	@RomInfo(purpose="boolListInGroup", group="group", list=true, romType = RomInfo.RomType.Boolean)
	private List<Boolean> boolListInGroup = new ArrayList<>();
	
	/**
	 * The bounds here are literal numbers, an inclusive-looking range of 0 to 5 as declared. The
	 * grouped fields below instead take a bound from a named property through minProperty or
	 * maxProperty.
	 */
	@RomInfo(purpose="dbl", min=0, max=5)
	private double dbl = 0.0;

	
	/**
	 * Only the lower bound comes from a property; no upper bound is declared for this field.
	 */
	@RomInfo(purpose="dblInGroup", group="group", minProperty="va.ComparisonEpsilon")
	private double dblInGroup = 1.0;
	
	@RomInfo(purpose="dblList", list=true, romType = RomInfo.RomType.Double)
	private List<Double> dblList = new ArrayList<>();

	/**
	 * Only the upper bound of each element comes from a property, the reverse of dblInGroup.
	 */
	@RomInfo(purpose="dblListInGroup", group="group", list=true, romType = RomInfo.RomType.Double, maxProperty="va.ComparisonEpsilon")
	private List<Double> dblListInGroup = new ArrayList<>();

	@RomInfo(purpose="integer", min=0, max=5)
	private int integer = 0;
	
	@RomInfo(purpose="integerInGroup", group="group", minProperty="va.TextRowLimit")
	private int integerInGroup = 1;
	
	@RomInfo(purpose="integerList", list=true, romType = RomInfo.RomType.Integer)
	private List<Integer> integerList = new ArrayList<>();

	@RomInfo(purpose="integerListInGroup", list=true, romType = RomInfo.RomType.Integer, group="group", maxProperty="va.TextWidthLimit")
	private List<Integer> integerListInGroup = new ArrayList<>();

	@RomInfo(purpose="string")
	private String string = null;
	
	@RomInfo(purpose="stringInGroup", group="group")
	private String stringInGroup = "a";
	
	@RomInfo(purpose="stringList", list=true, romType = RomInfo.RomType.String)
	private List<String> stringList = new ArrayList<>();

	@RomInfo(purpose="stringListInGroup", group="group", list=true, romType = RomInfo.RomType.String)
	private List<String> stringListInGroup = new ArrayList<>();
	
	private List<CoordinateValue> coordinateList = new ArrayList<>();
	
	/**
	 * Coordinate values appear only as lists, one grouped with RomInfo metadata and one left
	 * without an annotation.
	 */
	@RomInfo(purpose="coordinatePurposeListInGroup", list=true, group="group", romType = RomInfo.RomType.Coordinate)
	private List<CoordinateValue> coordinateListInGroup = new ArrayList<>();
	
	@RomInfo(purpose="enumeration")
	private MockTestDefinition.EnumTest enumeration = MockTestDefinition.EnumTest.test1;

	@RomInfo(purpose="enumerationInGroup", group="group")
	private MockTestDefinition.EnumTest enumerationInGroup = MockTestDefinition.EnumTest.test2;

	/**
	 * The field's type is this same class, which makes the structure recursive. Its default of
	 * null ends the chain, so a fresh instance has no nesting.
	 */
	@RomInfo(classGroupNames="nestedClass", classes=MockTestDefinitionNestedClass.class)
	private MockTestDefinitionNestedClass nestedClass = null;

	/**
	 * Leaves every field at its initializer value, which means empty lists, null nested instance
	 * and the defaults listed above.
	 */
	public MockTestDefinitionNestedClass() {
	}
	
    /**
     * Copy constructor behind copy(). Every list field of original must be non-null, since new
     * ArrayList<>(null) throws NullPointerException. List copies are shallow: the new lists hold
     * the same element objects, and this matters only for the CoordinateValue elements, because
     * the others are immutable.
     */
    protected MockTestDefinitionNestedClass(MockTestDefinitionNestedClass original)
    {
        // Lets the superclass copy its own state before the fields of this class are filled in.
        super(original);
        this.refRequired = original.refRequired;
        this.refOptional = original.refOptional;
        this.refOptionalInGroup = original.refOptionalInGroup;
        // Wrapping the list in a new ArrayList means that adding to or removing from the copy's
        // list leaves the original's list unchanged.
        this.refOptionalList = new ArrayList<>(original.refOptionalList);
        this.refOptionalListInGroup = new ArrayList<>(original.refOptionalListInGroup);
		this.bool = original.bool;
		this.boolInGroup = original.boolInGroup;
		this.boolList = new ArrayList<>(original.boolList);
		this.boolListInGroup = new ArrayList<>(original.boolListInGroup);
		this.dbl = original.dbl;
		this.dblInGroup = original.dblInGroup;
		this.dblList = new ArrayList<>(original.dblList);
		this.dblListInGroup = new ArrayList<>(original.dblListInGroup);
		this.integer = original.integer;
		this.integerInGroup = original.integerInGroup;
		this.integerList = new ArrayList<>(original.integerList);
		this.integerListInGroup = new ArrayList<>(original.integerListInGroup);
		this.string = original.string;
		this.stringInGroup = original.stringInGroup;
		this.stringList = new ArrayList<>(original.stringList);
		this.stringListInGroup = new ArrayList<>(original.stringListInGroup);
		this.coordinateList = new ArrayList<>(original.coordinateList);
		this.coordinateListInGroup = new ArrayList<>(original.coordinateListInGroup);
		this.enumeration = original.enumeration;
		this.enumerationInGroup = original.enumerationInGroup;
		// Copies the nested instance recursively through its own copy(), so the whole chain is
		// duplicated as deep as it goes. A null nested instance stays null.
		this.nestedClass = original.nestedClass == null ? null : original.nestedClass.copy();
    }
	
	@Override
	public MockTestDefinitionNestedClass copy() {
		// Returns a new instance built by the copy constructor, so the result equals this object
		// while sharing none of its lists.
		return new MockTestDefinitionNestedClass(this);
	}

	public String getRefRequired() {
		return refRequired;
	}

	public void setRefRequired(String refRequired) {
		this.refRequired = refRequired;
	}

	public String getRefOptional() {
		return refOptional;
	}

	public void setRefOptional(String refOptional) {
		this.refOptional = refOptional;
	}
	
	public String getRefOptionalInGroup() {
		return refOptionalInGroup;
	}

	public void setRefOptionalInGroup(String refOptionalInGroup) {
		this.refOptionalInGroup = refOptionalInGroup;
	}

	public List<String> getRefOptionalList() {
		return refOptionalList;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes the caller makes show
	 * up here. A null passed in will make a later copy() throw.
	 */
	public void setRefOptionalList(List<String> refOptionalList) {
		this.refOptionalList = refOptionalList;
	}

	public List<String> getRefOptionalListInGroup() {
		return refOptionalListInGroup;
	}

	public void setRefOptionalListInGroup(List<String> refOptionalListInGroup) {
		this.refOptionalListInGroup = refOptionalListInGroup;
	}

	public boolean isBool() {
		return bool;
	}

	public void setBool(boolean bool) {
		this.bool = bool;
	}
	
	public boolean isBoolInGroup() {
		return boolInGroup;
	}

	public void setBoolInGroup(boolean boolInGroup) {
		this.boolInGroup = boolInGroup;
	}

	/**
	 * Returns the live list, not a copy, so callers can change this object's contents through it.
	 */
	public List<Boolean> getBoolList() {
		return boolList;
	}

	public void setBoolList(List<Boolean> boolList) {
		this.boolList = boolList;
	}

	public List<Boolean> getBoolListInGroup() {
		return boolListInGroup;
	}

	public void setBoolListInGroup(List<Boolean> boolListInGroup) {
		this.boolListInGroup = boolListInGroup;
	}

	public double getDbl() {
		return dbl;
	}

	public void setDbl(double dbl) {
		this.dbl = dbl;
	}

	public double getDblInGroup() {
		return dblInGroup;
	}

	public void setDblInGroup(double dblInGroup) {
		this.dblInGroup = dblInGroup;
	}

	public List<Double> getDblList() {
		return dblList;
	}

	public void setDblList(List<Double> dblList) {
		this.dblList = dblList;
	}

	public List<Double> getDblListInGroup() {
		return dblListInGroup;
	}

	public void setDblListInGroup(List<Double> dblListInGroup) {
		this.dblListInGroup = dblListInGroup;
	}

	public int getInteger() {
		return integer;
	}

	public void setInteger(int integer) {
		this.integer = integer;
	}
	
	public int getIntegerInGroup() {
		return integerInGroup;
	}

	public void setIntegerInGroup(int integerInGroup) {
		this.integerInGroup = integerInGroup;
	}

	public List<Integer> getIntegerList() {
		return integerList;
	}

	public void setIntegerList(List<Integer> integerList) {
		this.integerList = integerList;
	}

	public List<Integer> getIntegerListInGroup() {
		return integerListInGroup;
	}

	public void setIntegerListInGroup(List<Integer> integerListInGroup) {
		this.integerListInGroup = integerListInGroup;
	}

	public String getString() {
		return string;
	}

	public void setString(String string) {
		this.string = string;
	}
	
	public String getStringInGroup() {
		return stringInGroup;
	}

	public void setStringInGroup(String stringInGroup) {
		this.stringInGroup = stringInGroup;
	}

	public List<String> getStringList() {
		return stringList;
	}

	public void setStringList(List<String> stringList) {
		this.stringList = stringList;
	}

	public List<String> getStringListInGroup() {
		return stringListInGroup;
	}

	public void setStringListInGroup(List<String> stringListInGroup) {
		this.stringListInGroup = stringListInGroup;
	}

	public List<CoordinateValue> getCoordinateList() {
		return coordinateList;
	}

	public void setCoordinateList(List<CoordinateValue> coordinateList) {
		this.coordinateList = coordinateList;
	}

	public List<CoordinateValue> getCoordinateListInGroup() {
		return coordinateListInGroup;
	}

	public void setCoordinateListInGroup(List<CoordinateValue> coordinateListInGroup) {
		this.coordinateListInGroup = coordinateListInGroup;
	}

	public MockTestDefinition.EnumTest getEnumeration() {
		return enumeration;
	}

	public void setEnumeration(MockTestDefinition.EnumTest enumeration) {
		this.enumeration = enumeration;
	}
	
	public MockTestDefinition.EnumTest getEnumerationInGroup() {
		return enumerationInGroup;
	}

	public void setEnumerationInGroup(MockTestDefinition.EnumTest enumerationInGroup) {
		this.enumerationInGroup = enumerationInGroup;
	}

	public MockTestDefinitionNestedClass getNestedClass() {
		return nestedClass;
	}

	/**
	 * Stores the given instance by reference. Passing this object itself would make copy, equals,
	 * hashCode and toString recurse without end.
	 */
	public void setNestedClass(MockTestDefinitionNestedClass nestedClass) {
		this.nestedClass = nestedClass;
	}

	/**
	 * Combines every field declared in this class with the usual 31-multiplier scheme; superclass
	 * state is not included. The products wrap silently when they overflow the int range.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses 1231 for true and 1237 for false. With the defaults, bool false gives 31*1+1237 =
		// 1268, and then boolInGroup true gives 31*1268+1231 = 40539.
		result = prime * result + (bool ? 1231 : 1237);
		result = prime * result + (boolInGroup ? 1231 : 1237);
		result = prime * result + ((boolList == null) ? 0 : boolList.hashCode());
		result = prime * result + ((boolListInGroup == null) ? 0 : boolListInGroup.hashCode());
		long temp;
		// Folds the 64-bit pattern of the double into an int by XOR-ing its high and low halves.
		// The default dbl of 0.0 has all bits zero and adds 0, while dblInGroup at 1.0 (bits
		// 0x3FF0000000000000) adds 0x3FF00000.
		temp = Double.doubleToLongBits(dbl);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(dblInGroup);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((dblList == null) ? 0 : dblList.hashCode());
		result = prime * result + ((dblListInGroup == null) ? 0 : dblListInGroup.hashCode());
		result = prime * result + ((enumeration == null) ? 0 : enumeration.hashCode());
		result = prime * result + ((enumerationInGroup == null) ? 0 : enumerationInGroup.hashCode());
		result = prime * result + integer;
		result = prime * result + integerInGroup;
		result = prime * result + ((integerList == null) ? 0 : integerList.hashCode());
		result = prime * result + ((integerListInGroup == null) ? 0 : integerListInGroup.hashCode());
		// Hashes the nested instance recursively, so a long chain costs one call per level.
		result = prime * result + ((nestedClass == null) ? 0 : nestedClass.hashCode());
		result = prime * result + ((refOptional == null) ? 0 : refOptional.hashCode());
		result = prime * result + ((refOptionalInGroup == null) ? 0 : refOptionalInGroup.hashCode());
		result = prime * result + ((refOptionalList == null) ? 0 : refOptionalList.hashCode());
		result = prime * result + ((refOptionalListInGroup == null) ? 0 : refOptionalListInGroup.hashCode());
		result = prime * result + ((refRequired == null) ? 0 : refRequired.hashCode());
		result = prime * result + ((string == null) ? 0 : string.hashCode());
		result = prime * result + ((stringInGroup == null) ? 0 : stringInGroup.hashCode());
		result = prime * result + ((stringList == null) ? 0 : stringList.hashCode());
		result = prime * result + ((stringListInGroup == null) ? 0 : stringListInGroup.hashCode());
		result = prime * result + ((coordinateList == null) ? 0 : coordinateList.hashCode());
		result = prime * result + ((coordinateListInGroup == null) ? 0 : coordinateListInGroup.hashCode());
		return result;
	}

	/**
	 * Compares the same fields that hashCode uses, which keeps the two consistent. Superclass
	 * state is not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires exactly the same runtime class, so an instance of a subclass never equals an
		// instance of this class, even when all fields match.
		if (getClass() != obj.getClass())
			return false;
		MockTestDefinitionNestedClass other = (MockTestDefinitionNestedClass) obj;
		if (bool != other.bool)
			return false;
		if (boolInGroup != other.boolInGroup)
			return false;
		if (boolList == null) {
			if (other.boolList != null)
				return false;
		} else if (!boolList.equals(other.boolList))
			return false;
		if (boolListInGroup == null) {
			if (other.boolListInGroup != null)
				return false;
		} else if (!boolListInGroup.equals(other.boolListInGroup))
			return false;
		// Comparing bit patterns makes NaN equal to NaN but treats 0.0 and -0.0 as different, the
		// same as the hashCode above.
		if (Double.doubleToLongBits(dbl) != Double.doubleToLongBits(other.dbl))
			return false;
		if (Double.doubleToLongBits(dblInGroup) != Double.doubleToLongBits(other.dblInGroup))
			return false;
		if (dblList == null) {
			if (other.dblList != null)
				return false;
		} else if (!dblList.equals(other.dblList))
			return false;
		if (dblListInGroup == null) {
			if (other.dblListInGroup != null)
				return false;
		} else if (!dblListInGroup.equals(other.dblListInGroup))
			return false;
		// Enum constants are singletons, so comparing references is enough here.
		if (enumeration != other.enumeration)
			return false;
		if (enumerationInGroup != other.enumerationInGroup)
			return false;
		if (integer != other.integer)
			return false;
		if (integerInGroup != other.integerInGroup)
			return false;
		if (integerList == null) {
			if (other.integerList != null)
				return false;
		} else if (!integerList.equals(other.integerList))
			return false;
		if (integerListInGroup == null) {
			if (other.integerListInGroup != null)
				return false;
		} else if (!integerListInGroup.equals(other.integerListInGroup))
			return false;
		// Compares the nested chains level by level. Two chains are equal only if they have the
		// same depth and every level has equal fields.
		if (nestedClass == null) {
			if (other.nestedClass != null)
				return false;
		} else if (!nestedClass.equals(other.nestedClass))
			return false;
		if (refOptional == null) {
			if (other.refOptional != null)
				return false;
		} else if (!refOptional.equals(other.refOptional))
			return false;
		if (refOptionalInGroup == null) {
			if (other.refOptionalInGroup != null)
				return false;
		} else if (!refOptionalInGroup.equals(other.refOptionalInGroup))
			return false;
		// List equality depends on the order of elements, so the same elements in a different
		// order make two instances unequal.
		if (refOptionalList == null) {
			if (other.refOptionalList != null)
				return false;
		} else if (!refOptionalList.equals(other.refOptionalList))
			return false;
		if (refOptionalListInGroup == null) {
			if (other.refOptionalListInGroup != null)
				return false;
		} else if (!refOptionalListInGroup.equals(other.refOptionalListInGroup))
			return false;
		if (refRequired == null) {
			if (other.refRequired != null)
				return false;
		} else if (!refRequired.equals(other.refRequired))
			return false;
		if (string == null) {
			if (other.string != null)
				return false;
		} else if (!string.equals(other.string))
			return false;
		if (stringInGroup == null) {
			if (other.stringInGroup != null)
				return false;
		} else if (!stringInGroup.equals(other.stringInGroup))
			return false;
		if (stringList == null) {
			if (other.stringList != null)
				return false;
		} else if (!stringList.equals(other.stringList))
			return false;
		if (stringListInGroup == null) {
			if (other.stringListInGroup != null)
				return false;
		} else if (!stringListInGroup.equals(other.stringListInGroup))
			return false;
		if (coordinateList == null) {
			if (other.coordinateList != null)
				return false;
		} else if (!coordinateList.equals(other.coordinateList))
			return false;
		if (coordinateListInGroup == null) {
			if (other.coordinateListInGroup != null)
				return false;
		} else if (!coordinateListInGroup.equals(other.coordinateListInGroup))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Prints every field declared here, and prints the nested instance through its own
		// toString, so the output grows with each level of nesting.
		return "TestDefinitionNestedClass [refRequired=" + refRequired + ", refOptional=" + refOptional
				+ ", refOptionalInGroup=" + refOptionalInGroup + ", refOptionalList=" + refOptionalList
				+ ", refOptionalListInGroup=" + refOptionalListInGroup + ", bool=" + bool + ", boolInGroup=" + boolInGroup
				+ ", boolList=" + boolList + ", boolListInGroup=" + boolListInGroup + ", dbl=" + dbl + ", dblInGroup=" + dblInGroup
				+ ", dblList=" + dblList + ", dblListInGroup=" + dblListInGroup + ", integer=" + integer + ", integerInGroup=" + integerInGroup
				+ ", integerList=" + integerList + ", integerListInGroup=" + integerListInGroup + ", string=" + string 
				+ ", stringInGroup=" + stringInGroup + ", stringList=" + stringList + ", stringListInGroup=" + stringListInGroup
				+ ", coordinateList=" + coordinateList + ", coordinateListInGroup=" + coordinateListInGroup
				+ ", enumeration=" + enumeration + ", enumerationInGroup=" + enumerationInGroup + ", nestedClass="
				+ nestedClass + "]";
	}

	/**
	 * Always returns false, so this class itself never asks for the statistics licence.
	 */
	@Override
	public boolean requiresStatisticsLicenseToRun() {
		return false;
	}

	/**
	 * Always returns false as well, so this class adds no licence requirement of either kind.
	 */
	@Override
	public boolean requiresDmmlLicenseToRun() {
		return false;
	}
}
