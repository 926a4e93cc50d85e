package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IGeneratedTransformPort;
import com.ralnoro.etl.models.prompts.impl.PromptDataProvider;
import java.io.PrintStream;

/**
 * IColumn
 */
public interface IColumn extends com.ralnoro.etl.models.IPersistableObject, com.ralnoro.etl.models.data.IPhysicalTable
{
    void addNotifyListener(PromptDataProvider p0);

    IGeneratedTransformPort copy(IColumn p0);

    Object deepCopy(IColumn p0);

    void deleteFromOMR(OMRAdapter p0);

    void dump(PrintStream p0);

    boolean equalsFormat(IColumn p0);

    boolean equalsInformat(IColumn p0);

    boolean equalsLabel(IColumn p0);

    boolean equalsName(String p0, boolean p1);

    Object getAttribStatement(boolean p0, boolean p1, boolean p2, boolean p3, boolean p4);

    int getBeginPosition();

    StringBuffer getColumnName(ICodeSegment p0, boolean p1);

    StringBuffer getColumnName(boolean p0);

    String getDescription();

    int getEndPosition();

    String getFormat();

    String getFormatStatement();

    String getFullColumnName(boolean p0, boolean p1);

    String getID();

    String getInformat();

    String getInformatStatement();

    String getLabelStatement();

    int getLength();

    String getLengthStatement(boolean p0);

    String getName();

    IColumn[] getSortOrder();

    IGeneratedTable<?> getTable();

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

    void setTable(IGeneratedTable<?> p0);

    void setType(int p0);

}
