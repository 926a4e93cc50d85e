/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * holder of an out parameter of a sequence of LineType. */
package com.ralnoro.iom.SAS.ILanguageServicePackage;

public final class LineTypeSeqHolder
{
    public LineType[] value;

    public LineTypeSeqHolder()
    {
    }
}
