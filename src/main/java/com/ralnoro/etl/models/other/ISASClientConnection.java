package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.job.ICodeSegment;
import java.util.List;

/**
 * The model of a sas client connection.
 */
public interface ISASClientConnection extends IConnection
{
    ICodeSegment genAccessCode(ICodeSegment p0);

    void genEndSubmit(ICodeSegment p0);

    void genEndSubmit(ICodeSegment p0, boolean p1);

    ICodeSegment genStartSubmit(String p0, ICodeSegment p1, boolean p2, boolean p3, boolean p4);

    String getHostName();

    String getID();

    String getName();

    String getOMRType();

    List getOptionsList();

    IServer getServer();

}
