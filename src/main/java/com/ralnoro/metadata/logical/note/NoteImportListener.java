package com.ralnoro.metadata.logical.note;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.BIPTreeUtil;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.promotion.StatusMessageUtil;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The NoteImportListener provides logic for importing Note objects from a repository package.
 */

public class NoteImportListener extends AbstractImportListener
{
    // ------------------------------------------------------------------------
    // Class Event Handlers
    // ------------------------------------------------------------------------

    /**
     * Constructor.
     */
    public NoteImportListener(TransportableTypeInterface type)
    {
        super(type);
    }

       /**
        * Handle the specified imported objects and establish required associations
        *
        * @param operation the operation context
        * @param objects the list of objects imported in the operation
        */
       public int updateObjects(ImportOperationInterface operation, List objects)
           throws MetadataPromotionException
       {   
           int rc = 0;

           // Packages older than version 9200 store a note as a TextStore and must be converted to
           // a Note Document; newer packages already hold a Document and only need their
           // attributes refreshed by the loop further down.
           if ( operation.getPackageFileVersion() <  9200 )
           {
               String reposId = operation.getRepositoryID();                        
               // The template pulls the TextStore's associated objects and folder trees, which the
               // conversion moves onto the Document.
               String strTemplate = "<Templates><TextStore><Objects/><Trees/></TextStore></Templates>";
               String metadataType = "TextStore";

               MdObjectStore store;
               try
               {
                   store = operation.getStore();
               }
               catch (RemoteException e)
               {
                   throw new MetadataPromotionException(e);
               }

               for (Iterator iterator = objects.iterator(); iterator.hasNext();)
               {
                   ImportItemInterface noteItem = (ImportItemInterface) iterator.next();                
                   // Each item reports its own progress, so one failing note does not hide the
                   // status of the rest.
                   fireDisplayMessage(UtilMisc.getMessage(RB.getStringResource("NoteImportListener.PreviousStatusIndicator.fmt"), noteItem.getName()));

                   operation.getLogger().info(UtilMisc.getMessage(RB.getStringResource("NoteImportListener.PreviousUpgradeInfo.fmt"), noteItem.getName()));

                   try
                    {
                       // Create a Note document. This might be in the metadata server, or not
                       MdFactory m_Factory = store.getFactory(); // get the MdFactory
                       String id = noteItem.getTargetID();
                       // A missing or empty target ID means the item has not been mapped to an
                       // existing target object yet, so its package ID is used.
                       if ( (id == null) ||  (id.length() == 0) )
                           id  = noteItem.getID();
                       
                       TextStore tsNote = null;
                        Document doc = null;

                        // An object already cached in the store is stripped of its detail objects
                        // before the fresh server read below, so stale associations are not merged
                        // into it.
                        CMetadata  clientObj = store.getObject(id, true);
                        if(clientObj != null ){
                            //delete the details
                            store.deleteDetailMetadataObject (id);
                        }

                        // The result can be a Document (already converted) or a TextStore (needs
                        // conversion); any other type, or null, leaves doc null and the item is
                        // skipped without error.
                        CMetadata srvMeta = getNoteMetadataObject( operation.getStore(), metadataType, id,  strTemplate);

                       // check if there is a Note Document notes already in the target path
                       if( srvMeta instanceof Document )
                       {
                           // just udpate it
                           doc = (Document)srvMeta;
                           // The return value is ignored because updateAttributes writes its own
                           // changes to the server.
                           updateAttributes( doc, operation  ); 
                           
                       }

                       else if(srvMeta instanceof TextStore ) 
                       {
                           // The TextStore is kept and becomes a note of the Document, so it must
                           // not be deleted here.
                           tsNote = (TextStore)srvMeta;
                           
                           // lets try hard to find the document in the targt tree 
                           doc = getDocumentBasedOnObjectPath(noteItem, tsNote, doc);
                           
                           if( doc == null ) {
                               // try resolving the location based on the targetPath
                               doc = getDocumentBasedOnPath(operation, store, noteItem, m_Factory,doc);
                           }                           
                           
                           if( doc == null )
                               // create the Document
                               doc =    (Document) m_Factory.createComplexMetadataObject(store, noteItem.getName(), "Document", reposId.substring(9,17) );

                           // setup all the stuff..
                           int localrc = setupNewNoteDocument( operation, tsNote, doc );
                           // A nonzero code rolls back only this note by deleting its Document;
                           // the code is OR-ed into rc so the caller still sees the failure.
                           if ( localrc != 0 )
                           {    // skip the rest
                              rc |= localrc;
                            
                              if (doc != null)
                                  doc.delete();
                              //skip the rest of the loop (proceed to the next note Item)
                              continue; 
                           }
                           
                       }
                     
                        // Writing only when the object changed avoids a server round trip for
                        // notes that were already current.
                        if (doc!= null && doc.objectModified())
                            doc.updateMetadataAll();

                       // The target ID is recorded so later listeners and associations resolve to
                       // the Document, not to the old TextStore.
                       if ((doc!= null) && (noteItem.getTargetID() == null || !noteItem.getTargetID().equals(doc.getId())))
                             noteItem.setTargetID(doc.getId());

                    }
                    catch (RemoteException re)
                    {
                        String type = noteItem.getTypeInterface().getDisplayType();
                        String name = noteItem.getName();
                        operation.getLogger().error(
                           UtilMisc.getMessage(RB.getStringResource("NoteImportListener.errorConvertingMetadata.txt"), type, name), re);
                        // Bit 0x08 marks an error on this item; OR-ing keeps earlier bits, and the
                        // loop continues with the next note.
                        rc |= 0x08;
                        continue;
                    }
                    catch (MdException e)
                    {
                        String type = noteItem.getTypeInterface().getDisplayType();
                        String name = noteItem.getName();
                        operation.getLogger().error(
                           UtilMisc.getMessage(RB.getStringResource("NoteImportListener.errorConvertingMetadata.txt"), type, name), e);
                        rc |= 0x08;
                        continue;
                    }
                    

                    
                    if (operation.getLogger().isInfoEnabled())
                        operation.getLogger().info(RB.getStringResource("NoteImportListener.PreviousVersionImportInfo.txt"));
               }
               // Old-format packages return here and never reach the attribute loop below.
               return rc;  
           }

           for (Iterator iterator = objects.iterator(); iterator.hasNext();)
           {
               ImportItemInterface noteItem = (ImportItemInterface) iterator.next();

               fireDisplayMessage(StatusMessageUtil.createUpdatingMessage(noteItem.getTypeInterface(),
                   noteItem.getName()));

               operation.getLogger().info(UtilMisc.getMessage(
                   RB.getStringResource("NoteImportListener.MetadataInfo.fmt"),
                   noteItem.getName()));

               boolean bMetadataChanged = false;
                   try
                   {
                       String id = noteItem.getTargetID();
                       if (id == null || id.length() == 0)
                       {
                           id = noteItem.getID();
                       }

                       // This throws MdException when the object is not a Document, which is
                       // logged like any other per-item failure.
                       Document docNote = getNoteMetadataObject(operation.getStore(),
                             noteItem, id);
                        
                       bMetadataChanged = updateAttributes(docNote, operation);
                       
                       // updateAttributes already writes the changes and then returns false, so
                       // this block normally does not run.
                       if (bMetadataChanged)
                       {
                           bMetadataChanged = false;
                           docNote.updateMetadataAll();
                       }
                   }
                   catch (MdException e)
                   {
                       String type = noteItem.getTypeInterface().getDisplayType();
                       String name = noteItem.getName();
                       operation.getLogger().error(
                           UtilMisc.getMessage(RB.getStringResource("NoteImportListener.errorValidatingMetadata.fmt"), type, name), e);
                       // The failure is recorded in rc while the remaining items are still
                       // processed.
                       rc |= 0x08;
                   }
                   catch (RemoteException e)
                   {
                       String type = noteItem.getTypeInterface().getDisplayType();
                       String name = noteItem.getName();
                       operation.getLogger().error(
                           UtilMisc.getMessage(RB.getStringResource("NoteImportListener.errorValidatingMetadata.fmt"), type, name), e);
                       rc |= 0x08;
                   }
           }

           return rc;

       }

