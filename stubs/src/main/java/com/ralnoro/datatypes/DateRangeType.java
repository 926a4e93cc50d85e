/* Stand-in for DateRangeType: the prompt framework's date range data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

/** A date range; each default instance parses its ends with one date granularity. */
public class DateRangeType extends BaseRangeDataType {

    public static final DateRangeType DEFAULT_INSTANCE_DATE = new DateRangeType(DateType.DEFAULT_INSTANCE);
    public static final DateRangeType DEFAULT_INSTANCE_WEEKDAY = new DateRangeType(WeekdayType.DEFAULT_INSTANCE);
    public static final DateRangeType DEFAULT_INSTANCE_WEEK = new DateRangeType(WeekType.DEFAULT_INSTANCE);
    public static final DateRangeType DEFAULT_INSTANCE_MONTH = new DateRangeType(MonthType.DEFAULT_INSTANCE);
    public static final DateRangeType DEFAULT_INSTANCE_QUARTER = new DateRangeType(QuarterType.DEFAULT_INSTANCE);
    public static final DateRangeType DEFAULT_INSTANCE_YEAR = new DateRangeType(YearType.DEFAULT_INSTANCE);

    public DateRangeType(BaseDateType elementType) {
        super(elementType);
    }
}
