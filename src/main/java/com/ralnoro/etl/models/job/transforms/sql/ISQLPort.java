package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.IObject;

/**
 * The model of a sql port.
 */
public interface ISQLPort
{
    String getJoinSide();

    String getName();

    Object getObject();

    IObject getObjectContainer();

    void setJoinSide(String p0);

    void setName(String p0);

    void setObject(Object p0);

    void setObjectContainer(Object p0);

}
