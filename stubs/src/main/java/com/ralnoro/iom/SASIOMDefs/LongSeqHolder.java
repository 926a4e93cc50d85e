/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * holder of an out parameter of type int[]. */
package com.ralnoro.iom.SASIOMDefs;

/**
 * Unlike holders from the standard IDL-to-Java mapping, this stub does not implement Streamable.
 */
public final class LongSeqHolder
{
    public int[] value;

    public LongSeqHolder()
    {
    }

    public LongSeqHolder(int[] initial)
    {
        value = initial;
    }
}
