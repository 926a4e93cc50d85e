/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * values of StreamOpenMode. */
package com.ralnoro.iom.SAS;

public enum StreamOpenMode
{
    StreamOpenModeForReading,
    StreamOpenModeForWriting,
    StreamOpenModeForAppending;

    public int value()
    {
        return ordinal();
    }
}
