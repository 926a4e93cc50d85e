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
    public BaseSASClientConnection(String p0, IModel p1)
    {
        super(p0, p1);
    }

    /**
     * Gets the name of the remote session: a name that the language takes, made from the ID of this connection.
     *
     * @return the session name.
     */
    public String getRemoteSessionName()
    {
        String sID = getID() == null ? "" : getID();
        return "rmt" + (Math.abs(sID.hashCode()) % 100000);
    }

    /**
     * Generates the sign-on to the server: the address of the server in the session's macro
     * variable, then the SIGNON statement with the credentials of this connection.
     */
    public ICodeSegment genAccessCode(ICodeSegment p0)
    {
        String sSession = getRemoteSessionName();
        p0.addSourceCode("options comamid = TCP;\n");
        p0.addSourceCode("%let " + sSession + " = " + getHostName()
            + (getPort() > 0 ? " " + getPort() : "") + ";\n");
        String sAuthDomain = getAuthDomain();
        p0.addSourceCode("signon " + sSession
            + getUserIdPasswordString(sAuthDomain != null && sAuthDomain.length() > 0, true) + ";\n");
        return p0;
    }

    /**
     * Generates the start of a block of code that runs on the server.
     *
     * @param p0 the options of the RSUBMIT statement, such as sysrputsync = yes.
     */
    public ICodeSegment genStartSubmit(String p0, ICodeSegment p1, boolean p2, boolean p3, boolean p4)
    {
        p1.addSourceCode("rsubmit " + getRemoteSessionName()
            + (p0 != null && p0.trim().length() > 0 ? " " + p0.trim() : "") + ";\n");
        return p1;
    }

    public void genEndSubmit(ICodeSegment p0)
    {
        p0.addSourceCode("endrsubmit;\n");
    }

    /**
     * Generates the end of a block of code that runs on the server, and the return code the
     * server sent back.
     */
    public void genEndSubmit(ICodeSegment p0, boolean p1)
    {
        genEndSubmit(p0);
        p0.genRCSetCall("&rem_job_rc");
    }

}
