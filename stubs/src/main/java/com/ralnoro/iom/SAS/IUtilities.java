/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * utility services of a workspace. */
package com.ralnoro.iom.SAS;

public interface IUtilities extends org.omg.CORBA.Object
{
    IOptionService OptionService();
}
