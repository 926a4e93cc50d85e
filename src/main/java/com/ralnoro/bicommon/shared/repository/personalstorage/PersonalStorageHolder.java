/*
 * Carries one stored item's name, lookup key and content bytes as a serializable value. The
 * no-argument constructor leaves all three null, to be filled through the setters.
 */
package com.ralnoro.bicommon.shared.repository.personalstorage;

import java.io.Serializable;

/**
 * name/lookup key/bytes value object
 * 
 */
public class PersonalStorageHolder implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String name;
	private String lookupKey;
	private byte[] bytes;

	public PersonalStorageHolder() {
	}
	
	@edu.umd.cs.findbugs.annotations.SuppressWarnings(value="EI_EXPOSE_REP2", justification = "Internal object")
	public PersonalStorageHolder(String name, String lookupKey, byte[] bytes) {
		this.name = name;
		this.lookupKey = lookupKey;
		this.bytes = bytes;
	}

	public String getLookupKey() {
		return lookupKey;
	}

	public void setLookupKey(String lookupKey) {
		this.lookupKey = lookupKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@edu.umd.cs.findbugs.annotations.SuppressWarnings(value="EI_EXPOSE_REP", justification = "Internal object")
	public byte[] getBytes() {
		return bytes;
	}

	@edu.umd.cs.findbugs.annotations.SuppressWarnings(value="EI_EXPOSE_REP", justification = "Internal object")
	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}
	
}
