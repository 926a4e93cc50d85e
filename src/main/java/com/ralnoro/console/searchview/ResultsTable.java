/*
 * Shows search results as a table and keeps the rows in step with metadata and console events. The
 * constructor registers the table as a metadata factory listener for every type the logical
 * Factory supports, and as a console listener; console event 12 removes both. Deletion events
 * remove rows and mark the object-to-row map stale. Modification events re-fetch each object and
 * refresh its row, and creation events are ignored. findObjectIndexInTable answers row lookups
 * from that map, which is rebuilt lazily when it is empty or stale.
 */
package com.ralnoro.console.searchview;

import com.ralnoro.console.ConsoleChangeEvent;
import com.ralnoro.console.ConsoleChangeListener;
import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.folderview.visuals.FolderViewUtil;
import com.ralnoro.console.folderview.visuals.TableAbstractColumn;
import com.ralnoro.console.folderview.visuals.TableItem;
import com.ralnoro.console.folderview.visuals.TableView;
import com.ralnoro.console.plugins.CustomTableInterface;
import com.ralnoro.console.plugins.CustomTablePane;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.MdFactoryEvent;
import com.ralnoro.metadata.remote.MdFactoryListener;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.Workspace;

import java.awt.Component;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

/**
 * Implementation of TableView that represents the results list view
 *
 */
public class ResultsTable extends TableView implements ConsoleChangeListener,MdFactoryListener
{
    protected ConsoleInterface m_console;
    /**
     * Maps each result object to its position in _itemList; insertion order follows the list order
     * at rebuild time.
     */
    protected LinkedHashMap _resultsMap = new LinkedHashMap();
    /**
     * Set after deletions because removing a row shifts the indexes of every later row. Example:
     * with A, B, C at 0, 1, 2, deleting A leaves B at index 0, but the map still says 1 until it
     * is rebuilt.
     */
    boolean _resultsChanged = false;
    public ResultsTable(ConsoleInterface console, TableAbstractColumn[] columnModels,
        int visibleColumns, Vector itemList, String settingsPrefix)
    {
        super(null, columnModels, visibleColumns, itemList, settingsPrefix);
        registerMetadataListener();
        m_console = console;
        // The console listener is needed for settings saving on events 8 and 13 and for cleanup on
        // event 12.
        m_console.addConsoleListener(this);
    }
    
    /**
    * Register metadata listener
    *
    */
    public void registerMetadataListener()
    {
        Factory logicalObjectFactory = Factory.getInstance();

        try
        {
            TypeInterface[] typesArray = logicalObjectFactory.getTypesSupported();

             // One metadata type name per supported logical type, in the same order as typesArray.
             String[] typeNamesArray = new String[ typesArray.length ];
             for (int i = 0; i < typesArray.length; i++)
             {
                  typeNamesArray[i] = typesArray[i].getMetadataType();
             }

             Workspace.getMdFactory().addMdFactoryListener(this, typeNamesArray);
        }
        catch (RemoteException re) {
        	// Registration failures are only printed; the table then receives no metadata events.
        	re.printStackTrace();            
        } catch (LogicalTypeException re) {
        	re.printStackTrace();
		}
        
    }

    /**
    * Unregister metadata listener
    *
    */
    public void unregisterMetadataListener()
    {
        try
        {
           Workspace.getMdFactory().removeMdFactoryListener(this);        	
        } catch (RemoteException e) {
			e.printStackTrace();
		}
    	
    }
    
   /**
    * Newly created objects are not added to the results.
    */
   public void MdObjectsCreated(MdFactoryEvent e) throws RemoteException
   {
   }

   public void MdObjectsDeleted(MdFactoryEvent e) throws RemoteException
   {
       String[] deleteList = e.getObjectIDs();
        for( int i = 0; i < deleteList.length; i++ )
        {
                String deletedId = deleteList[ i ];
                deleteItemInVisual( deletedId );
        } 
        // deleteItemInVisual removes only the deleted key, so this flag forces a full rebuild on
        // the next index lookup.
        _resultsChanged = true;
   }

   public void MdObjectsModified(MdFactoryEvent e) throws RemoteException
   {
       String[] modifyList = e.getObjectIDs();
        for( int i = 0; i < modifyList.length; i++ )
        {
                String modId = modifyList[ i ];
                updateItemInVisual( modId );
        }         
   }
   
