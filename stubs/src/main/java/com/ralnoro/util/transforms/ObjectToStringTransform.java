/* Stand-in for the platform library class ObjectToStringTransform: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util.transforms;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

/** Turns a value into its text in a locale: numbers and dates with the locale's formats. */
public class ObjectToStringTransform implements TransformInterface {
    public static final ObjectToStringTransform defaultInstance = new ObjectToStringTransform(null);
    private final Locale locale;

    public ObjectToStringTransform(Locale locale) {
        this.locale = locale;
    }

    public Object transform(Object in) {
        if (in == null) {
            return null;
        }
        if (locale != null) {
            if (in instanceof Number) {
                return NumberFormat.getInstance(locale).format(in);
            }
            if (in instanceof Date) {
                return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale).format((Date) in);
            }
        }
        return in.toString();
    }
}
