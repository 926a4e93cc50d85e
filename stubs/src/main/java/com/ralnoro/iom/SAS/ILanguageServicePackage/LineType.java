/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * values of LineType. */
package com.ralnoro.iom.SAS.ILanguageServicePackage;

public enum LineType
{
    LineTypeNormal,
    LineTypeError,
    LineTypeWarning,
    LineTypeNote,
    LineTypeSource;

    public int value()
    {
        return ordinal();
    }
}
