package com.ralnoro.svcs.content.lifecycle.dao;

/** Checks whether a new name is valid for the kind of object being promoted. */
public interface NameValidator {

	/**
	 * Returns true when the name may be used. The rules are up to each implementation.
	 */
	boolean isValidName(String name);
}
