/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * holder of an out parameter of type long[]. */
package com.ralnoro.iom.SASIOMDefs;

/**
 * Unlike holders from the standard IDL-to-Java mapping, this stub does not implement Streamable.
 */
public final class DateTimeSeqHolder
{
    public long[] value;

    public DateTimeSeqHolder()
    {
    }

    public DateTimeSeqHolder(long[] initial)
    {
        value = initial;
    }
}
