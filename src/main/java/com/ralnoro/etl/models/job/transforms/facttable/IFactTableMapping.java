/*
 * Declares read-only access to a fact table mapping: its action, its source and target columns and
 * the two translation columns.
 */
package com.ralnoro.etl.models.job.transforms.facttable;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.job.IMapping;

/**
 * The model of a fact table mapping.
 */
public interface IFactTableMapping extends IMapping
{
    String getAction();

    IColumn getSourceColumn();

    IColumn getTargetColumn();

    IColumn getTranslationSourceColumn();

    IColumn getTranslationTargetColumn();

}
