/* Stand-in for DateRangeDefinition: the prompt framework's date range prompt definition (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import java.util.Date;
import java.util.Locale;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DateRangeType;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;

public class DateRangeDefinition extends BaseDefinitionRange implements DateRangeDefinitionInterface {

    private DateTypes dateType = DateTypes.DATE;
    private Date minimum;
    private Date maximum;
    private Date minMin = DateDefinition.minimumMinimum;
    private Date maxMax = DateDefinition.maximumMaximum;
    private String dateRelativity;

    @Override
    public DataTypeInterface getPromptDataType() {
        if (dateType == DateTypes.YEAR) {
            return DateRangeType.DEFAULT_INSTANCE_YEAR;
        } else if (dateType == DateTypes.QUARTER) {
            return DateRangeType.DEFAULT_INSTANCE_QUARTER;
        } else if (dateType == DateTypes.MONTH) {
            return DateRangeType.DEFAULT_INSTANCE_MONTH;
        } else if (dateType == DateTypes.WEEK) {
            return DateRangeType.DEFAULT_INSTANCE_WEEK;
        } else if (dateType == DateTypes.WEEKDAY) {
            return DateRangeType.DEFAULT_INSTANCE_WEEKDAY;
        }
        return DateRangeType.DEFAULT_INSTANCE_DATE;
    }

    @Override
    protected boolean isEndValid(Object end) {
        return DateDefinition.inBounds(end, DateDefinition.dateDataType(dateType), minimum != null ? minimum : minMin,
                maximum != null ? maximum : maxMax);
    }

    @Override
    protected boolean isOrdered(Object low, Object high) {
        if (low == null || high == null) {
            return true;
        }
        Object l = DateDefinition.dateDataType(dateType).coerceValue(low, Locale.getDefault());
        Object h = DateDefinition.dateDataType(dateType).coerceValue(high, Locale.getDefault());
        return !(l instanceof DatePeriod && h instanceof DatePeriod) || ((DatePeriod) l).getTime() <= ((DatePeriod) h).getTime();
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

    public void setDateRelativity(String dateRelativity) {
        this.dateRelativity = dateRelativity;
    }
}
