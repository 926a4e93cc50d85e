package com.ralnoro.etl.models.job.transforms.tablemaintenance;

/**
 * TableMaintenance
 */
public class TableMaintenance
{

}
