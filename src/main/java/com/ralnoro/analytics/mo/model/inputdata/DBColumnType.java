package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;
import java.sql.Types;

/**
 * Class that represents the data type of a database column.
 * 
 */
public class DBColumnType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Private codes behind four shared instances. Integer counts as numeric, so isNumeric is true
     * for both INTEGER and NUMBER.
     */
    private static final int INTEGER_CODE = 0;
    private static final int NUMBER_CODE = 1;
    private static final int STRING_CODE = 2;
    private static final int DATE_CODE = 3;

    public static final DBColumnType INTEGER = new DBColumnType(INTEGER_CODE);
    public static final DBColumnType NUMBER = new DBColumnType(NUMBER_CODE);
    public static final DBColumnType STRING = new DBColumnType(STRING_CODE);
    public static final DBColumnType DATE = new DBColumnType(DATE_CODE);

    private int code;

    /**
     * Construtor.
     * 
     * @param code The column type code.
     */
    private DBColumnType(int code) {
        this.code = code;
    }

    /**
     * Gets if the value of the {@link DBColumnType} is numeric.
     * 
     * @return <code>true</code> if the column is numeric; <code>false</code> if the column is not numeric.
     */
    public boolean isNumeric() {
        return (this.code == INTEGER_CODE) || (this.code == NUMBER_CODE);
    }

    /**
     * Gets if the value of the {@link DBColumnType} is date.
     * 
     * @return <code>true</code> if the column is date; <code>false</code> if the column is not a date.
     */
    public boolean isDate() {
        return this.code == DATE_CODE;
    }

    /**
     * Gets if the value of the {@link DBColumnType} is a string.
     * 
     * @return <code>true</code> if the column is a string; <code>false</code> if the column is not a string.
     */
    public boolean isString() {
        return this.code == STRING_CODE;
    }

    /**
     * Gets if the value of the {@link DBColumnType} is an integer.
     * 
     * @return <code>true</code> if the column is an integer; <code>false</code> if the column is not an integer.
     */
    public boolean isInteger() {
        return this.code == INTEGER_CODE;
    }

    /**
     * Method which maps JDBC column types to SAS codes.
     * 
     * The Java and SAS/Access types are not exactly the same, so this mapping is approximate.
     * 
     * @param sqlType The java SQL type.
     * @return The mapped SAS type.
     */
    public static DBColumnType getColumnType(int sqlType) {
        // Returns null for any JDBC type not listed below, such as BIGINT, BOOLEAN or BLOB, so
        // callers must handle null.
        DBColumnType columnType = null;
        // Order matters: INTEGER and SMALLINT also satisfy isNumeric, so the integer check must
        // come first or they would map to NUMBER.
        if (isIntegerNumber(sqlType)) {
            columnType = INTEGER;
        } else if (isNumeric(sqlType)) {
            columnType = NUMBER;
        } else if (isString(sqlType)) {
            columnType = STRING;
        } else if (isDateTime(sqlType)) {
            columnType = DATE;
        }
        return columnType;
    }

    /**
     * Determines if the java.sql.Types represent an integer number (int, smallint).
     * 
     * @param sqlType The java.sql.Types.
     * @return <code>true</code> if the type represents an integer number; <code>false</code> otherwise.
     */
    private static boolean isIntegerNumber(int sqlType) {
        return (Types.INTEGER == sqlType) || (Types.SMALLINT == sqlType);
    }

    /**
     * Determines if the java.sql.Types represent a number.
     * 
     * @param sqlType The java.sql.Types.
     * @return <code>true</code> if the type represents a number; <code>false</code> otherwise.
     */
    private static boolean isNumeric(int sqlType) {
        return (Types.DECIMAL == sqlType) || (Types.DOUBLE == sqlType) || (Types.FLOAT == sqlType)
                || (Types.INTEGER == sqlType) || (Types.NUMERIC == sqlType) || (Types.REAL == sqlType)
                || (Types.SMALLINT == sqlType);

    }

    /**
     * Determines if the java.sql.Types represent a string.
     * 
     * @param sqlType The java.sql.Types.
     * @return <code>true</code> if the type represents a string; <code>false</code> otherwise.
     */
    private static boolean isString(int sqlType) {
        return (Types.CHAR == sqlType) || (Types.VARCHAR == sqlType) || (Types.LONGVARCHAR == sqlType);
    }

    /**
     * Determines if the java.sql.Types represent a datetime.
     * 
     * @param sqlType The java.sql.Types.
     * @return <code>true</code> if the type represents a datetime; <code>false</code> otherwise.
     */
    private static boolean isDateTime(int sqlType) {
        // Time-only and timestamp columns both map to DATE as well.
        return (Types.DATE == sqlType) || (Types.TIME == sqlType) || (Types.TIMESTAMP == sqlType);
    }

    @Override
    public String toString() {
        String text = "";

        // Integer is tested before numeric for the same reason as in getColumnType; otherwise
        // INTEGER would print "Number".
        if (isInteger()) {
            text = "Integer";
        } else if (isNumeric()) {
            text = "Number";
        } else if (isString()) {
            text = "String";
        } else if (isDate()) {
            text = "Date";
        }

        return text;
    }

}
