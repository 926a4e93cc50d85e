/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): an
 * assigned fileref: a name for one file of the server. */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SASIOMDefs.GenericError;

public interface IFileref extends org.omg.CORBA.Object
{
    String Name();

    String FileName();

    IBinaryStream OpenBinaryStream(StreamOpenMode mode) throws GenericError;

    ITextStream OpenTextStream(StreamOpenMode mode, int recordLength) throws GenericError;
}
