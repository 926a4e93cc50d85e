package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.TextFormatter;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * An interval line item for a select node, with bounds of any type, where "unset" and "infinite"
 * are marker strings that formatBound checks for. Equality looks only at the bounds, their
 * inclusiveness and the priority, never at counts, percents or source names.
 */
public class IntervalLineItemDO extends BaseDO implements
        SelectNodeLineItemDO {
    private static final long serialVersionUID = 1L;

    /**
     * The marker "unset" means no bound was chosen, so formatBound renders it as an empty string
     * and toString leaves it out.
     */
    private Object _lowerBound = "unset";

    private boolean _lowerBoundInclusive = true;

    private Object _upperBound = "unset";

    private boolean _upperBoundInclusive = true;

    /**
     * A count or percent of -1 means not yet computed, the same convention the limit line items
     * use.
     */
    private long _count = -1;

    private int _percent = -1;
    private boolean _missingGroup = false;
    private int _priority = 0;
    private long _conditionalCount = -1;
    private int _conditionalPercent = -1;
    
    private String _lowerSourceName = null;
    private String _upperSourceName = null;

    /**
     * The source names are kept out of persistence, so a reloaded item has null source names.
     */
    private static List<String> fieldsToNotPersist = Arrays.asList("lowerSourceName","upperSourceName");
    @Override
    public List<String> getFieldsToNotPersist() {
    	// The list from the superclass is extended in place, so it has to be a modifiable list or
    	// addAll throws.
    	List<String> list = super.getFieldsToNotPersist();
    	list.addAll(fieldsToNotPersist);
    	return list;
    }
    /**
     * Returns an Object that represents the lower bound of the interval.
     * @return the lower bound.
     */
    public Object getLowerBound() {
        return _lowerBound;
    }

    public void setLowerBound(Object lowerBound) {
        _lowerBound = lowerBound;
    }

    public boolean isLowerBoundInclusive() {
        return _lowerBoundInclusive;
    }

    public void setLowerBoundInclusive(boolean inclusive) {
        _lowerBoundInclusive = inclusive;
    }

    /**
     * Throws NullPointerException when passed null, as do the other boxed overloads that unbox
     * their argument.
     */
    public void setLowerBoundInclusive(Boolean inclusive) {
        _lowerBoundInclusive = inclusive.booleanValue();
    }

    public Object getUpperBound() {
        return _upperBound;
    }

    public void setUpperBound(Object upperBound) {
        _upperBound = upperBound;
    }

    public boolean isUpperBoundInclusive() {
        return _upperBoundInclusive;
    }

    public void setUpperBoundInclusive(boolean inclusive) {
        _upperBoundInclusive = inclusive;
    }

    public void setUpperBoundInclusive(Boolean inclusive) {
        _upperBoundInclusive = inclusive.booleanValue();
    }

    /* -----------------------------------------------------
     * SelectNodeLineItemDO implementation
     * -----------------------------------------------------
     */
    public long getCount() {
        return _count;
    }

    public void setCount(long count) {
        _count = count;
    }

    public void setCount(Long count) {
        _count = count.longValue();
    }

    /**
     * Returns the percentage that this interval represents in regards to the
     * total count that is being examined.
     * @return the percentage
     */
    public int getPercent() {
        return _percent;
    }

    public void setPercent(int i) {
        _percent = i;
    }

    public void setPercent(Integer i) {
        _percent = i.intValue();
    }
    
    /**
     * Gets the 'missing group' flag.
     * When true, this treat this line item as a 'missing group' line item 
     * which will group together values that are outside of the upperbound/lowerbound
     * range or are on the boundaries 
     * @return 'missing group' flag
     */
    public boolean isMissingGroup() {
        return _missingGroup;
    }
    
    /**
	 * Sets the 'missing group' flag.
     * When true, this treat this line item as a 'missing group' line item 
     * which will group together values that are outside of the upperbound/lowerbound
     * range or are on the boundaries     	 
   	 *
   	 * @param flag - 'Missing group' flag
   	 */
    public void setMissingGroup(boolean flag) {
        _missingGroup = flag;
    }
    
    /**
	 * Sets the 'missing group' flag.
   	 * When true, this treat this line item as a 'missing group' line item 
     * which will group together values that are outside of the upperbound/lowerbound
     * range or are on the boundaries 
   	 *
   	 * @param flag - 'Missing group' flag
   	 */
    public void setMissingGroup(Boolean flag) {
        // A null flag throws NullPointerException during auto-unboxing.
        _missingGroup = flag;
    }

    public int getPriority() {
        return _priority;
    }

    public void setPriority(int priority) {
        _priority = priority;
    }

    public void setPriority(Integer priority) {
        _priority = priority.intValue();
    }
    

    /* -----------------------------------------------------
     * SelectNodeLineItemDO implementation
     * -----------------------------------------------------
     */

    public long getConditionalCount() {
        return _conditionalCount;
    }

    public void setConditionalCount(long count) {
        _conditionalCount = count;
    }

    public void setConditionalCount(Long count) {
        _conditionalCount = count.longValue();
    }

    /**
     * Returns the conditional percentage that this interval represents in regards to the
     * total count that is being examined.
     * @return the conditional percentage
     */
    public int getConditionalPercent() {
        return _conditionalPercent;
    }

    public void setConditionalPercent(int percent) {
        _conditionalPercent = percent;
    }

    public void setConditionalPercent(Integer percent) {
        _conditionalPercent = percent.intValue();
    }
    
    /**
	 * Gets the name of the source for the lower bound of interval.
	 *
	 * @return source name for the lower bound
	 */
    public String getLowerSourceName() {
        return _lowerSourceName;
    }
    
    /**
	 * Sets the name of the source for the lower bound of the interval.
	 *
	 * @param sourceName - source name for the lower bound
	 */
    public void setLowerSourceName(String sourceName) {
        _lowerSourceName = sourceName;
    }
    
    /**
	 * Gets the name of the source for the upper bound of interval.
	 *
	 * @return source name for the upper bound
	 */
    public String getUpperSourceName() {
        return _upperSourceName;
    }
    
    /**
   	 * Sets the name of the source for the upper bound of the interval.
   	 *
   	 * @param sourceName - source name for the upper bound
   	 */
    public void setUpperSourceName(String sourceName) {
        _upperSourceName = sourceName;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Date bounds are mutable, so they are cloned to keep the copy from sharing them; other
        // bound types are shared by reference.
        IntervalLineItemDO rval = (IntervalLineItemDO) super.clone();
        if (getLowerBound() instanceof Date) {
            rval.setLowerBound(((Date) getLowerBound()).clone());
        } else {
            rval.setLowerBound(getLowerBound());
        }
        if (getUpperBound() instanceof Date) {
            rval.setUpperBound(((Date) getUpperBound()).clone());
        } else {
            rval.setUpperBound(getUpperBound());
        }
        return rval;
    }

    /**
     * Returns a boolean indicating whether the specified object is equal
     * to this one, comparing bounds, inclusiveness and priority.
     */
    @Override
    public boolean equals(Object otherObject) {
        // The other object can be null or a different class, and both give false. hashCode is not
        // overridden with this method, so equal items may hash differently.
        boolean match = true;
        if (!(otherObject instanceof IntervalLineItemDO)) {
            match = false;
        } else {
            Object otherUB = ((IntervalLineItemDO) otherObject).getUpperBound();
            Object otherLB = ((IntervalLineItemDO) otherObject).getLowerBound();
            boolean otherUBInclusive = ((IntervalLineItemDO) otherObject).isUpperBoundInclusive();
            boolean otherLBInclusive = ((IntervalLineItemDO) otherObject).isLowerBoundInclusive();
            int otherPriority = ((IntervalLineItemDO) otherObject).getPriority();
            Object thisUB = getUpperBound();
            Object thisLB = getLowerBound();
            boolean thisUBInclusive = isUpperBoundInclusive();
            boolean thisLBInclusive = isLowerBoundInclusive();
            int thisPriority = getPriority();
            
            match = (boundsEqual(thisUB, otherUB) &&
                    boundsEqual(thisLB, otherLB) &&
                    thisPriority == otherPriority &&
                    thisUBInclusive == otherUBInclusive &&
                    thisLBInclusive == otherLBInclusive);

        }
        return match;
    }

    private boolean boundsEqual(Object obj1, Object obj2) {
        // Two null bounds count as equal, and a null bound never equals a non-null one.
        return ((obj1 == null && obj2 == null) || (obj1 != null && obj1.equals(obj2)));
    }

    /**
     * Returns a string representation of this interval.
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        Object lowerBound = getLowerBound();
        boolean hasLowerBound = false;
        // Only Double and Date bounds are printed, so marker strings such as "unset" or "infinite"
        // and other numeric types are left out. For example, a lower bound of 5.0 inclusive with a
        // String upper bound prints ">=5.0".
        if (lowerBound instanceof Double || lowerBound instanceof Date) {
            hasLowerBound = true;
        }
        if (hasLowerBound) {
            if (isLowerBoundInclusive()) {
                buf.append(">=");
            } else {
                buf.append(">");
            }
            buf.append(lowerBound);
        }

        Object upperBound = getUpperBound();
        boolean hasUpperBound = false;
        if (upperBound instanceof Double || upperBound instanceof Date) {
            hasUpperBound = true;
        }
        if (hasUpperBound) {
            // " and " joins the bounds only when both are printed, which gives text such as ">1.0
            // and <=9.0".
            if (hasLowerBound) {
                buf.append(" and ");
            }
            if (isUpperBoundInclusive()) {
                buf.append("<=");
            } else {
                buf.append("<");
            }
            buf.append(upperBound);
        }

        return buf.toString();
    }
    
    /**
     * Formats the bound object with respect to the date type specified. An
     * unset or null bound gives an empty string and an infinite bound gives
     * "*". The date types "year", "datetime" and "time" are handled
     * specially; any other date type formats the bound as a general value.
     * 
     * @param bound
     *            the interval bound
     * @param dateType
     *            the date type indicator
     * @return the formatted bound as a string
     */
    public static String formatBound(Object bound, String dateType) {
    	// The marker checks come first, so "unset", "infinite" and null never reach the casts
    	// below whatever the date type is.
    	String rval;
    	if (bound == null ||
    		"unset".equals(bound)) {
    		rval = "";
    	} else if ("infinite".equals(bound)) {
    		rval = "*";
    	} else if ("year".equals(dateType)) {
    		// Grouping is turned off so that a year such as 2024 prints as "2024" and not with a
    		// grouping separator.
    		NumberFormat format = NumberFormat.getIntegerInstance();
    		format.setGroupingUsed(false);
    		rval = format.format(bound);
    	} else {
	    	if ("datetime".equals(dateType)) {
	    		// For "datetime" and "time" the bound must be a Date, or a ClassCastException is
	    		// thrown.
	    		rval = TextFormatter.formatDateTime((Date)bound);
	    	} else if ("time".equals(dateType)) {
	    		rval = TextFormatter.formatTime((Date)bound);
	    	} else {
	    		rval = TextFormatter.formatValue(bound);
	    	}
    	}
    	return rval;
    }
}
