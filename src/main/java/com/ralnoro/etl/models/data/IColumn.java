package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.data.impl.AbstractTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.prompts.impl.PromptDataProvider;
import java.io.PrintStream;

/**
 * IColumn
 */
public interface IColumn extends com.ralnoro.etl.models.IObject, com.ralnoro.etl.models.IPersistableObject
{
    void addNotifyListener(PromptDataProvider p0);

    Object copy(IColumn p0);

    Object deepCopy(IColumn p0);

    void deleteFromOMR(OMRAdapter p0);

    void dump(PrintStream p0);

    boolean equalsFormat(IColumn p0);

    boolean equalsInformat(IColumn p0);

    boolean equalsLabel(IColumn p0);

    boolean equalsName(String p0, boolean p1);

    Object getAttribStatement(boolean p0, boolean p1, boolean p2, boolean p3, boolean p4);

    int getBeginPosition();

    String getColumnName(ICodeSegment p0, boolean p1);

    String getColumnName(boolean p0);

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

    void removeNotifyListener(PromptDataProvider p0);

    void saveToOMR(OMRAdapter p0);

    void setDescription(String p0);

    void setFormat(String p0);

    void setInformat(String p0);

    void setLength(int p0);

    void setName(String p0);

    void setNullable(boolean p0);

    void setTable(AbstractTable p0);

    void setType(int p0);

}
