package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * The util gui of the logical types.
 */
public class UtilGui
{
    public static Object displayError(String p0)
    {
        return null;
    }

    public static Object displayExceptionError(Object p0)
    {
        return null;
    }

    public static void displayInternalError(String p0)
    {
        
    }

    public static void displayMdException(MdException p0)
    {
        
    }

    public static void displayRemoteException(RemoteException p0)
    {
        
    }

}
