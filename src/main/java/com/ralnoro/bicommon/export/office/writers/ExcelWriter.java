/*
 * Contract for writing text, formulas and formatted numbers into cells addressed by row and column
 * index, each with an optional style index, and for saving the result to a stream.
 */
package com.ralnoro.bicommon.export.office.writers;

import java.io.OutputStream;

public interface ExcelWriter
{
    void write(String value, int rowIndex, int colIndex);
    
    void write(String value, int rowIndex, int colIndex, int styleIndex);
    
    void writeFormula(String formula, int rowIndex, int colIndex);

    void writeFormula(String formula, int rowIndex, int colIndex, int styleIndex);

    void write(double value, int rowIndex, int colIndex, String format);
    
    void write(double value, int rowIndex, int colIndex, String format, int styleIndex);

    void save(OutputStream jspOut);
    
}
