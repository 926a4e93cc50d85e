/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the error
 * for a list request whose field mask has the wrong length. */
package com.ralnoro.iom.SAS;

public class InvalidFieldMask extends org.omg.CORBA.UserException
{
    public InvalidFieldMask()
    {
        super();
    }

    public InvalidFieldMask(String reason)
    {
        super(reason);
    }
}
