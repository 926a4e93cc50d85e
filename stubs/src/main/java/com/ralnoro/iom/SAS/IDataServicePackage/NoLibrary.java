/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the error
 * for a libref that is not assigned. */
package com.ralnoro.iom.SAS.IDataServicePackage;

public class NoLibrary extends org.omg.CORBA.UserException
{
    public NoLibrary()
    {
        super();
    }

    public NoLibrary(String reason)
    {
        super(reason);
    }
}
