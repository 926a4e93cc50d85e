/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): narrows
 * an object reference to IBinaryStream. */
package com.ralnoro.iom.SAS;

public final class IBinaryStreamHelper
{
    private IBinaryStreamHelper()
    {
    }

    /** The object as IBinaryStream, or null for null; an object of another kind is refused. */
    public static IBinaryStream narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null)
        {
            return null;
        }
        // Only a Java object that implements the interface passes; a generated CORBA helper also
        // narrows remote references that _is_a accepts.
        if (obj instanceof IBinaryStream)
        {
            return (IBinaryStream) obj;
        }
        throw new org.omg.CORBA.BAD_PARAM("Not a IBinaryStream: " + obj.getClass().getName());
    }
}
