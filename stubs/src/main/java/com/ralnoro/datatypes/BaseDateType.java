/* Stand-in for BaseDateType: the base of the prompt framework's date data types (outside code that no registry serves). */
package com.ralnoro.datatypes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;

/** Date values are DatePeriods of this type's granularity. */
public abstract class BaseDateType extends BaseDataType {

    private static final String[] PATTERNS = { "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd", "ddMMMyyyy:HH:mm:ss", "ddMMMyyyy", "HH:mm:ss", "HH:mm" };

    private final DateTypes dateType;

    protected BaseDateType(DateTypes dateType) {
        this.dateType = dateType;
    }

    @Override
    protected Object coerceSingle(Object value, Locale locale) {
        if (value instanceof DatePeriod) {
            return value;
        }
        if (value instanceof Calendar) {
            value = ((Calendar) value).getTime();
        }
        if (value instanceof Date) {
            return new DatePeriod((Date) value, dateType, locale);
        }
        String s = value.toString().trim();
        for (String p : PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
            f.setLenient(false);
            try {
                return new DatePeriod(f.parse(s), dateType, locale);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        try {
            Object period = DatePeriod.parseDatePeriod(s, locale);
            if (period != null) {
                return period;
            }
        } catch (Exception e) {
            // not a relative date code either
        }
        throw new IllegalArgumentException("Not a date value: " + s);
    }

    @Override
    public int getSQLType() {
        return dateType == DateTypes.TIME ? java.sql.Types.TIME : dateType == DateTypes.TIMESTAMP ? java.sql.Types.TIMESTAMP
                : java.sql.Types.DATE;
    }

    @Override
    protected String toMacroText(Object value, Locale locale) {
        Date d = null;
        if (value instanceof DatePeriod) {
            d = new Date(((DatePeriod) value).getTime());
        } else if (value instanceof Date) {
            d = (Date) value;
        }
        if (d == null) {
            return super.toMacroText(value, locale);
        }
        String pattern = dateType == DateTypes.TIME ? "HH:mm:ss" : dateType == DateTypes.TIMESTAMP ? "ddMMMyyyy:HH:mm:ss" : "ddMMMyyyy";
        return new SimpleDateFormat(pattern, Locale.US).format(d).toUpperCase(Locale.US);
    }
}