    private Document getDocumentBasedOnPath(ImportOperationInterface operation,
          MdObjectStore store, ImportItemInterface noteItem,
          MdFactory m_Factory, Document doc) throws RemoteException,
          MdException
    {
       String[] path = noteItem.getTargetPath(); 
       // The object path is the target folder path with the note name appended, for example
       // ["Shared Data", "Notes"] plus "Memo" gives three elements.
       String[] objectPath = new String[path.length+1];
       System.arraycopy(path, 0, objectPath, 0, path.length);
       objectPath[path.length] = noteItem.getName();
       
       if(objectPath != null && objectPath.length > 0)
       {

           String reposID = operation.getRepositoryID(); 
           // The first path element names the root folder; a null ID is passed on when no root
           // folder has that name.
           String rootFolderID = getRootFolderID(operation, objectPath[0]);  
           String xmlSelect = BIPTreeUtil.buildXMLSelectForObject(objectPath, noteItem.getTypeInterface().getPublicType(), rootFolderID);

           MdFactory factory = operation.getMetadataFactory();
           Map objectMap = BIPTreeUtil.searchForObject(factory, xmlSelect, reposID, noteItem.getTypeInterface().getMetadataType(), operation.isProjectRepository());
           
           if(objectMap != null)
           {
               // The found object's ID is used to create a Document bound to that existing server
               // object, not a new one.
               String targetID = (String)objectMap.get("Id");

               doc =    (Document) m_Factory.createComplexMetadataObject(store, noteItem.getName(), "Document", targetID );
               
           }
       }
       return doc;
    }

