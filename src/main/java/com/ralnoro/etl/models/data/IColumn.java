package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import java.io.PrintStream;

/**
 * The model of a column.
 */
public interface IColumn extends IPersistableObject
{
    Object copy(IColumn p0);

    Object deepCopy(IColumn p0);

    void deleteFromOMR(OMRAdapter p0) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void dump(PrintStream p0);

    boolean equalsFormat(IColumn p0);

    boolean equalsInformat(IColumn p0);

    boolean equalsLabel(IColumn p0);

    boolean equalsName(Object p0, boolean p1);

    String getAttribStatement(boolean p0, boolean p1, boolean p2, boolean p3);

    Object getAttribStatement(boolean p0, boolean p1, boolean p2, boolean p3, boolean p4);

    int getBeginPosition();

    String getColumnName(Object p0);

    String getColumnName(Object p0, boolean p1);

    String getDescription();

    int getEndPosition();

    String getFormat();

    Object getFormatStatement();

    String getFullColumnName(boolean p0, boolean p1);

    String getID();

    String getInformat();

    Object getInformatStatement();

    Object getLabelStatement();

    int getLength();

    Object getLengthStatement(boolean p0);

    String getName();

    Object getSortOrder();

    ITable getTable();

    int getType();

    String getValidFormat();

    String getValidInformat();

    boolean isChanged();

    boolean isColumnNameValidSASV7();

    boolean isNullable();

    void saveToOMR(OMRAdapter p0) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void setDescription(String p0);

    void setFormat(String p0);

    void setInformat(String p0);

    void setLength(int p0);

    void setName(String p0);

    void setNullable(boolean p0);

    void setTable(ITable p0);

    void setType(int p0);

}
