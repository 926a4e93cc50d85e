/* Stand-in for the platform library class DateTypes: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

/** The kinds of date period a date value stands for. */
public enum DateTypes {
    DATE, TIME, TIMESTAMP, WEEK, WEEKDAY, MONTH, QUARTER, YEAR, HOUR, MINUTE
}
