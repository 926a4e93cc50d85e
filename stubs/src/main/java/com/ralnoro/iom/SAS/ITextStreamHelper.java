/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): narrows
 * an object reference to ITextStream. */
package com.ralnoro.iom.SAS;

public final class ITextStreamHelper
{
    private ITextStreamHelper()
    {
    }

    /** The object as ITextStream, or null for null; an object of another kind is refused. */
    public static ITextStream narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null)
        {
            return null;
        }
        // Only a Java object that implements the interface passes; a generated CORBA helper also
        // narrows remote references that _is_a accepts.
        if (obj instanceof ITextStream)
        {
            return (ITextStream) obj;
        }
        throw new org.omg.CORBA.BAD_PARAM("Not a ITextStream: " + obj.getClass().getName());
    }
}
