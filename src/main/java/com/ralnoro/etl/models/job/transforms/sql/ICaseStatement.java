/*
 * Declares a case statement expression that can save itself to the metadata repository and remap
 * the IDs it holds through an ID map.
 */
package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * The model of a case statement.
 */
public interface ICaseStatement extends IExpression
{
    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException;

    void updateIDs(Map mapIDs);

}
