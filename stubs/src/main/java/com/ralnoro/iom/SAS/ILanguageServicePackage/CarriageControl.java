/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * values of CarriageControl. */
package com.ralnoro.iom.SAS.ILanguageServicePackage;

public enum CarriageControl
{
    CarriageControlNormal,
    CarriageControlSkipLine,
    CarriageControlSkipTwoLines,
    CarriageControlNewPage,
    CarriageControlOverPrint;

    public int value()
    {
        return ordinal();
    }
}
