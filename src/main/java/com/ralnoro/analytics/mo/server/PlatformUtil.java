package com.ralnoro.analytics.mo.server;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.util.StringUtil;

/**
 * Converts names (of users, input data, scenarios and business contexts) into the form in which
 * they are used as directory names on the workspace server, whose operating system the
 * configuration gives.
 */
public class PlatformUtil {

	/** Characters that a Windows file name may not hold. */
	private static final String WINDOWS_INVALID_CHARACTERS = "\\/:*?\"<>|";

	/** The character that replaces one that the platform does not accept. */
	private static final char REPLACEMENT_CHARACTER = '_';

	/** Application configuration; tells whether the workspace server runs on UNIX. */
	private Configuration configuration;

	public Configuration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	/**
	 * Returns the name as it is used as a directory name on the workspace server. On UNIX only the
	 * path separator is replaced; on Windows every character that a file name may not hold is
	 * replaced, and trailing dots and spaces are dropped. An empty name stays empty.
	 *
	 * @param name the name to convert.
	 * @return the platform specific form of the name.
	 * @throws MOException if no configuration is set.
	 */
	public String getPlatformSpecificName(String name) throws MOException {
		// Tested before the configuration, so an empty or null name returns an empty string even
		// when no configuration is set.
		if (StringUtil.isEmpty(name)) {
			return "";
		}
		if (configuration == null) {
			throw new MOException("PlatformUtil has no configuration");
		}
		StringBuilder b = new StringBuilder(name.length());
		// Read once, so one call uses one platform for every character.
		boolean unix = configuration.isUnix();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// On UNIX "a/b" becomes "a_b"; on Windows "Q1: plan?. " becomes "Q1_ plan_. " here,
			// before trimming.
			boolean invalid = unix ? (c == '/' || c == '\0')
					: (WINDOWS_INVALID_CHARACTERS.indexOf(c) >= 0 || Character.isISOControl(c));
			// One character always replaces one, so the length is unchanged until the trailing
			// characters are trimmed.
			b.append(invalid ? REPLACEMENT_CHARACTER : c);
		}
		if (!unix) {
			int end = b.length();
			// Continuing the example, the trailing ". " is dropped to give "Q1_ plan_"; a name
			// made only of dots and spaces ends up empty.
			while (end > 0 && (b.charAt(end - 1) == '.' || b.charAt(end - 1) == ' ')) {
				end--;
			}
			b.setLength(end);
		}
		return b.toString();
	}
}
