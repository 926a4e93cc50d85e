package com.ralnoro.analytics.crm.util.client;

public class UtilClientNames {
	
	protected static final String g_sDataCharacterType = "C";
	protected static final String g_sDataNumericType = "N";


	/**
	 * Makes a format name valid for a column type: "C" gives "$name." with at most 31 characters
	 * before the dot (30 when not a format), and "N" keeps a numeric width suffix. Any other type
	 * returns the name unchanged, and a null columnType throws.
	 */
	public static String makeValidFmtName(String name, boolean isFormat, String columnType) {
		if (name == null || name.length() == 0)
			return "";
		// Names holding both "$" and ".0" are returned as they are, e.g. "$CHAR8.0".
		if (name.contains("$") && name.contains(".0"))
			return name;

		if (columnType.equals(g_sDataCharacterType)) {

			// if there is a dollar sign at the begining of the name
			boolean hasDollarSign = name.charAt(0) == '$';

			// remove dollar signs and periods
			String strippedName = name;
			strippedName = strippedName.replaceAll("[$]", "");
			strippedName = strippedName.replaceAll("[.]", "");

			int maxLength = 31;
			if (!isFormat)
				maxLength = 30;

			// then truncate the stripped name to make it under that max length
			if (strippedName.length() > maxLength)
				name = strippedName.substring(0, maxLength) + ".";
			else
				name = strippedName + ".";

			// add the dollar sign if there was one
			if (hasDollarSign)
				name = "$" + name;

		} else if (columnType.equals(g_sDataNumericType)) {

			if (name.trim().startsWith("$")) {
				name = name.replaceFirst("[$]", "");
			}

			// The dot position is taken before a leading dot is removed, so it still refers to the
			// original name here.
			int dotIndex = name.indexOf(".");
			if (dotIndex == 0) {
				name = name.replaceAll("[.]", "");
			}
			String strippedName = name;
			String nums = "";

			if (dotIndex <= 0 || dotIndex == name.length() - 1) {
				strippedName = strippedName.replaceAll("[.]", "");
				nums = ".";
			} else {
				// keep a trailing "digits.digits" suffix, provided it is all numeric
				boolean foundDot = false;
				boolean allNumbers = true;
				// Scans back from the end, collecting "digits.digits" into nums, e.g. "ABC12.3"
				// gives stripped "ABC" and nums "12.3". A non-digit right before the dot drops the
				// suffix.
				for (int i = name.length() - 1; i >= 0; i--) {
					char c = name.charAt(i);
					if (i == dotIndex && !foundDot) {
						char p = name.charAt(i - 1);
						if (!Character.isDigit(p)) {
							allNumbers = false;
							break;
						}
						foundDot = true;
					} else if (!Character.isDigit(c)) {
						if (!foundDot) {
							allNumbers = false;
						}
						break;
					}
					strippedName = strippedName.substring(0, i);
					nums = String.valueOf(c) + nums;
				}
				if (!allNumbers) {
					nums = "";
				}
			}

			int maxLength = 32;
			if (!isFormat)
				maxLength = 31;
			if (strippedName.length() > maxLength)
				name = strippedName.substring(0, maxLength) + nums;
			else
				name = strippedName + nums;
		}
		return name;
	}
	
	/**
	 * A name counts as valid when makeValidFmtName would leave it unchanged.
	 */
	public static boolean isFmtNameValid(String name, boolean isFormat, String columnType) {
		String newName = makeValidFmtName(name, isFormat, columnType);
		return (newName.equals(name));
	}
	
	/**
	 * The base is cut to maxBaseLength, then random letters or digits are added up to maxLength. A
	 * base already at maxLength or longer gets none.
	 */
	public synchronized static String getRandomName(String base, int maxBaseLength, int maxLength) {

		if (base == null)
			base = "";

		if (base.length() > maxBaseLength) // the base cannot be longer than this
			base = base.substring(0, maxBaseLength);

		StringBuffer buf = new StringBuffer(base);
		while (buf.length() < maxLength) {
			char c = getRandomLetterOrDigit();
			buf.append(c);
		}
		return buf.toString();
	}

	public synchronized static char getRandomLetterOrDigit() {
		char c = '/';
		do {
			// draw a character code from 47 up to 126 until it is a letter or digit
			Double d = new Double(java.lang.Math.random());
			// 47 plus 80 times a value in [0,1) gives codes 47 to 126.
			double value = 47.0 + 80.0 * d.doubleValue();
			c = (char) ((int) value);
		} while (!Character.isLetterOrDigit(c));
		return c;
	}

}
