/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * holder of an out parameter of a sequence of CarriageControl. */
package com.ralnoro.iom.SAS.ILanguageServicePackage;

public final class CarriageControlSeqHolder
{
    public CarriageControl[] value;

    public CarriageControlSeqHolder()
    {
    }
}
