/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): narrows
 * an object reference to IWorkspace. */
package com.ralnoro.iom.SAS;

public final class IWorkspaceHelper
{
    private IWorkspaceHelper()
    {
    }

    /** The object as IWorkspace, or null for null; an object of another kind is refused. */
    public static IWorkspace narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null)
        {
            return null;
        }
        // Only a Java object that implements the interface passes; a generated CORBA helper also
        // narrows remote references that _is_a accepts.
        if (obj instanceof IWorkspace)
        {
            return (IWorkspace) obj;
        }
        throw new org.omg.CORBA.BAD_PARAM("Not a IWorkspace: " + obj.getClass().getName());
    }
}
