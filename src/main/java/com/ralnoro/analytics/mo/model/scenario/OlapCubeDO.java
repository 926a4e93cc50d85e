package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.inputdata.IPhysicalNameable;
import java.io.Serializable;

/**
 * An OLAP cube registered in metadata: its metadata id, name and physical name.
 */
public class OlapCubeDO implements Serializable, IPhysicalNameable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The metadata id of the cube. */
	private String metadataId = "";

	/** The name of the cube. */
	private String name = "";

	/** The physical name of the cube. */
	private String physicalName = "";

	/**
	 * All three names start as empty strings, so the getters of a new cube never return null.
	 */
	public OlapCubeDO() {
	}

	public String getMetadataId() {
		return this.metadataId;
	}

	public void setMetadataId(String metadataId) {
		this.metadataId = metadataId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhysicalName() {
		return this.physicalName;
	}

	/**
	 * A null is stored as given and replaces the empty default.
	 */
	public void setPhysicalName(String physicalName) {
		this.physicalName = physicalName;
	}

}
