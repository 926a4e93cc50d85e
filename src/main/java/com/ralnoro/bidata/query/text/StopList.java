/*
 * Holds the name of a stop list as a ROM argument group, with equals and hashCode based on that
 * name alone, so two instances with the same name are equal whatever else the base class holds.
 */
package com.ralnoro.bidata.query.text;

import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.query.RomInfo;

/**
 * The stop list named by a text topics definition.
 */
public class StopList extends ReadRomArgumentsRomArgumentGroup {

	@RomInfo(purpose = "name")
	private String name = null;

	public StopList() {
		super();
	}

	/**
	 * Copy Constructor
	 *
	 * @param other Other object
	 */
	public StopList(StopList other) {
		// The base class gets the source as well before the name is copied.
		super(other);
		name = other.name;
	}

	@Override
	public StopList copy() {
		return new StopList(this);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int hashCode() {
		// A null name hashes to 0, which matches equals, where two null names are equal.
		return (name == null) ? 0 : name.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof StopList)) {
			return false;
		}
		StopList other = (StopList) obj;
		return (name == null) ? other.name == null : name.equals(other.name);
	}
}
