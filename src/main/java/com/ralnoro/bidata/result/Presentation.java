package com.ralnoro.bidata.result;

import com.ralnoro.bidata.messages.LocalizeHelper;

import java.util.Locale;

/**
 * A presentation of a result column: a mode naming the presentation context and the localize
 * token of the label used in that mode.
 */
public class Presentation {

	private final String _mode;
	/**
	 * This field is not final because setLabelToLocalize replaces it, while the mode stays fixed.
	 */
	private String _localizeToken;

	public Presentation(String mode, String localizeToken) {
		_mode = mode;
		_localizeToken = localizeToken;
	}

	public String getMode() {
		return _mode;
	}

	public String getLocalizeToken() {
		return _localizeToken;
	}

	/**
	 * @param localizeToken the token of the label to use from now on
	 */
	public void setLabelToLocalize(String localizeToken) {
		_localizeToken = localizeToken;
	}

	/**
	 * @param languageLocale locale of the label
	 * @return the localized label, or the token itself when the bundle has no entry for it
	 */
	public String getLabel(Locale languageLocale) {
		String label = LocalizeHelper.getLocalizedToken(_localizeToken, languageLocale);
		// When the lookup gives null, the raw token is shown. A null token with no entry gives a
		// null label.
		if (label == null) {
			label = _localizeToken;
		}
		return label;
	}

	@Override
	public String toString() {
		return "Presentation [mode=" + _mode + ", localizeToken=" + _localizeToken + "]";
	}
}
