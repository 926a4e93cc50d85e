package com.ralnoro.etl.models.job.transforms.sql.impl;

/**
 * ClauseType
 */
public class ClauseType
{
    public static final String WHERE = "WHERE";

    public static final String HAVING = "HAVING";

    public static final String ORDERBY = "ORDERBY";

    public static final String GROUPBY = "GROUPBY";

    public static final String SELECT = "SELECT";

    public static final String FROM = "FROM";

    public static final String SUBQUERY = "SUBQUERY";

}
