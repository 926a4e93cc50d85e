/*
 * Stores business context records in the metadata repository as a Group object and also as
 * serialized content in a folder. Each record's object carries a note holding its properties as a
 * storage string, an Extension holding its uid, and a custom association to a text store with its
 * folder path. load adds the folder path, id and URL from the object's parent folder to what the
 * base class returns. writeToStore updates an object found in the target folder, rejects one found
 * elsewhere, or creates a new one; removeFromStore deletes the children, then the object, then the
 * folder copy.
 */
package com.ralnoro.ci.services.common.persistence.persisters;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.error.ServicesException;
import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.persistence.Persister;
import com.ralnoro.ci.services.common.persistence.Search;
import com.ralnoro.ci.services.common.persistence.entity.BusinessContextRecord;
import com.ralnoro.ci.services.common.persistence.repository.FolderUtil;
import com.ralnoro.ci.services.common.persistence.repository.NoteUtil;
import com.ralnoro.ci.services.common.persistence.repository.OmrUtil;
import com.ralnoro.ci.services.common.persistence.search.BusinessContextSearch;
import com.ralnoro.ci.services.common.persistence.serialization.SerialContent;
import com.ralnoro.ci.services.common.util.PathUtil;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.metadata.remote.CustomAssociation;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.PrimaryType;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.util.UsageVersion;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class BusinessContextPersister extends RepositoryPersister<BusinessContextRecord> implements Persister<BusinessContextRecord> {

   private static Logger logger = Logger.getLogger(BusinessContextPersister.class);

   public BusinessContextPersister(String persistentClass) {
      super(persistentClass);
      useLockService = "BC";
   }


   @Override
   public Search createSearch() {
      errorIfNoContext();
      return new BusinessContextSearch();
   }

   @Override
   public BusinessContextRecord load(String uid, Boolean readOnly) {
      // A null result from the base load is returned as is, with no repository lookup.
      BusinessContextRecord bcr = super.load(uid, readOnly);

      if (bcr != null) {
         try {
            MetadataInterface mi = loadMetadata(uid);
            FolderInterface folder = mi.getParent();
            bcr.setRootDataFolderPath(PathUtil.toStandardFormat(folder.getPath()));
            bcr.setRootDataFolderPathMetadataId(folder.getReposId());
            bcr.setProperty("rootDataFolderUrl", "SBIP://METASERVER/" +folder.getPath() + "(Folder)");
         } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new PersistenceException(Errors.failedToLoad(uid));
         }
      }
      return bcr;
   }

   //________________________________________________________________________________________________
   //
   //   O M R   P E R S I S T   M E T H O D S
   //________________________________________________________________________________________________

   @Override
   protected String getDefaultFolderName() {
      return "Products/SAS Customer Intelligence/Business Contexts";
   }

   @Override
   protected String getMetadataType() {
      // Matches the object type passed to newMetadata when writeToStore creates a new record.
      return "Group";
   }

   @Override
   public String getPublicType() {
      return "CIBusinessContextRecord";
   }

   @Override
   protected boolean writeToStore(BusinessContextRecord bcr) {
      boolean saved = false;
      try {
         FolderInterface mdFolder = getTargetFolder(null, bcr.getUid(), bcr.getRootDataFolderPath());
         OMIRepositoryInterface omr = (OMIRepositoryInterface)mdFolder.getRepository();
         MetadataInterface mi = loadMetadata(bcr.getUid());
         PrimaryType entity = null;

         // Date and user are set before any NoteUtil.toStorageString call below, so the stored
         // note includes them.
         bcr.setDateModified(new Date(System.currentTimeMillis()));
         String user = ServiceContext.get().getUserDisplayName();

         // An empty display name leaves the previous whoModified value unchanged.
         if (!StringUtil.isEmpty(user)){
            bcr.setWhoModified(user);
         }


         if ( mi != null ) {
            FolderInterface parentFolder = mi.getParent();

            // An existing record may only be saved back to the folder it already lives in; a
            // different target folder ends in illegalMove.
            if ( parentFolder.getReposId().equals(mdFolder.getReposId()) ) {
               entity = (PrimaryType)mi.getRepositoryEntity();

               // Extension
               List<?> extensions = entity.getExtensions();

               if ( !extensions.isEmpty()) {
                  // Only the first Extension is updated; when the list is empty, none is added for
                  // an existing record.
                  Extension target = (Extension)extensions.get(0);
                  target.setValue(bcr.getUid());
               }

               // TextStore
               List<?> notes = entity.getNotes();

               if ( !notes.isEmpty() ) {
                  // For uid "abc" the note name is "abc:PropertyStorage"; if notes exist but none
                  // has this name, nothing is updated or added.
                  String noteName = bcr.getUid() + ":PropertyStorage";
                  for (Object obj : notes) {
                     TextStore store = (TextStore)obj;
                     if ( noteName.equals(store.getName()) ) {
                        store.setStoredText(NoteUtil.toStorageString(bcr));
                     }
                  }
               } else {
                  // A property note is created only when the object has no notes at all.
                  entity.getNotes().add(
                     createTextStore( omr,
                                      bcr.getUid() + ":PropertyStorage",
                                      NoteUtil.toStorageString(bcr),
                                      "CIBusinessContextText",
                                      "CIBusinessContextText"));
               }

               bcr.setRootDataFolderPath(mdFolder.getPath());
               bcr.setRootDataFolderPathMetadataId(mdFolder.getReposId());
               bcr.setProperty("rootDataFolderUrl", "SBIP://METASERVER/" +mdFolder.getPath() + "(Folder)");
            } else {
               PersistenceException.logAndThrow(Errors.illegalMove(parentFolder.getPath(), mdFolder.getPath()));
            }
         } else {
             // New record
             mi = omr.newMetadata(null, bcr.getName(), "Group");
             // The public type and usage version 1.0 are set only at creation; existing objects
             // keep theirs.
             entity = (PrimaryType)mi.getRepositoryEntity();
             entity.setPublicType("CIBusinessContextRecord");
             entity.setUsageVersion(new UsageVersion(1,0).encode());
             entity.getNotes().add(createTextStore( omr,
                                                    bcr.getUid() + ":PropertyStorage",
                                                    NoteUtil.toStorageString(bcr),
                                                    "CIBusinessContextText",
                                                    "CIBusinessContextText"));
             // Extension
             Extension target = null;
             target = (Extension)omr.createMetadata( bcr.getUid(), "Extension" );
             target.setValue( bcr.getUid() );
             entity.getExtensions().add( target );
         }

         // Applied on both paths, so renaming a record also renames its metadata object.
         mi.setDescription(bcr.getDesc());
         mi.setName(bcr.getName());

         // Set ContextDefinitions
         if ( mdFolder != null ) {
            // Replaces all custom associations on every save with one that points at the current
            // folder path.
            updateCustomAssociation( entity, bcr.getUid(), mdFolder );
         }

         // OMR
         if ( mdFolder != null ){
            OmrUtil.saveToFolder(mi, mdFolder, "CIBusinessContextRecord");
            bcr.setRootDataFolderPath(mdFolder.getPath());
            bcr.setRootDataFolderPathMetadataId(mdFolder.getReposId());
         }

         // Folder
         SerialContent sc = SerialContent.create(bcr);
         // A second copy of the record goes to folder storage under its uid, separate from the
         // metadata object.
         FolderUtil.saveToFolder(sc, bcr.getUid());

         // Runs only after all changes to the object, its notes, extensions, associations, name
         // and description are made, so one update call covers them all.
         mi.update();
         mi.refresh();
         saved = true;
      } catch (Exception e) {
         logger.error(e.getMessage(), e);
         // Every exception is logged; ServicesException instances are rethrown unchanged, and
         // others are replaced by generalError.
         if (e instanceof ServicesException){
            throw (ServicesException)e;
         } else {
            PersistenceException.rethrow(Errors.generalError());
         }
      }

      return saved;
   }

   @Override
   protected boolean removeFromStore(String uid) {
      boolean omrRecordDeleted = false;

      try{
         MetadataInterface mi = loadMetadata(uid);
         Root entity = mi.getRepositoryEntity();
         // Notes, properties and extensions are deleted one by one before the object itself.
         deleteList(entity.getNotes());
         deleteList(entity.getProperties());
         deleteList(entity.getExtensions());

         mi.delete();
         mi.update();

         // Set once the metadata deletion has been sent, so a later folder-storage failure is
         // reported as orphanRecord and an earlier one as deleteFailed.
         omrRecordDeleted = true;
         FolderUtil.deleteFromFolder(uid);
      } catch (Exception e) {
         if (omrRecordDeleted){
            PersistenceException.throwNew(Errors.orphanRecord(uid));
         } else {
            PersistenceException.throwNew(Errors.deleteFailed(uid));
         }
      }

      return true;
   }

   private void updateCustomAssociation(PrimaryType pt, String uid, FolderInterface fi) throws Exception {
      // Uses the foundation repository from ServiceContext rather than the target folder's
      // repository that writeToStore uses.
      OMIRepositoryInterface omr = ServiceContext.get().getFoundationRepository();

      pt.getCustomAssociations().clear();

      // Stores the folder path in a text store named uid + ":RootFolderStorage"; for uid "abc"
      // that is "abc:RootFolderStorage".
      TextStore pathStore = createTextStore( omr,
                                             uid + ":RootFolderStorage",
                                             fi.getPath(),
                                             "CIBusinessContextText",
                                             "CIBusinessContextText");
      CustomAssociation ca = (CustomAssociation)omr.createMetadata( "ContextDefinitions_" + uid,
                                                                    "CustomAssociation" );
      ca.getAssociatedObjects().clear();
      ca.getAssociatedObjects().add( pathStore );

      pt.getCustomAssociations().add(ca);
   }

   private void deleteList(List<Root> children) throws Exception {
   // Walks from the last index down, so the indices stay valid if deleting an element also removes
   // it from this list.
   for (int i = children.size() -1 ; i >= 0 ; i--){
            children.get(i).delete();
      }
   }
}
