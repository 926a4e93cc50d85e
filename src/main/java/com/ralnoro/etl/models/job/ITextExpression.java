package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.FeatureMap;

/**
 * ITextExpression
 */
public interface ITextExpression extends com.ralnoro.etl.models.IObject, com.ralnoro.etl.models.job.IExpression
{
    String getText(Object p0, Object p1);

    String getTextStoreRole();

    void loadFromOMR(OMRAdapter p0);

    void replaceTableColumns(ITable p0, ITable p1);

    void setExpressionAnchor(FeatureMap p0);

    void setText(String p0, IObject[] p1);

    void setTextStoreRole(String p0);

    void setUseSQLSyntax(boolean p0);

}
