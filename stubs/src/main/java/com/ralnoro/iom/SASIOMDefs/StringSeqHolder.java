/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * holder of an out parameter of type String[]. */
package com.ralnoro.iom.SASIOMDefs;

/**
 * Unlike holders from the standard IDL-to-Java mapping, this stub does not implement Streamable.
 */
public final class StringSeqHolder
{
    public String[] value;

    public StringSeqHolder()
    {
    }

    public StringSeqHolder(String[] initial)
    {
        value = initial;
    }
}
