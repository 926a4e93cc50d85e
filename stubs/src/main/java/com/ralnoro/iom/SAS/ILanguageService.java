/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * service that takes submitted code and gives back its log and listing. */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SAS.ILanguageServicePackage.CarriageControlSeqHolder;
import com.ralnoro.iom.SAS.ILanguageServicePackage.LineTypeSeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;

public interface ILanguageService extends org.omg.CORBA.Object
{
    void Submit(String code) throws GenericError;

    void SubmitLines(String[] code) throws GenericError;

    void FlushLogLines(int numLines, CarriageControlSeqHolder carriageControls, LineTypeSeqHolder lineTypes,
        StringSeqHolder lines) throws GenericError;

    void FlushListLines(int numLines, CarriageControlSeqHolder carriageControls, LineTypeSeqHolder lineTypes,
        StringSeqHolder lines) throws GenericError;

    IStoredProcessService StoredProcessService() throws GenericError;
}
