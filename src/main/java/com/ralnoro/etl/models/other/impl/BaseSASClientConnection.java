package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.other.ISASClientConnection;

/**
 * Base implementation of {@link ISASClientConnection}: the platform's CONNECT connection to a server,
 * which generates the code that signs on to the server and submits code to it.
 */
public class BaseSASClientConnection extends BaseConnection implements ISASClientConnection
{
    public BaseSASClientConnection(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * Gets the name of the remote session: a name that the language takes, made from the ID of this connection.
     *
     * @return the session name.
     */
    public String getRemoteSessionName()
    {
        // A null ID is treated as empty, so no NullPointerException reaches the hash.
        String sID = getID() == null ? "" : getID();
        // The name depends only on the ID, so sign-on and every submit for one connection use the
        // same session. For example, a hash of 1234567 gives rmt34567 and a hash of -42 gives
        // rmt42.
        return "rmt" + (Math.abs(sID.hashCode()) % 100000);
    }

    /**
     * Generates the sign-on to the server: the address of the server in the session's macro
     * variable, then the SIGNON statement with the credentials of this connection.
     */
    public ICodeSegment genAccessCode(ICodeSegment codeSegment)
    {
        String sSession = getRemoteSessionName();
        // The access method has to be set before the sign-on statement.
        codeSegment.addSourceCode("options comamid = TCP;\n");
        // The macro variable has the same name as the session, and the sign-on finds the server
        // through it. Host h with port 7551 gives "%let rmtN = h 7551;", and a port of 0 or less
        // gives "%let rmtN = h;".
        codeSegment.addSourceCode("%let " + sSession + " = " + getHostName()
            + (getPort() > 0 ? " " + getPort() : "") + ";\n");
        String sAuthDomain = getAuthDomain();
        // The first flag is true only when the auth domain is not empty; a null domain counts as
        // empty.
        codeSegment.addSourceCode("signon " + sSession
            + getUserIdPasswordString(sAuthDomain != null && sAuthDomain.length() > 0, true) + ";\n");
        return codeSegment;
    }

    /**
     * Generates the start of a block of code that runs on the server.
     *
     * @param sOptions the options of the RSUBMIT statement, such as sysrputsync = yes.
     */
    public ICodeSegment genStartSubmit(String sOptions, ICodeSegment codeSegment, boolean bPropagateMacros, boolean bRunStatistics, boolean bRunTableStatistics)
    {
        // Options are trimmed, and null or blank options add nothing: "rsubmit rmtN;" versus
        // "rsubmit rmtN sysrputsync = yes;".
        codeSegment.addSourceCode("rsubmit " + getRemoteSessionName()
            + (sOptions != null && sOptions.trim().length() > 0 ? " " + sOptions.trim() : "") + ";\n");
        return codeSegment;
    }

    public void genEndSubmit(ICodeSegment codeSegment)
    {
        codeSegment.addSourceCode("endrsubmit;\n");
    }

    /**
     * Generates the end of a block of code that runs on the server, and the return code the
     * server sent back.
     */
    public void genEndSubmit(ICodeSegment codeSegment, boolean bRCSetSYSCCEnabled)
    {
        // The block has to be closed first so that the return code is set outside it, from
        // rem_job_rc.
        genEndSubmit(codeSegment);
        codeSegment.genRCSetCall("&rem_job_rc");
    }

}