       public boolean updateAttributes(Document docNote, ImportOperationInterface operation) throws RemoteException, MdException
       {
           boolean bMetadataChanged = false;
           
           PromotionUtil.updateProductInfo(docNote, operation);
           // This is always true because updateProductInfo is assumed to change the object, so the
           // public-type and version checks below cannot prevent a write.
           bMetadataChanged = true;
           
           boolean publicTypeChanged = UtilMetadata.setPublicType(docNote, "Note");
           if (publicTypeChanged)
           {
            bMetadataChanged = true;
            }

            boolean usageVersionChanged = UtilMetadata.setUsageVersion(docNote, com.ralnoro.metadata.logical.note.Note.CURRENT_VERSION);
            if (usageVersionChanged)
            {
                    bMetadataChanged = true;
            }

            // The write happens here, and false is returned afterward, so callers do not write the
            // same changes a second time.
            if (bMetadataChanged)
            {
                    bMetadataChanged = false;
                    docNote.updateMetadataAll();
            }
           return bMetadataChanged;
       }

    
     /**
     * Get a saved Note document object with specified
     * fqid.
     *
     * @param store MdObjectStore for object.
     * @param type type of object being retrieved.
     * @param fqid ID of object.
     * @param template metadata template for OMI call.
     * @return Note document with specified attributes.
     */    
     private CMetadata getNoteMetadataObject (MdObjectStore store, String type, String fqid, String template)
         throws MdException, RemoteException
     {

         // These option flags are passed unchanged to the OMI call; the same value is used in both
         // lookups.
         int options = 268;

         CMetadata object = store.getFactory().getOMIUtil().getMetadataAllDepths (store, type, fqid, null, null, template,
                                                         options);

         return object;                                           
     }

