package com.ralnoro.etl.models.job.transforms.scd;

/**
 * ISCDType1TransformModel
 */
public interface ISCDType1TransformModel
{
    void propagateColumnsToTargetTables(com.ralnoro.etl.models.data.ITable[] p0, com.ralnoro.etl.models.data.ITable[] p1, int p2);

}
