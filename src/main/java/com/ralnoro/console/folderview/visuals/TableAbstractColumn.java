/*
 * Supplies the shared behaviour of the folder view's table columns. Subclasses give the header,
 * width, index, column type and per-row value, while this class maps selected row numbers to
 * TableItem rows in the shared item list, builds the toolbar and context-menu action lists for a
 * selection, and picks a sort comparator. Both public action getters go through
 * getItemSpecificActions, which branches on how many rows are selected and gathers copy, delete,
 * rename, BI action interface, upgrade and object-factory actions. Null entries in those lists
 * mark menu separators, and this class adds them only when separators are requested, which the
 * context menu does and the toolbar does not.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.plugins.CustomTableColumnInterface;
import com.ralnoro.console.plugins.ElementInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.metadata.logical.ActionContextInterface;
import com.ralnoro.metadata.logical.ActionType;
import com.ralnoro.metadata.logical.ContainerContextInterface;
import com.ralnoro.metadata.logical.FolderInterface;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.visuals.UpgradeLogicalObjectVersionAction;
import com.ralnoro.metadata.logical.visuals.UtilGui;
import com.ralnoro.metadata.promotion.visuals.CopyPasteManager;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.workspace.IdentityUtil;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;
import com.ralnoro.workspace.WsComparatorFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Abstract base for one table column: the five abstract members describe the column, and row
 * lookup, action building and sorting are shared here.
 */
public abstract class TableAbstractColumn implements CustomTableColumnInterface
{

    /**
     * Column positions 0 to 4, one returned by each subclass's getIndex: icon, name, description,
     * type and last updated.
     */
    public static final int COLUMN_INDEX_ICON        = 0;
    public static final int COLUMN_INDEX_NAME        = 1;
    public static final int COLUMN_INDEX_DESCRIPTION = 2;
    public static final int COLUMN_INDEX_TYPE        = 3;
    public static final int COLUMN_INDEX_LAST_UPDATED= 4;

    /**
     * Count of the index constants above, five for positions 0 to 4.
     */
    public static int NUMBER_OF_COLUMNS = 5;
    /**
     * Rows of the table in display order; row numbers index this list directly and each element is
     * cast to TableItem, so it may hold only TableItem objects or nulls.
     */
    public List   _itemsList;    
    /**
     * Node whose contents the table shows; it stays null when the list-only constructor is used,
     * which is why the action code tests it before use.
     */
    private BIAbstractNode _node;
    

    /*============
    Constructors
    ============*/
    
    public TableAbstractColumn ( BIAbstractNode node, List itemsList )
    {
        _node = node;
        _itemsList = itemsList;
    }
    
    /**
     * Leaves _node null, so an empty selection offers no node actions and the favorites checks in
     * the action helpers are skipped.
     */
    public TableAbstractColumn ( List itemsList )    
    {
        _itemsList = itemsList;
    }    
    
    /*=====================
    Command-related Stuff
    =====================*/   
        
    public abstract String  getColumnName();
    /**
     * The returned code drives getComparator: 1 selects the string collator, 6 the date
     * comparator, and any other value gives no comparator.
     */
    public abstract int     getColumnType();
    public abstract int     getDefaultWidth();
    /**
     * Position of this column among the COLUMN_INDEX constants.
     */
    public abstract int     getIndex();
    /**
     * Value shown in the cell for the given row of _itemsList.
     */
    public abstract Object  getDisplayValue( int row );     
            