   protected void updateItemInVisual( String fqid )
   {
       // Matching is case-insensitive on the object identifier; a null result means the object is
       // not shown.
       ResultsTableItem changedItem = findItemInTable( fqid );
       if( changedItem == null )
       {
           return;
       }

       try
       {
          // The fetch key joins the identifier and the metadata type with "/".
          PublicObjectInterface refreshedObject =
                FolderViewUtil.getServerInterface().fetch(
                        changedItem.getPublicObjectInterface().getIdentifier()+"/"+ changedItem.getPublicObjectInterface().getTypeDescriptor().getMetadataType(), true);
          // Also replaces the item's details processor, so the row shows the re-fetched details.
          changedItem.setPublicObjectInterface(refreshedObject);
          CustomTablePane customTable = (CustomTablePane) getComponent();
          // The row is addressed by the item's position in _itemList.
          customTable.refreshRow(_itemList.indexOf(changedItem));
       }
       catch(ServiceException e)
       {
          // Service errors are shown to the user and printed, while remote errors are only shown.
          MessageUtil.displayServiceExceptionMessage(e);
          e.printStackTrace();
       }
       catch(RemoteException e)
      {
         MessageUtil.displayRemoteExceptionMessage(e);
      }
   }
   
   protected ResultsTableItem findItemInTable( String fqid)
   {
       for( int i = 0 ; i < _itemList.size(); i++ )
       {
           ResultsTableItem item = (ResultsTableItem)_itemList.get(i);
           try
           {
               // An item whose identifier cannot be read is skipped silently.
               if (item.getPublicObjectInterface().getIdentifier().equalsIgnoreCase(fqid))
            {
                   return item;
            }
         }
         catch (ServiceException e)
           {
         }
         catch (RemoteException e)
           {
         }
      }
      return null;
   }
   /**
    * Builds from the _itemList field, not from the argument. If the same object appears twice, the
    * later index replaces the earlier one.
    */
   protected void createItemMap(Vector itemList)
   {
       Object item;
       for( int i = 0 ; i < _itemList.size(); i++ )
       {
         item = _itemList.get(i);
         _resultsMap.put(((ResultsTableItem)item).getPublicObjectInterface(), new Integer(i));
      }      
   }

   /**
    * @param po PublicObjectInterface
    * @return int
    */
   protected int findObjectIndexInTable(PublicObjectInterface po)
   {
       int index = -1;
       // Create list of objects. 
       //Do this operation lazily because this method gets called multiple times in one operation
        if (_resultsMap.isEmpty() || _resultsChanged){
            // An empty map needs no clearing; a stale one is cleared so removed objects don't keep
            // old entries. An empty _itemList leaves the map empty, so it is rebuilt on every
            // call.
            if (_resultsChanged)
                _resultsMap.clear();
            this.createItemMap(this._itemList);
            _resultsChanged = false;
        }
       // Objects without a map entry return -1.
       Integer indValue = ((Integer) _resultsMap.get(po));
       if (indValue != null)
           index = indValue.intValue();
       return index;
   }
   
   /**
    * Gets a list of actions that appear in the explorer view context menu. The context menu is displayed when the user right-clicks in the table view. No actions are returned if the table has no items.
    * @return An empty list or ArrayList of javax.swing.Action objects.
    */
    public List getContextMenuActions()
    {
        if(_itemList.size() > 0)
        {        
            // Delegates to the custom table only when there are rows, so an empty table never
            // offers item actions.
            return _customTable.getContextMenuActions();
        }
        else
        {
            return new ArrayList();
        }
    }
    
    /**
     * For the search results table get the tables list of elements/ResultsTableItem
     */
    public Vector getTableItemsList()
    {
        return _itemList;
    }
    
    protected void deleteItemInVisual( String fqid )
    {
       ResultsTableItem resultItem = findItemInTable( fqid );
       // When no item matches, indexOf(null) gives -1 and nothing is deleted.
       int indexOfItemBeforeDelete = _itemList.indexOf( resultItem );
        if( indexOfItemBeforeDelete > -1 )
        {
            _itemList.remove(resultItem);  
            _resultsMap.remove(resultItem.getPublicObjectInterface());
            CustomTablePane customTable = (CustomTablePane) this.getComponent();
            TableItem tableItem = (TableItem)resultItem;
            try
            {
                String type = tableItem.getPublicObjectInterface().getTypeDescriptor().getType();
                // The row is located by name and type, then passed through convertRowIndexToModel
                // before deleteRow.
                int deleteRow = customTable.getRow(resultItem.getName(), type);
                customTable.deleteRow(customTable.convertRowIndexToModel(deleteRow));
            }
            catch(ServiceException e)
            {
                e.printStackTrace();                
            }
            catch(RemoteException e)
            {
                e.printStackTrace();                
            }
        }        
    }
    
    public void consoleChange(ConsoleChangeEvent event)
    {
        // Types 8 and 13 save table settings; type 12 removes both listeners so this table gets no
        // further events.
        int eventType = event.getEventType();
        switch(eventType)
        {
            case 8:
            case 13:
            {
               // Save the table settings
               Component table = getComponent();
               // Settings are saved only when a component exists.
               if (this.getComponent() != null)
               {
                  ((CustomTableInterface) table).saveSettings();
                  table = null;
               }
               break;
            }
            case 12:
            {
                unregisterMetadataListener();
                m_console.removeConsoleListener(this);
                break;
            }
            default:
            {
                break;
            }
        }
    }
}
