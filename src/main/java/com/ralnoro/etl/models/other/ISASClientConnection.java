/*
 * Contract of a client connection of a server that writes access code and submit statements into
 * code segments, and exposes its options list and server.
 */
package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.job.ICodeSegment;
import java.util.List;

/**
 * The model of a sas client connection.
 */
public interface ISASClientConnection extends IConnection
{
    ICodeSegment genAccessCode(ICodeSegment codeSegment);

    void genEndSubmit(ICodeSegment codeSegment);

    void genEndSubmit(ICodeSegment codeSegment, boolean bRCSetSYSCCEnabled);

    /**
     * The three flags say whether macros are propagated and whether run and table statistics are
     * collected.
     */
    ICodeSegment genStartSubmit(String sOptions, ICodeSegment codeSegment, boolean bPropagateMacros, boolean bRunStatistics, boolean bRunTableStatistics);

    String getHostName();

    String getID();

    String getName();

    String getOMRType();

    List getOptionsList();

    IServer getServer();

}
