/*
 * Looks up a localized string for a token in this package's Resources bundle, either for a given
 * locale or for the client locale carried by query properties. A null or empty token, a null
 * locale, null query properties or a key absent from the bundle all yield null rather than an
 * exception.
 */
package com.ralnoro.bidata.messages;

import com.ralnoro.bidata.query.QueryProperties;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocalizeHelper {
  /**
   * Resolves to the package name plus ".Resources", so the bundle files must sit in the same
   * package as this class.
   */
  public static final String RESOURCEBUNDLE_FQ_NAME = LocalizeHelper.class.getPackage().getName() + ".Resources";

  public static String getLocalizedToken(String localizeToken, QueryProperties queryProperties) {
    String returnValue = null;
    if (queryProperties != null) {
      returnValue = getLocalizedToken(localizeToken, queryProperties.getClientLocale());
    }
    return returnValue;
  }

  public static String getLocalizedToken(String localizeToken, Locale languageLocale) {
    String returnValue = null;

    // If no localizeToken or locale specified, return null
    if (localizeToken == null || localizeToken.isEmpty() || languageLocale == null) {
      return returnValue;
    }

    // getBundle sits outside the try, so only a missing key is turned into null; a bundle that
    // cannot be found at all still raises MissingResourceException.
    ResourceBundle bundle = ResourceBundle.getBundle(RESOURCEBUNDLE_FQ_NAME, languageLocale);
    try {
      returnValue = bundle.getString(localizeToken);
    } catch (MissingResourceException e) {
      // localized resource not found; return null
    }

    return returnValue;

  }
}
