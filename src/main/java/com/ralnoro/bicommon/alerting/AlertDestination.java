/*
 * Lists the delivery forms, each with a tag string, a bit in one mask (bits) and a bit in a second
 * mask (reportAlertBits). The static helpers convert between tags, single bits, whole masks and
 * lists, and getDestinations and getBits read only the bits field.
 */
package com.ralnoro.bicommon.alerting;

import java.util.ArrayList;
import java.util.List;

/**
 * This enumeration offers explicit definitions for possible forms of delivery.  The
 * tag is use for string interpretation and the bits are used in the alerting constants
 * property used for alert rules.
 */
public enum AlertDestination {

    /**
     * Each bits value is a distinct power of two from 8 to 256, so a mask built by getBits splits
     * back into the same constants. The reportAlertBits values follow a different order, and
     * userPreference has none.
     */
    badge("badge", 8, 16), 
    userPreference("userPreference", 16, 0),
    email("email", 32, 4),
    application("application", 64, 32),
    sms("sms", 128, 8),
    digest("digest", 256, 1);
    
    private int bits;
    private String tag;
    private int reportAlertBits;
    
    private AlertDestination(String tag, int bits, int reportAlertBits) {
        this.bits = bits;
        this.tag = tag;
        this.reportAlertBits = reportAlertBits;
    }
    
    public int getBits() {
        return bits;
    }

    public String getTag() {
        return tag;
    }

    
    public int getReportAlertBits() {
        return reportAlertBits;
    }

    /**
     * Matches the tag exactly, case included. A null or unknown tag returns null.
     */
    public static AlertDestination lookup(String tag) {
        for (AlertDestination ad : values()) {
            if (ad.tag.equals(tag)) {
                return ad;
            }
        }
        return null;
    }
    
    /**
     * Matches only a single bits value, so a combined mask such as 40 returns null. Use
     * getDestinations to split a mask.
     */
    public static AlertDestination lookup(int bits) {
        for (AlertDestination ad : values()) {
            if (ad.bits == bits) {
                return ad;
            }
        }
        return null;
    }
    
    public static List<AlertDestination> getDestinations(int bits) {
        List<AlertDestination> result = new ArrayList<AlertDestination>();
        if (bits == 0) {
            return result;
        }
        // Results come in declaration order. For example, 96 (32 | 64) yields [email,
        // application], and set bits that match no constant are ignored.
        for (AlertDestination dest : AlertDestination.values()) {
            if ((bits & dest.bits) != 0) {
                result.add(dest);
            }
        }
        return result;
    }


    public static int getBits(List<AlertDestination> destinations) {
        int result = 0;
        // An empty list gives 0.
        for (AlertDestination dest : destinations) {
            result = result | dest.bits;
        }
        return result;
    }
    
    /**
     * Tags are joined by commas with no spaces, and an empty list gives an empty string.
     */
    public static String getCommaSeparatedList(List<AlertDestination> destinationList) {
        StringBuilder sb = new StringBuilder();
        for (AlertDestination dest : destinationList) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(dest.getTag());
        }
        return sb.toString();
    }
 
}