    /**
     * Construct list of actions pertaining to what is selected.  This list 
     * could include all sorts of stuff, ranging from the delete 
     * action, to actions that are specific to an item type.
     * 
     * @param selectedRows the selected table rows
     * @param separatorsSupported whether null separators may be added to the list
     * @return the list of actions, or null if a remote error occurred
     */
    private List getItemSpecificActions( int[] selectedRows, boolean separatorsSupported )
    {
        // A RemoteException anywhere in the build aborts it and yields null; other failures are
        // caught near where they occur, so the rest of the list is still built.
        try 
        {
            
            // Null entries added to this list stand for menu separators.
            List<Action> actionsList = new ArrayList<Action>();
    

            
            // Tracks whether actions were added since the last separator,
            // so that a separator is only placed between non-empty groups.
            boolean addedActionsSinceLastSeparator = false;
                        
            // Obtain the TableItems corresponding to the selected rows.
            ElementInterface[] tableItems = getSelectedElements( selectedRows );    
            
            
            // If more than one item is selected, use a subset of all 
            // the supported actions
            ArrayList<PublicObjectInterface> publicObjectsList = new ArrayList<PublicObjectInterface>(0);
            // Several rows: only actions valid for the whole selection are offered, and delete,
            // copy and upgrade are decided by scanning every item first.
            if ( tableItems.length > 1 )
            {
                // Stays false if the check throws, so a failed check applies the restricted-user
                // rules for delete.
                boolean isUnrestrictedUser = false;
                try 
                {
                    isUnrestrictedUser = IdentityUtil.isUnrestricted ( Workspace.getMdFactory() );                    
                }
                catch ( Exception ee )
                {
                    Workspace.getDefaultLogger().error( "\n\nCheck if user is unrestricted " +ee.getLocalizedMessage() );                
                }
                
                // Public type names of the selected objects, used to keep only BI action
                // interfaces that cover all of them.
                HashSet  logicalTypeNamesPresent = new HashSet();
                ArrayList<LogicalObjectInterface> lo = new ArrayList<LogicalObjectInterface>();        
                ArrayList<Root> ro = new ArrayList<Root>();        
                // Each flag starts true and is turned off by the first item that rules its action
                // out.
                boolean deleteEnabled =  true;    
                boolean shouldShowUpgrade =  true;    
                boolean shouldShowCopy =  true;    
                // Every item is visited so that all of them are gathered into the lists used
                // further down.
                for ( int i = 0; i < tableItems.length; i++ )
                {  
                    // Items without a logical object still add their Root, but are left out of the
                    // public object, logical object and type lists.
                    TableItem ti = (TableItem)tableItems[i];
                    Root metaObject = ti.getRoot();
                    if ( metaObject != null )
                    {
                        ro.add ( metaObject );
                    }
                    LogicalObjectInterface loi = ti.getLogicalObjectInterface();
                    if ( loi != null )
                    {
                        publicObjectsList.add( ti.getPublicObjectInterface() );                    
                        lo.add ( loi );                
                        TypeInterface type = loi.getTypeInterface();
                        logicalTypeNamesPresent.add ( type.getPublicType() );  
                        try
                        {
                            // A restricted user cannot delete a selection that includes a folder
                            // which is a custom repository root.
                            if ( ! isUnrestrictedUser && deleteEnabled && loi instanceof FolderInterface )
                            {
                                FolderInterface folder = (FolderInterface)loi;
                                if ( folder.isCustomRepositoryRoot() )
                                {
                                    deleteEnabled = false;
                                }
                            }                    
                            // For a restricted user, one object that disallows delete disables
                            // delete for the whole selection; an unrestricted user skips both
                            // checks and keeps delete enabled.
                            if ( ! isUnrestrictedUser && deleteEnabled )
                            {
                                if (!loi.isDeleteAllowed () )
                                {
                                    deleteEnabled = false;
                                }
                            }
                        }
                        catch ( LogicalTypeException e )
                        {
                            // A failed type check is shown to the user and treated as not
                            // deletable.
                            UtilGui.displayExceptionError ( e );
                            deleteEnabled = false;
                        }  
                        
                        // Upgrade is kept only while every object so far is upgradeable for its
                        // type and usage version; copy is dropped only when the item that first
                        // turns upgrade off is a FavoritesGroup, because later items no longer
                        // reach this check.
                        if ( shouldShowUpgrade )
                        {
                            if (! WsAbstractVersionedObjectManager.isUpgradeable ( type.getPublicType(), loi.getUsageVersion() ) )
                            {
                                shouldShowUpgrade = false;               
                                if ( shouldShowCopy && type.getPublicType().equals("FavoritesGroup") )
                                {
                                    shouldShowCopy = false;
                                }
                            }
                        }
                    }                
                }
                
                // Arrays for the object factory calls below; each list skips its own nulls, so the
                // two arrays need not line up by position or length.
                LogicalObjectInterface[] logicalObjects = new LogicalObjectInterface[lo.size()];
                lo.toArray ( logicalObjects );
                Root[] roots = new Root[ro.size()];
                ro.toArray ( roots );
                    
                // Copy
                if ( shouldShowCopy )
                {
                    // Copy is added even when the copy check refuses it, just disabled; a
                    // ServiceException from the check is shown and leaves the action enabled.
                    ActionCopy  copyAction = new ActionCopy ( publicObjectsList );                
                    actionsList.add(copyAction);
    
                    try 
                    {
                        if ( ! CopyPasteManager.isCopyAllowed ( publicObjectsList ) )
                        {
                            copyAction.setEnabled ( false );
                        } 
                        
                    }
                    catch ( ServiceException e )
                    {
                        UtilGui.displayExceptionError ( e );
                    }  
                    // The flag is left false after this separator, so the next group will not add
                    // a second separator right after it.
                    if ( separatorsSupported )
                    {
                        actionsList.add(null);
                    }
                }
                    
                // Delete
                try 
                {
                    // Delete is disabled rather than left out when the scan above ruled it out;
                    // the helper returns null when container or favorites rules forbid delete, and
                    // then nothing is added.
                    Action deleteAction = createDeleteAction(tableItems);

                    if (deleteAction != null) 
                    {
                        deleteAction.setEnabled(deleteEnabled );
                        actionsList.add(deleteAction);
                        addedActionsSinceLastSeparator = true;
                    }
                } 
                catch (Exception e) 
                {
                    UtilGui.displayExceptionError(e);
                }
                


                // Obtain static actions supported by all selected types
                Iterator aai = BIActionFactory.getBIActionInterfaces().iterator();
                // Each registered BI action interface contributes only if its type names contain
                // every type in the selection; for example, a selection of types {A, B} keeps an
                // interface covering {A, B, C} but drops one covering only {A}. With no logical
                // objects selected the set is empty and every interface qualifies.
                while (aai.hasNext())
                {
                    BIActionInterface biai = (BIActionInterface)aai.next();

                    if ( doesActionSupportAllSelections( logicalTypeNamesPresent , biai ) )

                    {
                        List actionsForThisBIAI = biai.getActionsForTableItems( tableItems, _node );
                        if( actionsForThisBIAI.size() > 0 )
                        {
                            // We only want a separator if we've added actions
                            // previous to this new set of items.
                            if (separatorsSupported && addedActionsSinceLastSeparator )
                            {                                     
                                actionsList.add(null);
                                addedActionsSinceLastSeparator = false;
                            }     
                            for ( int i=0; i < actionsForThisBIAI.size(); i++ )
                            {
                                Action action = (Action)actionsForThisBIAI.get(i);
                                // Favorites-context actions get a change listener on the node
                                // before being added.
                                checkForContextActions(action);
                                actionsList.add(action);                                
                                addedActionsSinceLastSeparator = true;                                
                            }
                            
                        }
                    }
                }
                 
                // Do we need a menu action for upgrade?
                // If everything in the list of logical objects is upgradeable
                // we put the upgrade action up.  If anything cannot be upgraded,
                // this action isn't present.
                if ( shouldShowUpgrade )
                {
                    // One upgrade action covers all selected logical objects and is preceded by a
                    // separator when an earlier group added actions.
                    UpgradeLogicalObjectVersionAction upAction = new UpgradeLogicalObjectVersionAction ( logicalObjects );                
                    if ( separatorsSupported && addedActionsSinceLastSeparator )
                    {                                     
                        actionsList.add(null);
                        addedActionsSinceLastSeparator = false;
                    }                    
                    ((List) actionsList).add(upAction);  
                    addedActionsSinceLastSeparator = true;                    
                }    
                
                // Obtain dynamic actions from the object factories of all
                // supported types.
                TypeInterface[] types = null;
                try
                {
                    // A failure to load the supported types is logged, types stays null, and the
                    // loop below runs zero times, so no dynamic actions are added.
                    types = LogicalTypesAndServicesAdapter.getInstance().getFactory().getTypesSupported();
                }
                catch( LogicalTypeException e )
                {
                    Workspace.getDefaultLogger().error( "\n\nCouldn't load type dictionary. Cause: "+e.getLocalizedMessage() );                
                }
                // Every supported type's object factory is offered the whole selection, not only
                // the types present, and one that returns null or an empty array adds nothing.
                for (int i=0; types != null && i < types.length; i++)
                {
                    TypeInterface ti = types[i];
                    ObjectFactoryInterface ofi = ti.getObjectFactory();                
                    if ( ofi != null )
                    {                   
                        Action[] actions = ofi.getActions( logicalObjects, roots, null );
                        if ( actions != null && actions.length > 0)
                        {
                            // We only want a separator if we've added actions
                            // previous to this new set of items.
                            if (separatorsSupported && addedActionsSinceLastSeparator )
                            {                                     
                                actionsList.add(null);
                                addedActionsSinceLastSeparator = false;
                            }     
                            
                            for ( int j=0; j < actions.length; j++ )
                            {
                                Action action = actions[j];
                                // A null entry from a factory becomes a separator only when
                                // separators are wanted and actions were added since the previous
                                // one; otherwise it is dropped, so factories cannot cause leading
                                // or doubled separators.
                                if ( action == null )
                                {
                                    if ( separatorsSupported && addedActionsSinceLastSeparator )
                                    {
                                        actionsList.add(action);  
                                        addedActionsSinceLastSeparator = false;                        
                                    }
                                }
                                else
                                {                            
                                    actionsList.add(action);  
                                    addedActionsSinceLastSeparator = true;   
                                }
                            }
                            
                        }
                    }
                }      
            }
            // If one item is selected, we want to show ALL
            // the menus that pertain to that one item.
            else if ( tableItems.length == 1 )
            {
                // Single row: all actions for that one item are offered.
                Object selectedItem = tableItems[0];            
                if (selectedItem instanceof FolderItem) 
                {                               
                    // Open action                                
                    FolderItem fi = (FolderItem)selectedItem;
                    // A folder row gets Open, a separator when allowed, then the action list built
                    // by the node behind the folder.
                    actionsList.add( new ActionOpen(fi) );
                    if (separatorsSupported )
                    {                                     
                        actionsList.add(null);  
                    }
                    actionsList.addAll ( fi.getCorrespondingNode().constructActionList ( separatorsSupported, true ) );
                }
                else if (selectedItem instanceof TableItem) 
                {
                    
                    // The logical object is used without a null check, so a single selected
                    // TableItem must carry one; its type decides copy, static and factory actions.
                    TableItem tableItem = (TableItem)selectedItem;
                    LogicalObjectInterface loi = tableItem.getLogicalObjectInterface();
                    TypeInterface ti = loi.getTypeInterface();      
                    
                    // Any exception while building open, copy, delete or rename is shown to the
                    // user and ends this block early, but static and factory actions are still
                    // added after it.
                    try {

                        // ===========================================================
                        // Construct the standard actions (open, delete, rename, etc)
                        // ===========================================================
                        
                        publicObjectsList.add ( tableItem.getPublicObjectInterface() );
                        // Non-folder containers get an Open action like folders do.
                        if ( tableItem instanceof NonFolderContainerItem ) 
                        {
                            // Open action                        
                            NonFolderContainerItem nfci = (NonFolderContainerItem)tableItem;
                            actionsList.add(new ActionOpen(nfci));            
                            if (separatorsSupported) 
                            {
                                actionsList.add(null);
                            }                                                        
                        }
                        
                        // Copy is not offered for favorites groups.
                        if ( ! ti.getPublicType().equals("FavoritesGroup") )
                        {
                            // Here a ServiceException from the copy check falls through to the
                            // block's catch, which also skips delete and rename.
                            ActionCopy copyAction = new ActionCopy ( publicObjectsList );
                            actionsList.add(copyAction);       
                            if (! CopyPasteManager.isCopyAllowed ( publicObjectsList ) )
                            {
                                copyAction.setEnabled ( false );
                            }    
                            
                            // Setting the flag and testing it at once means a separator always
                            // follows copy when separators are supported.
                            addedActionsSinceLastSeparator = true;                        
                    
                            // Menu separator
                            if ( separatorsSupported && addedActionsSinceLastSeparator )
                            {                                     
                                actionsList.add(null);
                                addedActionsSinceLastSeparator = false;                        
                            }
                        }
                        
                        // Delete
                        Action deleteAction = createDeleteAction(tableItem);
                        // Enabling follows the object's isDeleteAllowed inside the helper; null
                        // means the container or favorites rules forbid delete.
                        if (deleteAction != null) 
                        {
                            actionsList.add(deleteAction);
                            addedActionsSinceLastSeparator = true;                        
                        }
    
                        // Rename
                        Action renameAction = createRenameAction(tableItem);
                        // Enabling follows the object's isRenameAllowed inside the helper; null
                        // means the container or favorites rules forbid rename.
                        if (renameAction != null) 
                        {
                            actionsList.add(renameAction);
                            addedActionsSinceLastSeparator = true;                        
                        }
                    
                    } 
                    catch (Exception e) 
                    {
                        UtilGui.displayExceptionError(e);
                    }   
                    
                    // ========================
                    // Construct static actions
                    // ========================
                    
                    ElementInterface [] eiArray = new ElementInterface[1];
                    eiArray[0] = tableItem;            
                    
                    Iterator aai = BIActionFactory.getBIActionInterfaces().iterator();
                    while (aai.hasNext())
                    {
                        BIActionInterface biai = (BIActionInterface)aai.next();
                        // For one row an interface only needs to list this item's type.
                        if ( biai.getLogicalTypeNamesOfInterest().contains (loi.getTypeInterface().getPublicType()) )
                        {
                            List actionsForThisBIAI = biai.getActionsForTableItems( tableItems, _node );
                            if( actionsForThisBIAI.size() > 0 )
                            {
                                // We only want a separator if we've added actions
                                // previous to this new set of items.
                                if (separatorsSupported && addedActionsSinceLastSeparator )
                                {                                     
                                    actionsList.add(null);
                                }   
                                for (int i=0; i < actionsForThisBIAI.size(); i++)
                                {
                                    Action action = (Action)actionsForThisBIAI.get(i);
                                    checkForContextActions(action);
                                    actionsList.add(action);                                
                                }
                                addedActionsSinceLastSeparator = true;
                            }
                        }
                    }      
                                     
                    // Factory actions for the single object; any Throwable from the factory is
                    // logged and that factory then contributes nothing.
                    ObjectFactoryInterface ofi = ti.getObjectFactory();  
                    if ( ofi != null )
                    {
                        
                        Action[] actions = null;
                        try
                        {
                            actions = ofi.getActions ( loi, tableItem.getRoot(), null );
                        }
                        catch ( Throwable t )
                        {
                            Workspace.getDefaultLogger().error( "\n\nCouldn't get actions for object. Cause: "+t.getLocalizedMessage() );
                        }

                        if ( actions != null && actions.length > 0 )
                        {
                            // Menu separator
                            if ( separatorsSupported && addedActionsSinceLastSeparator )
                            {                                     
                                actionsList.add(null);
                            }
        
                            for ( int j=0; j < actions.length; j++ )
                            {
                                Action action = actions[j];
                                checkForContextActions(action);
                                // Null entries are kept as separators only when separators are
                                // supported.
                                if ( action == null )
                                {
                                    if ( separatorsSupported )
                                    {
                                        actionsList.add(action);    
                                    }
                                }
                                else
                                {                            
                                    actionsList.add(action);    
                                }
                            }
                            addedActionsSinceLastSeparator = true;
                        }  
                    }
                    
                    // Menu separator
                    if ( separatorsSupported && addedActionsSinceLastSeparator )
                    {                                     
                        // A trailing separator closes the list when anything was added since the
                        // last one.
                        actionsList.add(null);
                    }

                }
            }
            // Nothing selected: use the node's own actions.
            else
            {
                // No rows selected: the node's own actions are shown, or none when the column has
                // no node.
                if ( _node != null )
                {
                    actionsList.addAll( _node.constructActionList( false, false ) );
                }
            }
             
            return actionsList;
        } 
        catch (RemoteException ex) 
        {      
            // The workspace handles the remote error before null is returned to the caller.
            Workspace.handleRemoteException(ex);
            // Callers get null after a remote error; getToolbarActions uses an empty list instead.
            return null;
        }
        
    }

