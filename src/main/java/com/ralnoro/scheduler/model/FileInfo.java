package com.ralnoro.scheduler.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A file on a batch server: the directory it is in and its name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileInfo", propOrder = { "pathDataBinding", "nameDataBinding" })
public class FileInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// Fields are bound directly, and the XML elements are Path then Name, not the field names.
	@XmlElement(name = "Path")
	protected String pathDataBinding;
	@XmlElement(name = "Name")
	protected String nameDataBinding;

	// Kept for XML binding, which builds the object before setting its fields.
	public FileInfo() {
	}

	public FileInfo(String path, String name) {
		pathDataBinding = path;
		nameDataBinding = name;
	}

	/** The directory of the file. */
	public String getPath() {
		return pathDataBinding;
	}

	public void setPath(String path) {
		pathDataBinding = path;
	}

	/** The name of the file. */
	public String getName() {
		return nameDataBinding;
	}

	public void setName(String name) {
		nameDataBinding = name;
	}
}
