package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.transforms.sql.impl.BaseQuery;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The model of a having.
 */
public interface IHaving extends IClause
{
    void addSQLSource(ISQLSource p0);

    boolean containsRememberedColumn(IColumn p0);

    void deleteFromOMR(OMRAdapter p0);

    ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1);

    Collection getReasonsIncomplete();

    List getSubqueryList();

    boolean isChanged();

    boolean isComplete();

    void loadFromOMR(OMRAdapter p0);

    void removeSQLSource(ISQLSource p0);

    void removeSubqueryFromExpression(ISubquery p0);

    void replaceColumn(IColumn p0, IColumn p1);

    void saveToOMR(OMRAdapter p0);

    void setParentQuery(BaseQuery p0);

    void updateIDs(Map p0);

}
