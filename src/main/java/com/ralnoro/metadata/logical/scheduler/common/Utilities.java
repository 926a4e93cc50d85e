package com.ralnoro.metadata.logical.scheduler.common;

import com.ralnoro.bicommon.alerting.config.L10N;
import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.scheduler.server.ServerFlowInfo;
import com.ralnoro.scheduler.server.ServerUtilities;

/**
 * The utilities of the logical types.
 */
public class Utilities
{
    public static final String L10N = "L10N";

    public static final int EXCLUDE_SOURCE_CODE_PROPERTY = 0;

    public static final String INCLUDE_SOURCE_CODE_PROPERTY = "INCLUDE_SOURCE_CODE_PROPERTY";

    public static void clearFileServerCache()
    {
        
    }

    public static Object connectToSchedlingServer(ServerFlowInfo p0, ServerUtilities p1, boolean p2)
    {
        return null;
    }

    public static int connectToSchedulingServer(ServerFlowInfo p0, ServerUtilities p1, boolean p2)
    {
        return 0;
    }

    public static IFileService getFileServer(Object p0, JFJob p1, boolean p2)
    {
        return null;
    }

    public static MdFactory getMdFactory(boolean p0)
    {
        return null;
    }

}
