/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * values of SetError. */
package com.ralnoro.iom.SAS.IOptionServicePackage;

public enum SetError
{
    SetErrorNone,
    SetErrorUnknownOption,
    SetErrorInvalidValue;

    public int value()
    {
        return ordinal();
    }
}