    /**
     * Builds delete for one row, or returns null when it must not appear: inside a favorites node
     * whose type is not FavoritesGroup, or when the parent container's factory says delete is
     * unsupported for this member.
     */
    private Action createDeleteAction(TableItem tableItem) throws LogicalTypeException, RemoteException, ServiceException
    {
        if (_node != null && _node.m_isFavorite && !_node.getTypeName().equals( "FavoritesGroup" ) ) {
            return null;
        }
        LogicalObjectInterface loi = tableItem.getLogicalObjectInterface();
        NodeInterface parentNode = tableItem.getNode();
        // Only a non-folder container parent whose factory implements ContainerContextInterface is
        // consulted; any other parent allows the action.
        if ( parentNode instanceof NonFolderContainerNode) {
            LogicalObjectInterface parentLogicalObject = ((BIAbstractNode)parentNode).getLogicalObjectInterface();
            ObjectFactoryInterface objFactory = parentLogicalObject.getTypeInterface().getObjectFactory();
            if (objFactory instanceof ContainerContextInterface) {
                List<LogicalObjectInterface> objects = new ArrayList<LogicalObjectInterface>(1);
                objects.add(loi);
                boolean isSupported = ((ContainerContextInterface)objFactory).isActionSupportedForMembers( ActionType.DELETE, 
                        parentLogicalObject, objects );
                if (!isSupported) {
                    return null;
                }
            }
        }
        
        ActionDelete deleteAction = new ActionDelete(new TableItem[]{tableItem});
        // The action is still returned when the object disallows delete, just disabled.
        deleteAction.setEnabled(loi.isDeleteAllowed());
        return deleteAction;
    }
   /**
    * Multi-row form: returns null for a null or empty array or when the same rules forbid delete,
    * and leaves enabling to the caller.
    */
   private Action createDeleteAction(ElementInterface[] tableItems) throws LogicalTypeException, RemoteException, ServiceException
   {
        if (tableItems!=null && tableItems.length!=0) {
            if (_node != null && _node.m_isFavorite && !_node.getTypeName().equals( "FavoritesGroup" ) ) {
                return null;
            }            
            // The first item's node is taken as the parent of the whole selection, and every
            // element must be a TableItem.
            NodeInterface parentNode = ((TableItem)tableItems[0]).getNode();
            if ( parentNode instanceof NonFolderContainerNode ) {
                LogicalObjectInterface parentLogicalObject = ((BIAbstractNode)parentNode).getLogicalObjectInterface();
                ObjectFactoryInterface objFactory = parentLogicalObject.getTypeInterface().getObjectFactory();
                if (objFactory instanceof ContainerContextInterface) {
                    List<LogicalObjectInterface> objects = new ArrayList<LogicalObjectInterface>(1);
                    // The container factory decides for all members in one call, so one
                    // unsupported member removes delete for the whole selection.
                    for (int i=0;i<tableItems.length;++i) {
                        objects.add(((TableItem)tableItems[i]).getLogicalObjectInterface());
                    }
                    boolean isSupported = ((ContainerContextInterface)objFactory).isActionSupportedForMembers( ActionType.DELETE, parentLogicalObject, objects );
                    if (!isSupported) {
                        return null;
                    }
                }
            }
            ActionDelete deleteAction = new ActionDelete(tableItems);
            return deleteAction;
        }
        return null;
    }

