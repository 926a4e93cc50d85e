package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.IObject;

/**
 * An input port of an SQL transform: the object on the port (a source table or subquery), the
 * clause that holds it, and the side of the join it is on.
 */
public interface ISQLPort extends IObject
{
    /**
     * The join side is kept as a String, not as a typed value.
     */
    String getJoinSide();

    String getName();

    IObject getObject();

    IObject getObjectContainer();

    void setJoinSide(String sJoinSide);

    void setName(String sName);

    /**
     * The object can be any IObject, for example a source table or a subquery.
     */
    void setObject(IObject object);

    void setObjectContainer(IObject objectContainer);

}
