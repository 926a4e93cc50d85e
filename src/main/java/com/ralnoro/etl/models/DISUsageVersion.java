package com.ralnoro.etl.models;

/**
 * A version number major.minor or major.minor.release, such as the version of a business rule
 * flow. Versions are ordered by their numbers, and written as "major.minor[.release]".
 */
public class DISUsageVersion implements Comparable<DISUsageVersion>
{
    private final int m_iMajor;

    private final int m_iMinor;

    /** The release number, or -1 for a version of two numbers. */
    private final int m_iRelease;

    public DISUsageVersion(int major, int minor)
    {
        this(major, minor, -1);
    }

    public DISUsageVersion(int major, int minor, int release)
    {
        m_iMajor = major;
        m_iMinor = minor;
        m_iRelease = release;
    }

    public int getMajor()
    {
        return m_iMajor;
    }

    public int getMinor()
    {
        return m_iMinor;
    }

    public int getRelease()
    {
        return m_iRelease;
    }

    /**
     * Compares major, then minor, then release. The -1 release of a two-number version sorts
     * first, so 1.2 < 1.2.0 < 1.2.1.
     */
    public int compareTo(DISUsageVersion other)
    {
        if (m_iMajor != other.m_iMajor)
            return m_iMajor < other.m_iMajor ? -1 : 1;
        if (m_iMinor != other.m_iMinor)
            return m_iMinor < other.m_iMinor ? -1 : 1;
        if (m_iRelease != other.m_iRelease)
            return m_iRelease < other.m_iRelease ? -1 : 1;
        return 0;
    }

    public boolean equals(Object obj)
    {
        // Equal only when all three numbers match, so 1.2 and 1.2.0 differ.
        return obj instanceof DISUsageVersion && compareTo((DISUsageVersion) obj) == 0;
    }

    public int hashCode()
    {
        // Uses the same three fields as equals, so equal versions hash alike.
        return (m_iMajor * 31 + m_iMinor) * 31 + m_iRelease;
    }

    public String toString()
    {
        // A negative release is left out, so (1, 2, -1) prints "1.2" and (1, 2, 0) prints "1.2.0".
        return m_iRelease < 0 ? m_iMajor + "." + m_iMinor : m_iMajor + "." + m_iMinor + "." + m_iRelease;
    }

}