    /**
     * Same gating as delete but for RENAME: null inside a non-FavoritesGroup favorites node or
     * when the parent container refuses rename for this member.
     */
    private Action createRenameAction(TableItem tableItem) throws LogicalTypeException, RemoteException, ServiceException
    {
        if (_node != null && _node.m_isFavorite && !_node.getTypeName().equals( "FavoritesGroup" ) ) {
            return null;
        }
        LogicalObjectInterface loi = tableItem.getLogicalObjectInterface();
        NodeInterface parentNode = tableItem.getNode();
        if ( parentNode instanceof NonFolderContainerNode) {            
            LogicalObjectInterface parentLogicalObject = ((BIAbstractNode)parentNode).getLogicalObjectInterface();
            ObjectFactoryInterface objFactory = parentLogicalObject.getTypeInterface().getObjectFactory();
            if (objFactory instanceof ContainerContextInterface) {
                List<LogicalObjectInterface> objects = new ArrayList<LogicalObjectInterface>(1);
                objects.add(loi);
                boolean isSupported = ((ContainerContextInterface)objFactory).isActionSupportedForMembers(
                        ActionType.RENAME, parentLogicalObject, objects );
                if (!isSupported) {
                    return null;
                }
            }
        }

        ActionRename renameAction = new ActionRename(tableItem);
        // Shown but disabled when the object disallows rename.
        renameAction.setEnabled(loi.isRenameAllowed());            
        return renameAction;
    }
    
