package com.ralnoro.etl.models.job.transforms.tablemaintenance;

/**
 * The table maintenance of the ETL models.
 */
public class TableMaintenance
{

}
