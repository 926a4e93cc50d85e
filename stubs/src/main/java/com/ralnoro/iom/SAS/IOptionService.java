/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * service that sets the session's system options. */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SAS.IOptionServicePackage.SetErrorSeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;

public interface IOptionService extends org.omg.CORBA.Object
{
    /** Sets options; errorIndexes, errors and errorMessages receive one entry for each option not set. */
    void SetOptions(String[] names, String[] values, LongSeqHolder errorIndexes, SetErrorSeqHolder errors,
        StringSeqHolder errorMessages) throws GenericError;

    String GetOption(String name) throws GenericError;
}
