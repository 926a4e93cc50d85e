/*
 * Implements IEventLevel for one dependent variable named by birdName. It carries a not-missing
 * filter flag, a level limit and any already-known values, and collects the SortValue entries
 * handed in through setEventLevelValues. Only setEvent and setEventLevelValues change state; the
 * unary, binary, not-event and event-string setters do nothing for this type. allowSetEvent
 * returns true.
 */
package com.ralnoro.bidata.result.multiResult;

import java.util.ArrayList;
import java.util.List;

public class SortValuesEventLevel implements IEventLevel {

    private final String birdName;
    private final boolean addNotMissingFilter;
    private final int limit;
    private final List<Object> existingValues;
    /**
     * Starts empty and is never replaced. setEventLevelValues appends to it, so repeated calls add
     * to earlier entries rather than replacing them.
     */
    private List<SortValue> sortValues = new ArrayList<>();
    /**
     * Null until setEvent is called.
     */
    private String event;


    public SortValuesEventLevel(final String birdName, final boolean addNotMissingFilter, 
        final int limit, final List<Object> existingValues) {

        super();
        this.birdName = birdName;
        this.addNotMissingFilter = addNotMissingFilter;
        this.limit = limit;
        // The caller's list is copied, so its later changes do not reach this object; null stays
        // null rather than becoming an empty list.
        this.existingValues = existingValues == null ? 
            null : new ArrayList<Object>(existingValues);
    }

    public boolean isAddNotMissingFilter() {
        return addNotMissingFilter;
    }

    public int getLimit() {
        return limit;
    }

    public List<SortValue> getSortValues() {
        // Returns the live list, so caller changes show up in later reads and in toString.
        return sortValues;
    }

    public String getBirdName() {
        return birdName;
    }

    /**
     * @see com.ralnoro.bidata.result.multiResult.IEventLevel#getEvent()
     */
    @Override
    public String getEvent() {
        return event;
    }

    /**
     * @see com.ralnoro.bidata.result.multiResult.IEventLevel#setIsUnary(boolean)
     */
    @Override
    public void setIsUnary(final boolean isUnary) {

        // NA
    }

    /**
     * @see com.ralnoro.bidata.result.multiResult.IEventLevel#setIsBinary(boolean)
     */
    @Override
    public void setIsBinary(final boolean isBinary) {

        // NA
    }

    /**
     * @see com.ralnoro.bidata.result.multiResult.IEventLevel#setNotEvent(java.lang.String)
     */
    @Override
    public void setNotEvent(final String notEvent) {

        // NA
    }

    /**
     * @see com.ralnoro.bidata.result.multiResult.IEventLevel#setEventString(java.lang.String)
     */
    @Override
    public void setEventString(final String eventString) {

        // NA
    }

    /**
     * @see com.ralnoro.bidata.result.multiResult.IEventLevel#getDependentVariableBirdName()
     */
    @Override
    public String getDependentVariableBirdName() {
        // Same field as getBirdName, exposed under the interface's name.
        return this.birdName;
    }

    /**
     * @see com.ralnoro.bidata.result.multiResult.IEventLevel#needsNotMissingFilter()
     */
    @Override
    public boolean needsNotMissingFilter() {
        return this.addNotMissingFilter;
    }

    /**
     * @see com.ralnoro.bidata.result.multiResult.IEventLevel#allowSetEvent()
     */
    @Override
    public boolean allowSetEvent() {
        // Returns true unconditionally, and setEvent stores whatever it is given, including null.
        return true;
    }

    /**
     * @see com.ralnoro.bidata.result.multiResult.IEventLevel#setEvent(java.lang.String)
     */
    @Override
    public void setEvent(String event) {

        this.event = event;
    }

    /**
     * @see com.ralnoro.bidata.result.multiResult.IEventLevel#setEventLevelValues(java.util.List)
     */
    @Override
    public void setEventLevelValues(final List<SortValue> eventLevels) {
        // Appends and keeps duplicates; eventLevels must be non-null, since addAll on null throws
        // NullPointerException.
        this.sortValues.addAll(eventLevels);
    }

    /**
     * @see com.ralnoro.bidata.result.multiResult.IEventLevel#getEventLevelLimit()
     */
    @Override
    public int getEventLevelLimit() {
        // Same value as getLimit.
        return this.limit;
    }

    /**
     * @see com.ralnoro.bidata.result.multiResult.IEventLevel#getExistingValues()
     */
    @Override
    public List<Object> getExistingValues() {
        // Returns the internal copy itself, or null if the constructor got null; changes made by a
        // caller affect what later calls see.
        return existingValues;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("SortValuesEventLevel [birdName=");
        builder.append(birdName);
        builder.append(", addNotMissingFilter=");
        builder.append(addNotMissingFilter);
        builder.append(", limit=");
        builder.append(limit);
        builder.append(", sortValues=");
        builder.append(sortValues);
        builder.append(", ");
        // Object.toString adds the class name and identity hash, since hashCode is not overridden
        // here. The event and existing values are not part of this text.
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }
}
