/* Stand-in for the outside class TrueRowCountCalculatedInterface. */
package com.ralnoro.table;

public interface TrueRowCountCalculatedInterface
{

    boolean isTrueRowCountCalculated();

    void setTrueRowCountCalculated(boolean trueRowCountCalculated);
}
