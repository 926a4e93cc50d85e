/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * holder of an out parameter of a sequence of SetError. */
package com.ralnoro.iom.SAS.IOptionServicePackage;

public final class SetErrorSeqHolder
{
    public SetError[] value;

    public SetErrorSeqHolder()
    {
    }
}
