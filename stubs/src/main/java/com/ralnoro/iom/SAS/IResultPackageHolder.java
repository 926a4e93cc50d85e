/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * holder of an out parameter of type IResultPackage. */
package com.ralnoro.iom.SAS;

public final class IResultPackageHolder
{
    public IResultPackage value;

    public IResultPackageHolder()
    {
    }
}
