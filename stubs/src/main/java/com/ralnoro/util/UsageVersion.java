/* Stand-in for the platform library class UsageVersion: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

import java.io.Serializable;

/** A major.minor version of how an object is used; encoded as a number major * 10000 + minor. */
public class UsageVersion implements Serializable, Comparable<UsageVersion> {
    private static final long serialVersionUID = 1L;
    private final int major;
    private final int minor;

    public UsageVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    /** The encoded form, e.g. "1000000" for 1.0 (major * 1000000 + minor * 10000, as a whole number). */
    public String encode() {
        return Double.toString(major * 1000000.0 + minor * 10000.0);
    }

    public int compareTo(UsageVersion o) {
        return major != o.major ? Integer.compare(major, o.major) : Integer.compare(minor, o.minor);
    }

    public boolean equals(Object o) {
        return o instanceof UsageVersion && ((UsageVersion) o).major == major && ((UsageVersion) o).minor == minor;
    }

    public int hashCode() {
        return major * 31 + minor;
    }

    public String toString() {
        return major + "." + minor;
    }
}
