/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): narrows a
 * stored program service to its version 1.1. */
package com.ralnoro.iom.SAS;

public final class IStoredProcessService_1_1Helper
{
    private IStoredProcessService_1_1Helper()
    {
    }

    public static IStoredProcessService_1_1 narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null)
        {
            return null;
        }
        // Only a Java object that implements the interface passes; a generated CORBA helper also
        // narrows remote references that _is_a accepts.
        if (obj instanceof IStoredProcessService_1_1)
        {
            return (IStoredProcessService_1_1) obj;
        }
        throw new org.omg.CORBA.BAD_PARAM("Not an IStoredProcessService_1_1: " + obj.getClass().getName());
    }
}
