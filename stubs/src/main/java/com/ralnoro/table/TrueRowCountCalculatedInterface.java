/* Stand-in for the platform's table model extension: a table that can count its true number of rows (beyond the
 * rows it has read so far) when asked to. */
package com.ralnoro.table;

public interface TrueRowCountCalculatedInterface
{
    boolean isTrueRowCountCalculated();

    void setTrueRowCountCalculated(boolean calculated);
}
