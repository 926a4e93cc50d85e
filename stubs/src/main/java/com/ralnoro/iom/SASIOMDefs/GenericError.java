/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the error
 * that a workspace server operation raises. */
package com.ralnoro.iom.SASIOMDefs;

public class GenericError extends org.omg.CORBA.UserException
{
    public GenericError()
    {
        super();
    }

    public GenericError(String reason)
    {
        super(reason);
    }
}
