package com.ralnoro.analytics.mo.services.impl;

import java.util.regex.Pattern;

/**
 * Checks names before they are used on the workspace server: as a library reference, as a data set name,
 * or as the name of a directory that MO creates for an input data or scenario.
 */
public class NameValidator {

	/** A name that the language takes: a letter or underscore, then letters, digits or underscores. */
	private static final Pattern SAS_NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

	/** Longest library reference that the language accepts. */
	private static final int MAX_LIBRARY_NAME_LENGTH = 8;

	/** Longest data set name that the language accepts. */
	private static final int MAX_DATA_SET_NAME_LENGTH = 32;

	/** Characters that no directory name may hold, on any platform. */
	private static final String INVALID_DIRECTORY_CHARACTERS = "/\\:*?\"<>|";

	/**
	 * Is the name a valid library reference: 1 to 8 characters of a name that the language takes.
	 * @param name the library reference.
	 * @return true if the name is valid.
	 */
	public boolean isValidLibraryName(String name) {
		// The pattern rejects the empty string, so with the length bound this accepts 1 to 8
		// characters. For example, "my_lib1" (7) passes and "mylibrary" (9) fails.
		return name != null && name.length() <= MAX_LIBRARY_NAME_LENGTH && SAS_NAME.matcher(name).matches();
	}

	/**
	 * Is the name a valid data set name: 1 to 32 characters of a name that the language takes.
	 * @param name the data set name.
	 * @return true if the name is valid.
	 */
	public boolean isValidDataSetName(String name) {
		// This is the same rule with a bound of 32 characters. A null name gives false, not an
		// exception.
		return name != null && name.length() <= MAX_DATA_SET_NAME_LENGTH && SAS_NAME.matcher(name).matches();
	}

	/**
	 * Can the name be used as one directory level: not empty, not "." or "..", and free of path
	 * separators, characters that file systems reject, and control characters.
	 * @param name the directory name.
	 * @return true if the name is valid.
	 */
	public boolean isValidDirectoryName(String name) {
		// trim() rejects names made only of blanks. "." and ".." name the current and parent
		// directory, not a new level.
		if (name == null || name.trim().isEmpty() || name.equals(".") || name.equals("..")) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// Control characters include tab and newline. The listed characters cover the
			// separators of both Unix and Windows paths.
			if (Character.isISOControl(c) || INVALID_DIRECTORY_CHARACTERS.indexOf(c) >= 0) {
				return false;
			}
		}
		return true;
	}
}
