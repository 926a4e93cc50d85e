/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): a line
 * stream of a text file of the server. */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;

public interface ITextStream extends org.omg.CORBA.Object
{
    /** Reads at most numLines lines; truncatedLines receives the indexes of lines cut to the record length. */
    void ReadLines(int numLines, LongSeqHolder truncatedLines, StringSeqHolder lines) throws GenericError;

    void WriteLines(String[] lines) throws GenericError;

    void Close() throws GenericError;
}
