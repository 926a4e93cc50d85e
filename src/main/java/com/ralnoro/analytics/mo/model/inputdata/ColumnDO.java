package com.ralnoro.analytics.mo.model.inputdata;

import com.ralnoro.analytics.mo.model.Attribute;
import java.io.Serializable;

/**
 * A column of a table registered in metadata: its metadata id, its display name and physical
 * name, and the type of its values.
 */
public class ColumnDO extends Attribute implements IPhysicalNameable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The metadata id of the column. */
	private String metadataId = "";

	/** The physical name of the column. */
	private String physicalName = "";

	/**
	 * The name and STRING type come from Attribute. The metadata id and physical name start empty.
	 */
	public ColumnDO() {
	}

	public String getMetadataId() {
		return this.metadataId;
	}

	public void setMetadataId(String metadataId) {
		this.metadataId = metadataId;
	}

	/**
	 * The physical name is kept apart from the display name that the inherited getName returns.
	 */
	public String getPhysicalName() {
		return this.physicalName;
	}

	public void setPhysicalName(String physicalName) {
		this.physicalName = physicalName;
	}

}
