/*
 * Wraps one public object from the folder service as a row element of a folder table, and derives
 * other views of it on demand. The logical object, the metadata Root, a copy of that Root in its
 * own store and the folder-model node are each cached after first use. A failed lookup returns
 * null and leaves the cache empty, so the next call tries again. setPublicObjectInterface clears
 * all of these caches. refreshObjectFromServer reloads the folder node, locates the Root again and
 * refreshes the logical object against it.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.plugins.ElementInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.visuals.ConsoleViewInterface;
import com.ralnoro.console.visuals.ConsoleViewManager;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeIconInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.logical.visuals.UtilGui;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.publicobject.BasePublicObject;
import com.ralnoro.services.information.publicobject.DetailsProcessorInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.sasfolders.ContainerNode;
import com.ralnoro.services.information.sasfolders.FolderModelInterface;
import com.ralnoro.services.information.sasfolders.ModelConfiguration;
import com.ralnoro.services.information.sasfolders.PublicObjectNodeInterface;
import com.ralnoro.services.information.sasfolders.SASFoldersModel;
import com.ralnoro.services.information.sasfolders.SASFoldersUtil;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;

public abstract class TableItem implements ElementInterface
{
  /**
   * The node whose _itemList holds this item. It is returned by getNode and asked to repaint the
   * row after a refresh.
   */
  private BIAbstractNode _parent;

  private Root _root;

  /**
   * Copy of _root in a separate store. It is the object handed to the property tab factory.
   */
  private Root _rootCopy;

  private LogicalObjectInterface _loi;

  /**
   * Modify date from the details interface. It stays null when there is no details interface, and
   * getLastUpdated then substitutes the current time.
   */
  private Date _lastUpdated;

  private PublicObjectInterface _poi;

  protected PublicObjectNodeInterface _pnode;

  protected DetailsProcessorInterface _detailsInterface;
  
  /**
   * Only read through getCorrespondingNode. Nothing in this class assigns it.
   */
  protected BIAbstractNode _correspondingNode;

  protected TableItem(BIAbstractNode parent, PublicObjectInterface member)
  {
    _parent = parent;
    _poi = member;
    try
    {
      // On failure _detailsInterface stays null, and name, description and modify date calls later
      // fall back, so the item still builds.
      _detailsInterface = (DetailsProcessorInterface) _poi.getProcessorInterface(DetailsProcessorInterface.class.getName());
    }
    catch (ServiceException e)
    {
      e.printStackTrace();
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
    
    updateLastUpdated();
  }

  protected void updateLastUpdated()
  {
    // Without a details interface the previous value is kept, which is null right after
    // construction.
    if (_detailsInterface != null)
      try
      {
        _lastUpdated = _detailsInterface.getModifyDate();
      }
      catch (ServiceException e)
      {
        Workspace.getDefaultLogger().error(
            "com.ralnoro.console.folderview.visuals.TableItem.updateLastUpdated could not get last update date from server, using current date: " + e.getCause());
        _lastUpdated = new Date();
      }
      catch (RemoteException e)
      {
        // A remote failure falls back to the current date in the same way, but without a log
        // entry.
        _lastUpdated = new Date();
      }
  }

  /**
   * Converts _poi on first use and caches the result. A failed conversion is logged and gives null
   * without caching, so a later call retries.
   */
  public LogicalObjectInterface getLogicalObjectInterface()
  {
    if (_loi == null && _poi != null)
    {
      try
      {
        _loi = LogicalTypesAndServicesAdapter.getInstance().convertToLogicalObject(_poi);
      }
      catch (Exception e)
      {
        Workspace.getDefaultLogger().error(e.getLocalizedMessage());
        return null;
      }
    }
    return _loi;
  }

  public PublicObjectInterface getPublicObjectInterface()
  {
    return _poi;
  }

  public void setPublicObjectInterface(PublicObjectInterface member) throws ServiceException, RemoteException
  {
    _poi = member;
    // Replacing the object also replaces the details interface and clears the cached views of the
    // previous object so they are fetched again on next use.
    _root = null;
    _rootCopy = null;
    _loi = null;
    _pnode = null;
    _detailsInterface = (DetailsProcessorInterface) _poi.getProcessorInterface(DetailsProcessorInterface.class.getName());
    updateLastUpdated();
  }

  /**
   * Loads the metadata object for _poi from the primary object store on first use. On a remote or
   * metadata error it logs and returns null, leaving _root empty for a retry.
   */
  public Root getRoot()
  {
    if (_root == null)
    {
      try
      {
        _root = LogicalTypesAndServicesAdapter.getInstance().convertToJOMAObject(RootNode.getPrimaryObjectStore(), _poi);
      }
      catch (RemoteException re)
      {
        Workspace.getDefaultLogger().error("com.ralnoro.console.folderview.visuals.TableItem:Could not get metadata object from server: " + re.getCause());
        return null;
      }
      catch (MdException mde)
      {
        Workspace.getDefaultLogger().error("com.ralnoro.console.folderview.visuals.TableItem:Could not get metadata object from server: " + mde.getCause());
        return null;
      }
    }
    return _root;
  }

  /**
   * Copies the object from getRoot into a new store and caches that copy. An error returns null
   * and is not logged.
   */
  public Root getMetadataObject()
  {
    if (_rootCopy == null)
    {
      try
      {
        _rootCopy = (Root) UtilMetadata.createANewStoreAndGetObjectIntoIt(getRoot());
      }
      catch (RemoteException e)
      {
        return null;
      }
      catch (MdException e)
      {
        return null;
      }
    }
    return _rootCopy;
  }

  public void delete()
  {

  }

  public void persist()
  {

  }

  /**
   * Returns the parent node that lists this item, not a node of its own.
   */
  public NodeInterface getNode()
  {
    return _parent;
  }

  public void setName(String strName)
  {

  }

  public String toString()
  {
    return getName();
  }

  /**
   * Gives an empty string when there is no details interface or the service call fails. A remote
   * failure is also shown to the user.
   */
  public String getName()
  {
    String name = "";
    try
    {
      if (_detailsInterface != null)
        name = _detailsInterface.getDisplayName();
    }
    catch (ServiceException e)
    {
      e.printStackTrace();
    }
    catch (RemoteException re)
    {
      UtilGui.displayRemoteException(re);
    }

    return name;
  }

  String getDescription()
  {
    try
    {
      if (_detailsInterface != null)
        return _detailsInterface.getDescription();
    }
    catch (ServiceException e)
    {
      e.printStackTrace();
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * If the type's icon interface reports that its icon is not loaded from the type, the logical
   * object supplies the icon. Otherwise the type descriptor does. Any exception, or a null icon,
   * yields the generic icon.
   */
  public Icon getIcon(int size)
  {
    Icon icon = null;
    try
    {
      if (_poi.getTypeDescriptor() != null)
      {
        String publicType = _poi.getTypeDescriptor().getTypeName();

        TypeInterface ti = Factory.getInstance().getTypeInterface(publicType);
        if (ti instanceof LogicalTypeIconInterface)
        {
          LogicalTypeIconInterface lti = (LogicalTypeIconInterface) ti;

          if (lti.isIconLoadedFromType() == false)
          {
            LogicalObjectInterface loi = getLogicalObjectInterface();
            if (loi != null)
            {
              icon = loi.getIcon();
            }
          }
          else
            icon = _poi.getTypeDescriptor().getIcon();
        }
        else
          icon = _poi.getTypeDescriptor().getIcon();
      }
    }
    catch (Exception e)
    {
      Workspace.getDefaultLogger().warn(e.getLocalizedMessage());
      return Images.getGenericIcon();
    }

    if (icon == null)
    {
      icon = Images.getGenericIcon();
    }
    return icon;
  }

  /**
   * Looks up this object's node in the SASFoldersModel of the registered folder view and caches
   * it. Service or remote errors give null and are retried on the next call.
   */
  protected PublicObjectNodeInterface getPublicObjectNodeInterface()
  {
    if (_pnode == null)
    {
      SASFoldersModel sasfoldersModel = (SASFoldersModel) ((ConsoleFolderView) ConsoleViewManager.getView(ConsoleViewInterface.FOLDER_VIEW))
          .getSASFoldersModel();
      try
      {
        _pnode = sasfoldersModel.getObject(getPublicObjectInterface());
      }
      catch (ServiceException e)
      {
        return null;
      }
      catch (RemoteException e)
      {
        return null;
      }
    }
    return _pnode;
  }

  /**
   * a true refresh, not just re-reading what's on the private table's java object.
   */
  public void refreshObjectFromServer()
  {
    try
    {
      PublicObjectNodeInterface po = getPublicObjectNodeInterface();
      if (po != null)
      {
        // Containers that are not FolderNodes are reloaded with a browse fetch instead of their
        // own refresh.
        if (po instanceof ContainerNode && (po instanceof FolderNode) == false)
        {
          refreshNonFolderContainer(po);
        }
        else
        {
          po.refresh();
        }
        updateLastUpdated();
      }
      // Locates the object again in the store of the current _root by type and id, replacing the
      // cached Root. The logical object is then refreshed against it.
      _root = (Root) UtilMetadata.locateExistingObject(getRoot().getObjectStore(), getRoot().getCMetadataType(), getRoot().getFQID());
      if (getLogicalObjectInterface() != null)
        _loi.refresh(_root);
    }
    catch (Exception e)
    {
      UtilGui.displayExceptionError(e);
    }
  }

  /**
   * Does nothing without both a server and a folder model. The OMR template is set only when the
   * configuration has a non-empty details template, wrapped in a Templates element. The fetched
   * browse object replaces the node's data, which requires po to be a BasePublicObject.
   */
  public void refreshNonFolderContainer(PublicObjectNodeInterface po) throws ServiceException, RemoteException
  {
    ServerInterface server = FolderViewUtil.getServerInterface();
    FolderModelInterface folderModel = po.getFolderModel();

    if ((server != null) && (folderModel != null))
    {
      FilterInterface filter = new Filter();
      ModelConfiguration config = folderModel.getConfiguration();

      if (config != null)
      {
        String template = config.getObjectDetails().getTemplate();
        if ((template != null) && (template.length() > 0))
        {
          int flags = -2080374764;
          filter.setOMRFlags(flags);
          filter.setOMRTemplate("<Templates>" + template + "</Templates>");
        }
      }

      BrowseMetadataInterface browse = server.browseFetch(SASFoldersUtil.getISEntityKey(po), filter);

      // don't go back to the xml, create an object from the browse
      ((BasePublicObject) po).setBrowseObject(browse);
    }
  }

  /**
   * a true refresh, not just re-reading whats on the private table's java object.
   */
  public void refreshObjectFromServerAndUpdateTable()
  {
    // The row index is taken before the refresh. An item missing from the parent's list gives -1,
    // and no row is repainted.
    int myIndex = _parent._itemList.indexOf(this);
    refreshObjectFromServer();
    if (myIndex > -1)
    {
      _parent.updateTableVisual(myIndex);
    }
  }

  /**
   * When the date is unknown, each call returns a new current time.
   */
  Date getLastUpdated()
  {
    if (_lastUpdated == null)
    {
      return new Date();
    }
    return _lastUpdated;
  }

  public List getPropertyTabs()
  {
    return doGetPropertyTabs(false);
  }

  public List<WAPropertyTab> getPropertyTabs(LogicalObjectInterface loi, ChildServerInterface transaction, MetadataInterface smartObject, Root jomaObject,
      Config config) throws MdException, RemoteException
  {
    // The returned list is discarded. The call only reloads _root and _rootCopy.
    doGetPropertyTabs(false);
    Factory loiFactory = Factory.getInstance();
    return loiFactory.getPropertyTabs(loi, transaction, smartObject, smartObject.getRepositoryEntity(), config);
  }

  List doGetPropertyTabs(boolean updateTableIfModifiedEventIsSeen)
  {
    ArrayList<WAPropertyTab> tabList = new ArrayList<WAPropertyTab>(0);
    this._root = getRoot();

    try
    {
      // A fresh copy is made on every call and replaces the cached one, so each tab set edits its
      // own store.
      this._rootCopy = (Root) UtilMetadata.createANewStoreAndGetObjectIntoIt(_root);
      LogicalObjectInterface loi = getLogicalObjectInterface();
      // no tabs here for smart object based dialogs
      Factory loiFactory = Factory.getInstance();
      // Smart-object-based dialogs get an empty tab list.
      if (loiFactory.isSmartObjectBasedDialog(loi))
      {
        return tabList;
      }
      return LogicalTypesAndServicesAdapter.getInstance().getFactory().getPropertyTabs(getLogicalObjectInterface(), this._rootCopy, null);
    }
    catch (MdException md)
    {
      UtilGui.displayMdException(md);
      return new ArrayList<WAPropertyTab>(0);
    }
    catch (RemoteException re)
    {
      // A remote failure is logged and gives an empty list, the same as a metadata error, which is
      // shown to the user instead.
      Workspace.getDefaultLogger().error("", re);
      return new ArrayList<WAPropertyTab>(0);
    }
  }
  
  public BIAbstractNode getCorrespondingNode()
  {
    return _correspondingNode;
  }
}
