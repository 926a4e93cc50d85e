/*
 * Serializable holder of an export package's id, name and subpackage list; the list has no setter
 * and is filled in place.
 */
package com.ralnoro.svcs.content.transport.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A package of exported content: one subpackage per content type. */
public class ExportPackage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private final List<ExportTypeSubpackage> subpackages = new ArrayList<ExportTypeSubpackage>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this package.
	 */
	public List<ExportTypeSubpackage> getSubpackages() {
		return subpackages;
	}
}
