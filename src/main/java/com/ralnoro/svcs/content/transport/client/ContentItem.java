package com.ralnoro.svcs.content.transport.client;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An item of an export subpackage: its name, the name of the file that holds its contents, its
 * attributes and (until it is stored) its contents.
 */
public class ContentItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String contentName;
	private long objectType;
	private Map<String, String> attributes = new HashMap<String, String>();
	private byte[] content;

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

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public long getObjectType() {
		return objectType;
	}

	public void setObjectType(long objectType) {
		this.objectType = objectType;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}
}
