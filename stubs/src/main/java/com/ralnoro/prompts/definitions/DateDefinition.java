/* Stand-in for DateDefinition: the prompt framework's date prompt definition (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import com.ralnoro.datatypes.CollectionType;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DateType;
import com.ralnoro.datatypes.MonthType;
import com.ralnoro.datatypes.QuarterType;
import com.ralnoro.datatypes.TimeStampType;
import com.ralnoro.datatypes.TimeType;
import com.ralnoro.datatypes.WeekType;
import com.ralnoro.datatypes.WeekdayType;
import com.ralnoro.datatypes.YearType;
import com.ralnoro.models.AnnotatedValueInterface;
import com.ralnoro.storage.valueprovider.AllowUserValuesInterface;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.SupportedSpecialValuesInterface;

public class DateDefinition extends PromptDefinition implements DateDefinitionInterface, AllowUserValuesInterface,
        SupportedSpecialValuesInterface {

    /** The earliest and latest dates a date prompt can take at all. */
    public static final Date minimumMinimum = new GregorianCalendar(1582, Calendar.OCTOBER, 15).getTime();
    public static final Date maximumMaximum = new GregorianCalendar(9999, Calendar.DECEMBER, 31, 23, 59, 59).getTime();

    private DateTypes dateType = DateTypes.DATE;
    private Date minimum;
    private Date maximum;
    private Date minMin = minimumMinimum;
    private Date maxMax = maximumMaximum;
    private String dateRelativity;

    /** The data type of one date of the given granularity. */
    static DataTypeInterface dateDataType(DateTypes type) {
        if (type == DateTypes.TIME) {
            return TimeType.DEFAULT_INSTANCE;
        } else if (type == DateTypes.TIMESTAMP) {
            return TimeStampType.DEFAULT_INSTANCE;
        } else if (type == DateTypes.MONTH) {
            return MonthType.DEFAULT_INSTANCE;
        } else if (type == DateTypes.QUARTER) {
            return QuarterType.DEFAULT_INSTANCE;
        } else if (type == DateTypes.WEEK) {
            return WeekType.DEFAULT_INSTANCE;
        } else if (type == DateTypes.WEEKDAY) {
            return WeekdayType.DEFAULT_INSTANCE;
        } else if (type == DateTypes.YEAR) {
            return YearType.DEFAULT_INSTANCE;
        }
        return DateType.DEFAULT_INSTANCE;
    }

    /** True when the date value lies within the bounds; a null bound does not limit. */
    static boolean inBounds(Object value, DataTypeInterface type, Date low, Date high) {
        if (value instanceof AnnotatedValueInterface) {
            value = ((AnnotatedValueInterface) value).getValue();
        }
        try {
            Object period = type.coerceValue(value, Locale.getDefault());
            if (!(period instanceof DatePeriod)) {
                return true;
            }
            long t = ((DatePeriod) period).getTime();
            return (low == null || t >= low.getTime()) && (high == null || t <= high.getTime());
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public DataTypeInterface getPromptDataType() {
        DataTypeInterface single = dateDataType(dateType);
        return getMaximumValueCount() == 1 ? single : new CollectionType(single);
    }

    @Override
    protected boolean isSingleValueValid(Object value) {
        return inBounds(value, dateDataType(dateType), minimum != null ? minimum : minMin, maximum != null ? maximum : maxMax);
    }

    public DateTypes getDateType() {
        return dateType;
    }

    public void setDateType(DateTypes dateType) {
        this.dateType = dateType;
    }

    public Date getMinimum() {
        return minimum;
    }

    public void setMinimum(Date minimum) {
        this.minimum = minimum;
    }

    public Date getMaximum() {
        return maximum;
    }

    public void setMaximum(Date maximum) {
        this.maximum = maximum;
    }

    public Date getMinMin() {
        return minMin;
    }

    public void setMinMin(Date minMin) {
        this.minMin = minMin;
    }

    public Date getMaxMax() {
        return maxMax;
    }

    public void setMaxMax(Date maxMax) {
        this.maxMax = maxMax;
    }

    public String getDateRelativity() {
        return dateRelativity;
    }

    /** Which dates relative to today the prompt offers, such as All. */
    public void setDateRelativity(String dateRelativity) {
        this.dateRelativity = dateRelativity;
    }
}
