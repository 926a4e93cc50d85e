/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): a byte
 * stream of a file of the server. */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;

public interface IBinaryStream extends org.omg.CORBA.Object
{
    void Read(int numBytes, OctetSeqHolder bytes) throws GenericError;

    void Write(byte[] bytes) throws GenericError;

    void Close() throws GenericError;
}