    /**
     * True when the interface's type names contain every name in the set; an empty set is covered
     * by any interface.
     */
    private boolean doesActionSupportAllSelections( HashSet  logicalTypeNamesPresent , BIActionInterface biai )
    {
        Set supportedLogicalTypeNames = biai.getLogicalTypeNamesOfInterest();
        return ( supportedLogicalTypeNames.containsAll( logicalTypeNamesPresent ) );
    }   
    
        
    /*=======================================================
    CustomTableColumnInterface members -- Actions                
    ======================================================*/
            
    
    public List getToolbarActions( int[] selectedRows)
    {
        // The toolbar never asks for separators; a null result after a remote error becomes an
        // empty list.
        List builtList = getItemSpecificActions( selectedRows, false);
        List actionsList = new ArrayList( builtList == null ? new ArrayList() : builtList );
        // Rename is kept off the toolbar: the first ActionRename found is removed and the loop
        // stops there.
        for (int i = 0; i < actionsList.size(); i++)
        {
            AbstractAction aa = (AbstractAction)actionsList.get(i);            
            if (aa instanceof ActionRename)
            {
                actionsList.remove(i);
                break;
            }
        }
        return actionsList;
    }
    
    public List getContextMenuActions( int[] selectedRows )
    {
        // Separators are requested here, and the result is null after a remote error.
        List actionsList = getItemSpecificActions( selectedRows, true );
        return actionsList;
    }
    

