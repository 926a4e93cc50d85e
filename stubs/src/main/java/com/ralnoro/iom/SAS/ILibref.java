/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): an
 * assigned libref. */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfLongHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfStringHolder;

public interface ILibref extends org.omg.CORBA.Object
{
    String Name();

    /**
     * The levels of the library: for each level its engine, its physical path, and the names and
     * values of its information.
     */
    void LevelInfo(boolean[] fieldMask, StringSeqHolder engineNames, VariableArray2dOfLongHolder infoPropertyTypes,
        LongSeqHolder levels, StringSeqHolder physicalNames, VariableArray2dOfStringHolder infoPropertyNames,
        VariableArray2dOfStringHolder infoPropertyValues) throws GenericError;
}
