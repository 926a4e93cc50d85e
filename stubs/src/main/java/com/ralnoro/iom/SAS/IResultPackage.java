/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * results of a stored program: its name and value output and its entries. */
package com.ralnoro.iom.SAS;

public interface IResultPackage extends org.omg.CORBA.Object
{
    String NameValues();

    int EntryCount();
}
