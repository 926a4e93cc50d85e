package com.ralnoro.etl.models.job.transforms.scd;

/**
 * The model of a scd type1 transform model.
 */
public interface ISCDType1TransformModel
{
    void propagateColumnsToTargetTables(com.ralnoro.etl.models.data.ITable[] aSourceTables, com.ralnoro.etl.models.data.ITable[] aTargetTables, int eNonWorkTableHandling);

}
