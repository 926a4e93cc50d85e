/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * service for the server's files and filerefs. */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SAS.IFileServicePackage.ListFilesMode;
import com.ralnoro.iom.SAS.IFileServicePackage.TypeCategorySeqHolder;
import com.ralnoro.iom.SASIOMDefs.DateTimeSeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;

import org.omg.CORBA.StringHolder;

public interface IFileService extends org.omg.CORBA.Object
{
    IFileref AssignFileref(String name, String engine, String path, String options, StringHolder assignedName)
        throws GenericError;

    void DeassignFileref(String name) throws GenericError;

    IFileref UseFileref(String name) throws GenericError;

    String FullName(String name, String directory) throws GenericError;

    String MakeDirectory(String parent, String name) throws GenericError;

    void DeleteFile(String path) throws GenericError;

    void ListFiles(String directory, ListFilesMode mode, boolean[] fieldMask, StringHolder listedPath,
        StringSeqHolder names, StringSeqHolder types, TypeCategorySeqHolder categories, LongSeqHolder sizes,
        DateTimeSeqHolder modified, StringSeqHolder properties) throws GenericError, InvalidFieldMask;
}
