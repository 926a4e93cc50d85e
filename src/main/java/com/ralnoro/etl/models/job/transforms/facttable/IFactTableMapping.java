package com.ralnoro.etl.models.job.transforms.facttable;

import com.ralnoro.etl.models.data.IColumn;

/**
 * IFactTableMapping
 */
public interface IFactTableMapping extends com.ralnoro.etl.models.job.IMapping
{
    String getAction();

    IColumn getSourceColumn();

    IColumn getTargetColumn();

    IColumn getTranslationSourceColumn();

    IColumn getTranslationTargetColumn();

}
