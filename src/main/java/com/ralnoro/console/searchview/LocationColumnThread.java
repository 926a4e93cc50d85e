/*
 * Fills in the location column of a search results table on a background thread. For each result
 * object it finds the object's row, works out a display path, stores it in the location column,
 * and queues a refresh of that row on the Swing event thread. Before the loop, run builds a map
 * from short repository IDs to repositories. Objects in virtual folders are resolved to a
 * repository through that map, while folder-contained objects use the parent of their own path
 * URL. stopThread only clears isActive, which the loop reads after each processed object, so a
 * stop takes effect between objects.
 */
package com.ralnoro.console.searchview;

import com.ralnoro.console.folderview.visuals.TableAbstractColumn;
import com.ralnoro.console.plugins.CustomTableInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.VirtualFolderManager;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.sasfolders.SASFoldersUtil;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Class that fetches the location of the objects passed in, and then
 * notifies the table to update the rows containing the objects.
 */

public class LocationColumnThread extends Thread
{

   TableColumnLocation _column;
   ServerInterface _server;
   ResultsTable _searchTable;
   TableAbstractColumn[] _columnModels;
   List<PublicObjectInterface> _resultsList;
   /**
    * Keyed by the short repository ID that buildRepositoryMap cuts from each repository's default
    * ID; filled once at the start of run.
    */
   HashMap reposMap;
   CustomTableInterface customTable;
   /**
    * Set true when run starts and false when run ends or stopThread is called.
    */
   boolean isActive = false;

   public LocationColumnThread(TableColumnLocation locColumn, ServerInterface server, ResultsTable searchTable, List<PublicObjectInterface> searchResultsList,
                               TableAbstractColumn[] colModel)
   {
      setName("LOCATION THREAD");
      _column = locColumn;
      _server = server;
      _searchTable = searchTable;
      _columnModels = colModel;
      _resultsList = searchResultsList;
      reposMap = new HashMap();
   }

   public boolean isActive()
   {
      return isActive;
   }

   public void stopThread()
   {
      isActive = false;
   }

   public void run()
   {
      // Set before any work so that isActive() reports true for the whole run.
      isActive = true;
      // The queued refresh runnables read this field rather than a local, so it must be set before
      // the loop.
      customTable = (CustomTableInterface) _searchTable.getComponent();

      // These persist across iterations, so if an object fails before they are reassigned, the
      // error message shows the previous object's type.
      String objectType = "";
      String objectId = "";
      int index = 0;

      // build repository map (short repos id is key, repository is value)
      try
      {
         // A failure here is only printed; the map stays empty or partly filled, and
         // virtual-folder lookups then yield a null repository.
         buildRepositoryMap();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      for (PublicObjectInterface po : _resultsList)
      {
         try
         {
            objectType = po.getTypeDescriptor().getTypeName();
            objectId = po.getIdentifier();
            // A result of -1 means the object is not in the table; the continue skips index++ and
            // the isActive check for that object.
            final int objIndex = _searchTable.findObjectIndexInTable(po);
            // object not found in table, so continue to next object
            if (objIndex == -1)
               continue;

            // Folder containment is tested first; the virtual-folder branch is reached only when
            // this test is false.
            if (SASFoldersUtil.isContainedByFolder(po))
            {
               PathUrl path = po.getPathUrl();
               if (path != null)
               {
                  // get parent pathUrl
                  PathUrl parentPathUrl = getParentPathUrl(path);
                  String displayPath = parentPathUrl.getDisplayPath();
                  // The value is stored from this worker thread; only the repaint is moved to the
                  // event thread.
                  _column.setLocationValue(objIndex, displayPath);
                  final int currIndex = objIndex;
                  SwingUtilities.invokeLater(new Runnable()
                  {
                     public void run()
                     {
                        LocationColumnThread.this.customTable.refreshRow(currIndex);
                     }
                  });
               }
            }
            else if (SASFoldersUtil.isContainedByVirtualFolder(po.getTypeDescriptor().getTypeName(), _server))
            {
               // Returns null when the identifier's first 8 characters match no key built from the
               // repository list.
               OMIRepositoryInterface repos = getVirtualObjectRepository(objectId);
               String displayPath = VirtualFolderManager.getDefaultPath(po
                  .getTypeDescriptor().getTypeName(), repos);
               _column.setLocationValue(objIndex, displayPath);
               final int currIndex = objIndex;
               SwingUtilities.invokeLater(new Runnable()
               {
                  public void run()
                  {
                     LocationColumnThread.this.customTable.refreshRow(currIndex);
                  }
               });
            }
         }
         catch (Exception e)
         {
            try
            {
               // Any failure for one object is reported to standard error and the loop moves on;
               // if getName itself throws RemoteException, nothing is printed.
               String message =
                  MessageFormat.format(
                     RB.getStringResource("LocationColumnThread.RetrieveLocation.Error.txt"),
                     objectType, po.getName(), e.getMessage());
               System.err.println(message);
            }
            catch (RemoteException e1)
            {
               // no op
            }
         }

         index++;
         // Checked only after a fully processed object, so a pending stop waits for the current
         // object's remote calls.
         if (!isActive)
            break;
      }
      // Cleared on both normal completion and a requested stop.
      isActive = false;

   }

   /**
    * Get the repository from the map based on the objectID
    *
    * @param objectID
    * @return
    */
   private OMIRepositoryInterface getVirtualObjectRepository(String objectID)
   {
      OMIRepositoryInterface repos = null;
      // first 8 chars are the short repos id
      String shortReposID = objectID.substring(0, 8);
      // A missing key leaves repos null.
      if (reposMap.containsKey(shortReposID))
      {
         repos = (OMIRepositoryInterface) reposMap.get(shortReposID);
      }
      return repos;
   }

   /**
    * Goes through repository list and builds a repository map for later use with repository objects in the search results table
    *
    * @throws ServiceException
    * @throws RemoteException
    */
   private void buildRepositoryMap() throws ServiceException, RemoteException
   {

      // Repositories come from the workspace metadata server, not from the _server given to the
      // constructor.
      ServerInterface server = Workspace.getWorkspace().getMetadataServer();
      List<RepositoryInterface> reposList = server.getRepositories(true);
      for (RepositoryInterface rs : reposList)
      {
         if (rs instanceof OMIRepositoryInterface)
         {
            String id = ((OMIRepositoryInterface) rs)
               .getDefaultRepositoryId();
            // 9 will strip the <repostype>. prefix from the id to just get the short hex id
            String shortReposId = id.substring(9);
            // A later lookup finds this entry only when the remainder after 9 characters equals
            // the first 8 characters of an object identifier.
            reposMap.put(shortReposId, (OMIRepositoryInterface) rs);
         }
      }
   }

   /**
    * Builds a folder path URL one level up. With a null name it returns a root path "/" with no
    * root tree; otherwise it keeps the repository, root tree and path, and drops the name.
    */
   public PathUrl getParentPathUrl(PathUrl objPathUrl)
   {
      if (objPathUrl.getName() == null)
         // myfolder
         return new PathUrl(objPathUrl.getRepository(), null, null, "/",
            "Folder");
      // select the part of the path without name and pieceList
      return new PathUrl(objPathUrl.getRepository(), objPathUrl.getRootTree(),
         objPathUrl.getPath(), null, "Folder");
   }

}
