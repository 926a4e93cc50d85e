/*
 * Gathers the objects tied to a note being exported so the export can carry them along. For
 * relationship type 0 it loads the note's Document into a temporary object store and collects
 * dependent notes and documents. For type 1 it collects the logical objects that use the note. Any
 * other type yields an empty list, and remote or metadata failures surface as
 * LogicalTypeException.
 */
package com.ralnoro.metadata.logical.note;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.RelatedObjectsInterface;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.common.PrivateObjectImportUtility;
import com.ralnoro.metadata.logical.document.DocumentUtil;
import com.ralnoro.metadata.promotion.DefaultExportItem;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoteExportItem extends DefaultExportItem implements RelatedObjectsInterface
{

   /**
    * Constructor.
    * @param name
    * @param id
    * @param type
    */
   public NoteExportItem(String name, String id, TransportableTypeInterface type)
   {
      super(name, id, type);
   }

   /**
    * @see com.ralnoro.metadata.logical.RelatedObjectsInterface#getRelatedObjects(int)
    */
   public List getRelatedObjects(int relationshipType) throws LogicalTypeException
   {
      List relatedObjects = new ArrayList();
      try
      {
         MdFactory factory = _exportOperation.getMetadataFactory();

         if (relationshipType == 0)
         {
            int iOptions = 268;
            // Each branch makes its own store, so the finally block can dispose of it whatever the
            // outcome.
            MdObjectStore mdStore = factory.createObjectStore(null, "NoteExportItem.getRelatedObjects");
            try
            {
               // The template loads the Objects, Notes and Trees associations of the Document,
               // plus Objects and Trees of any TextStore reached from it.
               Document note = (Document)factory.getOMIUtil().getMetadataAllDepths(mdStore, "Document", getID(), null, null,
                     "<Templates>" + "<Document><Objects/><Notes/><Trees/></Document>" + "<TextStore><Objects/><Trees/></TextStore>"
                           + "</Templates>", iOptions);
               if (note == null)
               {
                  // A missing object fails the call instead of returning an empty list.
                  throw new LogicalTypeException("Couldn't find corresponding metadata object for note \"" + getName() + "\".");
               }

               // get notes and add them to this list
               relatedObjects.addAll(NoteUtil.getDependentNotes(note));
               // Dependent documents are appended after the notes, and addAll does not remove
               // entries found by both calls.
               relatedObjects.addAll(DocumentUtil.getDependentDocuments(note));
            }
            catch (MdException mde)
            {
               throw new LogicalTypeException(mde);
            }
            finally
            {
               // Runs even when the lookup throws, so the fetched objects are released either way.
               mdStore.dispose();
            }
         }

         else if (relationshipType == 1)
         {
            int iOptions = 268;
            MdObjectStore mdStore = factory.createObjectStore(null, "NoteExportItem.getRelatedObjects");
            try
            {
               Document note = (Document)factory.getOMIUtil().getMetadataAllDepths(mdStore, "Document", getID(), null, null,
                     "<Templates>" + "<Document><Objects/><Notes/><Trees/></Document>" + "<TextStore><Objects/><Trees/></TextStore>"
                           + "</Templates>", iOptions);
               if (note == null)
               {
                  throw new LogicalTypeException("Couldn't find corresponding metadata object for note \"" + getName() + "\".");
               }

               // collect the logical objects that use this note
               List usedByObjects = note.getObjects();
               Iterator iterator = usedByObjects.iterator();
               while (iterator.hasNext())
               {
                  Root metadataObject = (Root)iterator.next();
                  SimpleLogicalObjectInterface logicalObj = PrivateObjectImportUtility
                        .getLogicalFromJOMAObject(metadataObject);
                  // Metadata objects with no logical counterpart are skipped rather than failing
                  // the export.
                  if (logicalObj != null)
                  {
                     relatedObjects.add(logicalObj);
                  }
               }
            }
            catch (MdException mde)
            {
               throw new LogicalTypeException(mde);
            }
            finally
            {
               mdStore.dispose();
            }
         }

         return relatedObjects;

      }
      catch (RemoteException e)
      {

         // Remote errors from creating the store or reading the note are wrapped, so callers only
         // ever see LogicalTypeException.
         throw new LogicalTypeException(e);
      }

   }
}
