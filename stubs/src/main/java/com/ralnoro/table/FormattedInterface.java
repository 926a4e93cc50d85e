/* Stand-in for the outside class FormattedInterface. */
package com.ralnoro.table;

public interface FormattedInterface
{

    boolean getFormat(int arg0);

    Object /*TODO*/ getUnformattedColumnClass(int arg0);

    Object /*TODO*/ getUnformattedValueAt(int arg0, int arg1);

    Object /*TODO*/ getFormattedValueAt(int arg0, int arg1);

    void setFormattedDataUsed(boolean formattedDataUsed);

    boolean isFormattedDataUsed();
}
