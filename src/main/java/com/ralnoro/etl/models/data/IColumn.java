/*
 * Declares a persistable column that belongs to an ITable and is saved to or deleted from metadata
 * through an OMRAdapter. Callers read and set the column's name, type, length, formats,
 * description and nullability, compare two columns one attribute at a time, and ask the column to
 * render statement fragments for its length, format, informat and label. The save and delete calls
 * can fail with MdException or RemoteException.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import java.io.PrintStream;

/**
 * The model of a column.
 */
public interface IColumn extends IPersistableObject
{
    /**
     * Takes the column to copy into and returns an untyped Object, so callers must cast the
     * result.
     */
    Object copy(IColumn target);

    /**
     * Same target parameter and untyped result as copy, as its deep counterpart.
     */
    Object deepCopy(IColumn target);

    void deleteFromOMR(OMRAdapter omr) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void dump(PrintStream strm);

    boolean equalsFormat(IColumn column);

    boolean equalsInformat(IColumn column);

    boolean equalsLabel(IColumn column);

    /**
     * The first argument is typed Object, so a caller may pass either another column or a plain
     * name; bCaseSensitive chooses between exact and case-insensitive matching.
     */
    boolean equalsName(Object columnOrName, boolean bCaseSensitive);

    /**
     * This four-flag form returns a String and has one bFormats switch for all formats; the
     * five-flag overload below splits that switch into bFormat and bInformat and returns an
     * untyped Object.
     */
    String getAttribStatement(boolean quoting, boolean bLength, boolean bFormats, boolean bLabel);

    Object getAttribStatement(boolean quoting, boolean bLength, boolean bFormat, boolean bInformat, boolean bLabel);

    int getBeginPosition();

    /**
     * The argument is typed Object, so one parameter carries either a code segment or a quoting
     * choice; the overload below adds a passthru flag.
     */
    String getColumnName(Object codeSegmentOrQuoting);

    String getColumnName(Object codeSegmentOrQuoting, boolean bPassthru);

    String getDescription();

    int getEndPosition();

    String getFormat();

    Object getFormatStatement();

    String getFullColumnName(boolean bQuotes, boolean bPassthru);

    String getID();

    String getInformat();

    Object getInformatStatement();

    Object getLabelStatement();

    int getLength();

    /**
     * bDollarSign is passed in by the caller rather than derived here from the column type.
     */
    Object getLengthStatement(boolean bDollarSign);

    String getName();

    Object getSortOrder();

    ITable getTable();

    int getType();

    String getValidFormat();

    String getValidInformat();

    boolean isChanged();

    /**
     * Checks the name against the naming rule given in the method name.
     */
    boolean isColumnNameValidSASV7();

    boolean isNullable();

    void saveToOMR(OMRAdapter omr) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void setDescription(String sDescription);

    void setFormat(String sFormat);

    void setInformat(String sInformat);

    void setLength(int iLength);

    void setName(String sName);

    void setNullable(boolean bNullable);

    void setTable(ITable table);

    void setType(int iType);

}