    /**
     * Return the actions used to populate the column header context menu.
     *
     * @return The set of actions, null if none exist.
     */
    public List getHeaderContextMenuActions()
    {
        return null;        
    }
    
    /**
     * Return the actions to add to the context menu of the row header.
     * 
     * @param selectedRows The selected rows.
     * @return The set of actions, null if none exist.
     */
    public List getRowHeaderContextMenuActions( int[] selectedRows )
    {
        return null;        
    }

    protected void checkForContextActions( Action action )
    {
        // Null actions and actions without an action context are ignored; each qualifying call
        // adds a new listener, so passing the same action twice adds two.
        if ( action != null && action instanceof ActionContextInterface )
        {
            String context = ((ActionContextInterface)action).getActionContext();
            // Favorites actions notify the node when they change
            if ( "FAVORITES_CONTEXT".equals( context ) && _node != null )
            {
                // The listener is an inner-class instance bound to this column's node.
                action.addPropertyChangeListener( _node.new FavoritesChangeListener() );
            }
        }
    }
         
    /*======================
    CustomTableColumnInterface 
    members -- Rendering
    ======================*/                
          
    public ElementInterface getElementInterface( int row )
    {                              
        // The element at the row number is cast to TableItem without a check; a row outside the
        // list throws.
        TableItem item = (TableItem)_itemsList.get( row );
        return item;                
    }

