package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.plugins.ElementInterface;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TransportableContainerTypeInterface;
import com.ralnoro.metadata.logical.TransportableType2Interface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.sasfolders.ContainerNodeInterface;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Controller supplying the promotion (export and import) actions.
 */
public class PromotionController {

    /**
     * A single shared instance, so the lazily built type name set below is computed once per
     * process.
     */
    private static PromotionBIAction _biai = new PromotionBIAction();

    /**
     * Returns the BIActionInterface that supplies the promotion actions.
     */
    public static BIActionInterface getBIActionInterface() {
        return _biai;
    }

    /**
     * A container simply used for keeping promotion actions in the BIActionFactory.
     */
    static class PromotionBIAction implements BIActionInterface {
        private Set _logicalTypeNamesOfInterest;

        /**
         * Determine which actions to return for the given TableItems.
         * 
         * @param tableItems
         *            an array of TableItems
         * @param node
         *            the BIAbstractNode that is the parent container the tableItems
         */
        public List getActionsForTableItems(ElementInterface[] tableItems, BIAbstractNode node) {
            // At the root, export is always offered without checking items. Elsewhere export
            // requires every item to qualify.
            List actionList = new ArrayList<>(1);

            if (node instanceof RootNode) {
                // always add an export at the top level
                actionList.add(new ActionExport(tableItems));
            } else {
                // determine if this node allows export actions
                if (isExportAllowed(tableItems)) {
                    // add an export
                    ActionExport exportAction = new ActionExport(tableItems);
                    actionList.add(exportAction);
                }
            }
            return actionList;
        }

        /**
         * Determine which actions to return for the given Node.
         * 
         * @param node
         *            the BIAbstractNode to query
         * @param isNodeSelected
         *            a boolean flag indicating whether the given node is selected in the UI
         * @param tableItems
         *            the list of TableItems contained in the given node
         */
        public List getActionsForNode(BIAbstractNode node, boolean isNodeSelected, List tableItems) {
            // list to return as Actions
            List actionList = new ArrayList<>(2);

            // The root node always offers both export and import for its software component.
            if (node instanceof RootNode) {
                RootNode rn = (RootNode) node;
                // add export and import at the top level
                actionList.add(new ActionExport(rn.getSoftwareComponent()));
                actionList.add(new ActionImport(rn.getSoftwareComponent()));
            } else {
                BIAbstractNode bn = node;
                // The container may be null for nodes built without one. The actions are still
                // created from it.
                ContainerNodeInterface container = bn.getContainerInterface();

                // Export and import are checked separately, so a failure on one is logged and the
                // other can still be offered.
                try {
                    // determine if this node allows export actions
                    if (isExportAllowed(node)) {
                        actionList.add(new ActionExport(container));
                    }
                } catch (Exception e) {
                    Workspace.getDefaultLogger().error(e.getLocalizedMessage());
                }

                try {
                    //  determine if this node allows import actions
                    if (isImportAllowed(node)) {
                        actionList.add(new ActionImport(container));
                    }
                } catch (Exception e) {
                    Workspace.getDefaultLogger().error(e.getLocalizedMessage());
                }
            }
            return actionList;
        }

        /**
         * Returns a Set of the type names we're interested in being called about.
         */
        public Set getLogicalTypeNamesOfInterest() {
            // The set is built once, and not under a lock. If loading the types fails, it stays
            // empty for the rest of the session, since it is non-null after this block.
            if (_logicalTypeNamesOfInterest == null) {
                // lazy instantiation
                _logicalTypeNamesOfInterest = new HashSet<String>();
                LogicalTypesAndServicesAdapter adapter = LogicalTypesAndServicesAdapter.getInstance();
                Factory factory = adapter.getFactory();
                TypeInterface[] types = null;

                try {
                    types = factory.getTypesSupported();
                } catch (RemoteException e) {
                    Workspace.getDefaultLogger().error(
                            "\n\nCouldn't load type dictionary. Cause: " + e.getLocalizedMessage());
                } catch (LogicalTypeException e) {
                    Workspace.getDefaultLogger().error(
                            "\n\nCouldn't load type dictionary. Cause: " + e.getLocalizedMessage());
                }

                int len = types != null ? types.length : 0;
                for (int i = 0; i < len; i++) {
                    // Only transportable types are of interest, so the plugin is not called about
                    // others.
                    if (types[i] instanceof TransportableTypeInterface) {
                        _logicalTypeNamesOfInterest.add(types[i].getPublicType());
                    }
                }
            }

            return _logicalTypeNamesOfInterest;
        }

        /**
         * Tests whether the TableItems are eligible for export.
         * 
         * @param tableItems
         *            an array of TableItems
         */
        private boolean isExportAllowed(ElementInterface[] tableItems) {
            // Returns true for an empty array. Items that are not TableItems, or have no logical
            // object, do not block export.
            for (int index = 0; index < tableItems.length; index++) {
                ElementInterface item = tableItems[index];
                if (item instanceof TableItem) {
                    LogicalObjectInterface obj = ((TableItem) item).getLogicalObjectInterface();
                    if (obj != null) {
                        TypeInterface ti = obj.getTypeInterface();
                        if (ti instanceof TransportableType2Interface) {
                            // A type-2 interface must both allow export and be transportable to
                            // pass.
                            if (!((TransportableType2Interface) ti).isExportAllowed()) {
                                return false;
                            }
                        }
                        if (!(ti instanceof TransportableTypeInterface)) {
                            return false;
                        }
                    }
                }
            }

            return true;
        }

        /**
         * Tests whether we can export the contents of the given node.
         * 
         * @param node
         *            the BIAbstractNode to query
         */
        private boolean isExportAllowed(BIAbstractNode node) throws RemoteException, ServiceException,
                LogicalTypeException {
            // Virtual folders allow both export and import without a type check.
            if (node instanceof VirtualFolderNode) {
                return true;
            }

            LogicalObjectInterface logicalObject = node.getLogicalObjectInterface();
            // Nodes with no logical object allow export by default.
            if (logicalObject != null) {
                TypeInterface type = logicalObject.getTypeInterface();
                // A type-2 answer is final here, unlike the item check, which also requires
                // transportability.
                if (type instanceof TransportableType2Interface) {
                    return ((TransportableType2Interface) type).isExportAllowed();
                }
                if (!(type instanceof TransportableTypeInterface)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Tests whether we can import the contents of the given node.
         * 
         * @param node
         *            the BIAbstractNode to query
         */
        private boolean isImportAllowed(BIAbstractNode node) throws RemoteException, ServiceException,
                LogicalTypeException {
            // Unlike export, import is denied by default. Only a transportable container type that
            // allows it passes.
            if (node instanceof VirtualFolderNode) {
                return true;
            }

            LogicalObjectInterface logicalObject = node.getLogicalObjectInterface();
            if (logicalObject != null) {
                TypeInterface type = logicalObject.getTypeInterface();
                if (type instanceof TransportableContainerTypeInterface) {
                    return ((TransportableContainerTypeInterface) type).isImportAllowed();
                }
            }
            return false;
        }

    }
}
