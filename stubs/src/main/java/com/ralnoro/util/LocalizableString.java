/* Stand-in for the platform library class LocalizableString: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A text held in several locales; the first text set gives the default locale. */
public class LocalizableString implements Serializable {
    private static final long serialVersionUID = 1L;
    private final Map<Locale, String> texts = new LinkedHashMap<Locale, String>();
    private Locale defaultLocale;

    public LocalizableString() {
    }

    public LocalizableString(String text, Locale locale) {
        setText(locale, text);
    }

    public void setText(Locale locale, String text) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        if (defaultLocale == null) {
            defaultLocale = locale;
        }
        texts.put(locale, text);
    }

    public Locale getDefaultLocale() {
        return defaultLocale;
    }

    public List<Locale> getLocales() {
        return new ArrayList<Locale>(texts.keySet());
    }

    /** The text of the locale, else of its language, else of the default locale. */
    public String getText(Locale locale) {
        if (locale != null) {
            if (texts.containsKey(locale)) {
                return texts.get(locale);
            }
            for (Map.Entry<Locale, String> e : texts.entrySet()) {
                if (e.getKey().getLanguage().equals(locale.getLanguage())) {
                    return e.getValue();
                }
            }
        }
        return defaultLocale == null ? null : texts.get(defaultLocale);
    }

    public String toString() {
        return getText(defaultLocale);
    }
}