    public ElementInterface[] getSelectedElements ( int[] selectedRows )
    {
        // One slot per selected row, holding the TableItem at that row number; with an empty item
        // list every slot stays null.
        ElementInterface[] selectedItems = new ElementInterface[ selectedRows.length ];
        if ( ! _itemsList.isEmpty() )
        {
            for ( int i = 0; i < selectedRows.length; i++ )
            {        
                TableItem thisone = (TableItem)_itemsList.get( selectedRows[i] );
                selectedItems[i] = thisone;
            }
        }
        return selectedItems;
    }    
        
        
    /*======================
    CustomTableColumnInterface 
    members -- Initially hidden
    ======================*/                          
         

    /**
     * Is this an initially hidden column?
     * @return Whether or not this column is initially hidden.
     */
    public boolean isInitiallyHidden()
    {
        return false;
    }
    
          
    /*======================
    CustomTableColumnInterface 
    members -- Sort
    ======================*/      
    
    static Comparator _comparatorDate   = WsComparatorFactory.createComparator(Date.class);
    /**
     * Comparators shared by all column instances: the date comparator for type 6 columns and the
     * collator for type 1 columns.
     */
    static Comparator _comparatorString = SASCollatorFactory.createCollator();
    
    /**
     * An optional means of sorting the data
     * in the given column.  If the comparator is null, the default
     * sorting method is applied.
     * 
     * @return The comparator or null.
     */
    public Comparator getComparator()
    {          
        // For example, the name column reports 1 and sorts with the collator, the last-updated
        // column reports 6 and sorts by date, and the icon column reports 0 and gets null, the
        // default sort.
        int columnType = getColumnType();
         
        // 1: string column, 6: date column
        if ( columnType == 1 )
            return _comparatorString;         
        else if ( columnType == 6 )
            return _comparatorDate;         
        else
            return null; 
    }
}
