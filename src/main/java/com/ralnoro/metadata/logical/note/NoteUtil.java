package com.ralnoro.metadata.logical.note;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.common.PrivateObjectImportUtility;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * NoteUtil provides helper methods for Notes.
 */
public class NoteUtil
{
    /** Template used to retreive Note hierarchy. */
    public static final String NOTE_GET_TEMPLATE =
        "<Templates>" +
            "<Document>" +
                "<Objects/>" +
                "<Notes/>" +
                "<Trees/>" +
            "</Document>" +
            "<TextStore>" +
                "<Objects/>" +
                "<Trees/>" +
            "</TextStore>" +
        "</Templates>";

    /**
     * Builds a list of all Notes on the given root object.
     *
     * @param mdRoot Root object to query for dependent data.
     * @return List of Note objects for the specified root object; an empty list is returned if no notes are found.
     * @throws MdException is thrown on error.
     */
    public static List getDependentNotes(Root mdRoot)
        throws MdException, RemoteException, LogicalTypeException
    {
        List lLogicalNotes = new ArrayList();
        List lNotes = mdRoot.getDocuments();
        Iterator iterNotes = lNotes.iterator();
        while (iterNotes.hasNext())
        {
            Document mdNote = (Document) iterNotes.next();
            // Only attached Documents whose public type is Note are included; the constant is
            // compared first, so a null public type is skipped safely.
            if ("Note".equals(mdNote.getPublicType()))
            {
                // use PrivateObjectImportUtility to handle metadata factory registration and initialization
                SimpleLogicalObjectInterface lo = PrivateObjectImportUtility.getLogicalFromJOMAObject(mdNote);
                
                // Documents that cannot be turned into a logical object are left out, not
                // reported, so the list can be shorter than the number of Note documents.
                if (lo != null)
                {
                    lLogicalNotes.add(lo);
                }
            }
        }
        return lLogicalNotes;
    }
}
