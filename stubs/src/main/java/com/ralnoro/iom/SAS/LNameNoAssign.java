/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the error
 * for a name that cannot be assigned. */
package com.ralnoro.iom.SAS;

public class LNameNoAssign extends org.omg.CORBA.UserException
{
    public LNameNoAssign()
    {
        super();
    }

    public LNameNoAssign(String reason)
    {
        super(reason);
    }
}