    /**
     * Get a saved Note document object with specified
     * fqid.
     *
     * @param store MdObjectStore for object.
     * @param fqid ID of object.
     * @return Note document with specified attributes.
     */
    private Document getNoteMetadataObject(MdObjectStore store, ImportItemInterface importItem, String fqid)
        throws MdException, RemoteException
    {
        String type = importItem.getTypeInterface().getMetadataType();

        String template =
            "<Templates><Document><Objects/><Trees/></Document></Templates>";

        int options = 268;

        CMetadata object = store.getFactory().getOMIUtil().getMetadataAllDepths(store, type, fqid, null, null, template,
                                                        options);

        if (object instanceof Document)
        {
            return (Document)object;
        }
        else
        {
            // Any type other than Document, or no object at all, is an error.
            throw (new MdException(
                "Invalid type returned from metadata for Note: " +
                (object == null ? null : object.getCMetadataType())));
        }
    }

    private int setupNewNoteDocument(ImportOperationInterface operation, TextStore ts, Document doc)  throws RemoteException, MdException
    {
        int returnCode = 0; // init return code to success

        // set up Note doc
        List objList = ts.getObjects();

        doc.setDesc(ts.getDesc());
        doc.setPublicType("Note");
        // This hard-coded usage version differs from Note.CURRENT_VERSION; updateAttributes may
        // later change it when the Document is updated.
        doc.setUsageVersion("1000000.0");
        doc.setTextRole("Note");
        doc.setURI("");
        
        // create associations

        AssociationList docObjects = doc.getObjects();

          // The Document takes over every object the TextStore annotated; the TextStore's list is
          // cleared further down.
          for( int j=0; j < objList.size(); j++ )
               docObjects.add( objList.get(j ) );

        

        //setup the Extensions - remove duplicate Extensions
        List extensions = new ArrayList();
        List docExtensions = doc.getExtensions();

          for (Iterator iterator = ts.getExtensions().iterator(); iterator.hasNext();)
               {
               Extension noteExtension = (Extension) iterator.next();
               String uniqueExtIdentifier = generateUniqueIdentiferForExtension(noteExtension);

               // search the Doc extension array and see if there is an extension with the same
               // unique identifier as the current Note extension.
               boolean found = false;

               // An extension is treated as a duplicate when its name and value key matches any
               // existing Document extension under collator comparison, not plain string equality.
               for (Iterator iterator2 = docExtensions.iterator(); iterator2.hasNext() && !found;)
               {
                   Extension docExtension = (Extension) iterator2.next();
                   String  docUniqueExtension =  generateUniqueIdentiferForExtension(docExtension);
                   // This creates a new collator on every inner iteration, so its cost grows with
                   // the product of both extension counts.
                   SASStringComparator collator = SASCollatorFactory.createCollator();

                   if (collator.compare(docUniqueExtension, uniqueExtIdentifier) == 0)
                   {
                        found = true;
                   }

                }
               if (found == false)
               {
                    extensions.add(noteExtension);
               }
          }

          // Each extension that is not a duplicate is recreated on the Document, and the original
          // TextStore extension is then deleted, so the extension moves from one object to the
          // other.
          for( int i=0; i < extensions.toArray().length; i++ )
          {
             Extension exten = (Extension)extensions.get(i);
             
               String reposId = operation.getRepositoryID();
               // The new extension is created in the original extension's object store, using
               // characters 9 through 16 of the repository ID as its ID.
               Extension newExt = (Extension) doc.getObjectStore().getFactory().createComplexMetadataObject(
                   exten.getObjectStore(),
                   exten.getName(), "Extension", reposId.substring(9,17));

               docExtensions.add( newExt );
               newExt.setDesc(exten.getDesc());
               newExt.setExtensionType(exten.getExtensionType());
               try
               {
                   newExt.setValue(exten.getValue());
               }
               catch (ServiceException e)
               {
                   throw new MdException(e);
               }

               exten.delete();
          }

           // move the associations from the TextStore to the Note document
           ts.getObjects().removeAllElements();
           // Any existing notes on the Document are replaced, so the converted TextStore becomes
           // its only note.
           doc.getNotes().removeAllElements();
           doc.getNotes().add(ts);  // keep the TextStore as a note of the document

           List folderList = ts.getTrees();

           // Only the first folder is moved; the TextStore's other folder links are cleared with
           // it.
           if (folderList.size() > 0 )
           {
               Tree folder = (Tree)folderList.get(0 );
               doc.getTrees().add( folder );
               ts.getTrees().removeAllElements();
           }

           // Clearing the public type keeps the TextStore from being treated as a standalone Note
           // after conversion.
           ts.setPublicType("");

          
        return returnCode;
    }

