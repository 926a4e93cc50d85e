package com.ralnoro.bidata.query.linear;

import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.query.RomInfo;

/**
 * One value of a grouping category that a fit model is restricted to.
 */
public class GroupingValue extends ReadRomArgumentsRomArgumentGroup {

	/**
	 * Both fields are null until set, and neither setter checks its argument.
	 */
	@RomInfo(purpose = "category", romType = RomInfo.RomType.Reference, required = true)
	private String category;

	@RomInfo(purpose = "value", required = true)
	private String value;

	public GroupingValue() {
		super();
	}

	/**
	 * Copy Constructor
	 *
	 * @param other Other object
	 */
	public GroupingValue(GroupingValue other) {
		super(other);
		// Strings are immutable, so sharing them still gives a copy that changes independently of
		// the source.
		category = other.category;
		value = other.value;
	}

	@Override
	public GroupingValue copy() {
		return new GroupingValue(this);
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
