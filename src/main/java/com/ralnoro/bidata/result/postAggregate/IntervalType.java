package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * ExtendedInterval types to represent dates.
 */
public enum IntervalType {
    /**
     * Declaration order is the size order, from largest to smallest after unknown, so a later
     * constant is always a smaller interval; inserting or reordering constants changes every
     * comparison below.
     */
    unknown, alltime, year, quarter, month, week, day, hour, minute, second;

    /**
     * Map the string to the correct dateType
     * 
     * @param expression
     *            The incoming interval potentially cased.
     * @return Default to year when all else fails to parse
     */
    public static IntervalType discernIntervalTypeDefaultYear(String expression) {
        // A null or unmatched expression falls through to year; matching uses the enum name
        // ignoring case, so "MONTH" and "month" both give month.
        IntervalType type = IntervalType.year;
        for (IntervalType intervalType : IntervalType.values()) {
            if (intervalType.toString().equalsIgnoreCase(expression)) {
                return intervalType;
            }
        }
        return type;
    }

    /**
     * Map the string to the correct dateType defaults to unknown.
     * 
     * @param expression
     *            The incoming interval potentially cased.
     * @return Default to unknown when all else fails to parse
     */
    public static IntervalType discernIntervalTypeDefaultUnknown(String expression) {
        // A null or unmatched expression falls through to unknown, which lets callers tell a parse
        // failure from a real interval.
        IntervalType type = IntervalType.unknown;
        for (IntervalType intervalType : IntervalType.values()) {
            if (intervalType.toString().equalsIgnoreCase(expression)) {
                return intervalType;
            }
        }
        return type;
    }

    /**
     * Take a set of intervals and return the interval that is smallest from that
     * set. If the set contains : Month, Quarter, Year. If returns Month.
     * 
     * @param intervalTypeSet
     *            The set of intervals that are possible from which to find the
     *            smallest
     * @return The IntervalType that is smallest from this set.
     */
    public static IntervalType getSmallestInterval(Set<IntervalType> intervalTypeSet) {
        // Starting from unknown, the first position, means any member of the set replaces it; an
        // empty set returns unknown.
        IntervalType smallestInterval = IntervalType.unknown;
        List<IntervalType> intervalTypeList = new ArrayList<IntervalType>();
        intervalTypeList.addAll(intervalTypeSet);

        for (IntervalType intervalType : intervalTypeList) {
            smallestInterval = returnSmallerInterval(smallestInterval, intervalType);
        }
        return smallestInterval;
    }

    /**
     * Check if the interval passed in is smaller than a day
     * 
     * @param intervalToCheck
     *            The interval to check
     * @return False if it is day or larger, true if it comes after day.
     */
    public static boolean isIntervalSmallerThanDay(IntervalType intervalToCheck) {
        // Day itself is not smaller than day, so it is answered before the ordering check.
        if (intervalToCheck.equals(IntervalType.day)) {
            return false;
        }
        // This returns whichever of the two comes later in the declaration order; for hour against
        // day it returns hour, so the result is true. Unknown, alltime and the calendar units down
        // to week come earlier and return false.
        IntervalType smallerInterval = returnSmallerInterval(intervalToCheck, IntervalType.day);
        if (smallerInterval.equals(IntervalType.day)) {
            return false;
        }
        return true;
    }

    /**
     * Check the order of two intervals and return the smaller interval
     * 
     * @param intervalOne
     *            The interval to check against intervalTwo
     * @param intervalTwo
     *            The second interval used to check
     * @return returns whichever interval appears after the other in the
     *         enumeration.
     */
    public static IntervalType returnSmallerInterval(IntervalType intervalOne, IntervalType intervalTwo) {
        // The last match in declaration order wins, so the later, smaller constant is returned;
        // for month and year the loop sets year first and month last, giving month. A null
        // argument throws on toString.
        IntervalType interval = IntervalType.unknown;
        for (IntervalType intervalType : IntervalType.values()) {
            if (intervalType.toString().equalsIgnoreCase(intervalOne.toString())) {
                interval = intervalType;
            }
            if (intervalType.toString().equalsIgnoreCase(intervalTwo.toString())) {
                interval = intervalType;
            }
        }
        return interval;
    }

    /**
     * Return if the first interval passed in is smaller than the second
     * interval.
     * 
     * @param intervalOne
     *            The first interval to test
     * @param intervalTwo
     *            The second interval
     * @return Return true if the first interval is smaller than the second
     */
    public static boolean isFirstIntervalSmallerThanSecond(IntervalType intervalOne, IntervalType intervalTwo) {
        // Equal intervals are not strictly smaller, so false comes before the ordering test.
        if (EqualsUtil.areEquals(intervalOne, intervalTwo)) {
            return false;
        }
        // Unknown is never smaller than a real interval, because a real interval always comes
        // later in the order.
        if (EqualsUtil.areEquals(returnSmallerInterval(intervalOne, intervalTwo), intervalOne)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Go through the intervals in the set to discover if that set contains the
     * interval in question or a smaller interval than the interval in question.
     * 
     * @param intervalsForCrossingSet
     *            The set of intervals look through.
     * @param testInterval
     *            The interval in question
     * @return true or false if the set contains a smaller interval
     */
    public static boolean doesIntervalCrossingSetContainOrHaveSmallerInterval(Set<IntervalType> intervalsForCrossingSet,
            IntervalType testInterval) {
        // A direct match needs no scan.
        if (intervalsForCrossingSet.contains(testInterval)) {
            return true;
        }
        List<IntervalType> intervalTypeList = new ArrayList<IntervalType>();
        intervalTypeList.addAll(intervalsForCrossingSet);
        for (IntervalType intervalType : intervalTypeList) {
            // True as soon as one member is the same as or later in the order than testInterval,
            // so an empty set gives false.
            if (isFirstIntervalSmallerOrEqualsToSecond(intervalType, testInterval)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return if the first interval passed in is smaller than or equal to the
     * second interval.
     * 
     * @param intervalOne
     *            The first interval to test
     * @param intervalTwo
     *            The second interval
     * @return Return true if the first interval is smaller than or equal to the
     *         second
     */
    public static boolean isFirstIntervalSmallerOrEqualsToSecond(IntervalType intervalOne, IntervalType intervalTwo) {
        if (EqualsUtil.areEquals(intervalOne, intervalTwo)) {
            return true;
        }
        // For week and month the later constant is week, so the result is true.
        if (EqualsUtil.areEquals(returnSmallerInterval(intervalOne, intervalTwo), intervalOne)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Return larger of two intervals
     * 
     * @param intervalOne
     *            The first interval to test
     * @param intervalTwo
     *            The second interval
     * @return whichever interval is larger.
     */
    public static IntervalType returnLargerInterval(IntervalType intervalOne, IntervalType intervalTwo) {
        IntervalType interval = IntervalType.unknown;
        // Unknown is treated as absent here, so the other argument wins even if it is also
        // unknown.
        if (intervalOne == IntervalType.unknown) {
            return intervalTwo;
        }
        if (intervalTwo == IntervalType.unknown) {
            return intervalOne;
        }
        // The first match in declaration order wins, which is the earlier, larger interval; for
        // month and year the result is year.
        for (IntervalType intervalType : IntervalType.values()) {
            if (intervalType.toString().equalsIgnoreCase(intervalOne.toString())) {
                return intervalType;
            }
            if (intervalType.toString().equalsIgnoreCase(intervalTwo.toString())) {
                return intervalType;
            }
        }
        return interval;
    }
}