       /**
        * This method builds a unique identifier for this extension  using
        * the extension name and value that can be used to check if the extension
        * is unique or not.
        *
        * @param extension the Extension in current mode
        * @return a unique identifier for the extension name and value
        *
        */
       private String generateUniqueIdentiferForExtension(Extension extension) throws RemoteException
       {
           // The separator keeps name and value apart, so name "a" with value "b::" and name
           // "a::b" with no value both give "a::b::" and are seen as equal; a null part becomes
           // empty.
           String seperator =  "::";
           StringBuffer out = new StringBuffer();

           // the extension name
           String name = extension.getName();

           if (name != null)
           {
               out.append(name);
           }

           // add the seperator string
           out.append(seperator);

           // the extension value
           String extensionValue = extension.getValue();

           if (extensionValue != null)
           {
               out.append(extensionValue);
           }
           return out.toString();
       }

       /**
        * Returns the RootFolderObjectId for the given named root folder.
        *
        * @param folderName the name of the root folder
        * @return the RootFolderObjectId of the named root folder
        */
       private String getRootFolderID(ImportOperationInterface operation, String folderName) throws RemoteException, MdException
       {
           // Obtain the root object name and ids for all the root folders
           Map _rootFoldersMap =  BIPTreeUtil.getMapOfRootFolders(operation.getMetadataFactory());

           if (_rootFoldersMap == null)
           {
               return null;
           }

           Iterator iter = _rootFoldersMap.entrySet().iterator();
           while(iter.hasNext())
           {
               Map.Entry entry = (Map.Entry)iter.next();
               String name = (String)entry.getValue();
               // The map holds IDs as keys and folder names as values, so the key of the first
               // name that matches is returned.
               if (name.equals(folderName))
                   return (String)entry.getKey();
           }
           return null;
       }
    
    /*
     * Try to find the note document among the members of the note's folder.
     */
    private Document getDocumentBasedOnObjectPath( ImportItemInterface noteItem, TextStore tsNote, Document doc ) throws RemoteException, MdException
    {
         //so we don't have a piece of metadata object repeseting this note metadata
     
        //lets try to find the Note Document in the target SystemFolder

        List folderList = tsNote.getTrees();
        if( folderList.size() > 0 )
        {
            Tree folder = (Tree)folderList.get( 0 ); 
            List siblings = folder.getMembers();
            
            // try to find a matching document
            for(Iterator iterator2 = siblings.iterator(); iterator2.hasNext() && doc == null; ) 
            {
                Root object = (Root)iterator2.next();
                if(object instanceof Document)
                {
                    Document potentialTarget = (Document)object;
      
                    // A null public type is checked first, so Documents without a public type are
                    // skipped instead of throwing.
                    if(     (   potentialTarget.getPublicType() != null )     
                            && (potentialTarget.getPublicType().equals(noteItem.getTypeInterface().getPublicType())) 
                            && (noteItem.getName().equals(potentialTarget.getName()) ))
                       // we have a match
                           doc = potentialTarget;
                }
            }
        }
        return doc;
    }
}
