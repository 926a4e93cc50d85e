/*
 * Shows a plugin table model inside a console view and keeps the main console's toolbar, menu bar
 * and last-selected state in step with the table. The constructor installs the model, a popup
 * menu, a focus listener, a custom table UI and the mouse and key listeners. Gaining focus records
 * that the table, not a tree, was used last. If no row is selected it selects row 0, then rebuilds
 * the toolbar from the model's actions for the selection. The context menu is rebuilt on each
 * request from the model's actions plus the console's extended actions. The custom UI keeps a
 * multi-row selection when the user right-clicks inside it.
 */
package com.ralnoro.console.visuals;

import com.ralnoro.console.models.HelpKeyListener;
import com.ralnoro.console.models.RefreshKeyListener;
import com.ralnoro.console.plugins.ElementInterface;
import com.ralnoro.console.plugins.TableModelInterface;
import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.WAdminResource;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.CellEditor;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableUI;

/*
 * Table that displays a TableModelInterface in a console view.
 */
public class ConsoleTable extends ConsoleDNDTable {
    private static final long serialVersionUID = 9200000001L;
    /**
     * A new popup is built on every showTablePopupMenu call. CopyAction also uses this field as
     * the source of the events it fires.
     */
    protected JPopupMenu m_popMenu;
    protected ConsoleTree m_treeView;
    protected int[] m_selectedIndices;
    protected boolean doneWithSelection = false;
    protected int m_numSelected = 0;
    protected MainConsole m_console;  //The main class
    protected ConsoleViewInterface m_view; //The view that this table is a part of.
    protected static WAdminResource bundle = new WAdminResource(ConsoleTable.class);



    /*
     * Constructor.
     */
    public ConsoleTable(TableModelInterface tableModel, ConsoleViewInterface view) {
        // The model is installed before m_view and m_console are assigned. Any selection event
        // raised here reaches valueChanged while m_console is still null, and that method handles
        // the null case.
        setModel(tableModel);  //The table model to use in this table.
        m_popMenu = new ToolTipStrippingJPopupMenu();
        m_view = view;
        // The view's console must be a MainConsole, or this cast fails.
        m_console =(MainConsole) m_view.getConsole();
        _setFocusListener();
        setUI(new ConsoleTableUI());
        addMouseListener(new TableMouseListener(this));
        addKeyListener(new TableKeyListener(this));
        addKeyListener(new HelpKeyListener(m_view.getConsole()));
        addKeyListener(new RefreshKeyListener(m_console));       
    }

    

    /**
     * Detaches this table from its model's listener list so the model stops notifying it. Call
     * this when the table is discarded.
     */
    public void dispose() {
        TableModelInterface model = (TableModelInterface)getModel();
        model.removeTableModelListener(this);
    }

    /*
     * Set up which listener to use when the table is focused.
     */
    protected void _setFocusListener() {
        FocusListener focusListener = new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent event) {
                ConsoleTable.this.repaint();
                int viewType = m_view.getType();
                // Plugin and folder views hold a ConsoleTree as their component. It is repainted
                // so its selection drawing follows the focus change.
                if (viewType == ConsoleViewInterface.FOLDER_VIEW || viewType == ConsoleViewInterface.PLUGIN_VIEW){
                    ConsoleTree tree =  (ConsoleTree)m_view.getComponent();
                    tree.repaint();
                }
                // These two calls mark the table as the last-used area. CopyAction reads the tree
                // flag to decide where to send a copy.
                m_console.setViewLastSelected(viewType);
                m_console.setTreeLastSelected(false);
                int selectedIndex = getSelectionModel().getLeadSelectionIndex();
                // A lead index of -1 means nothing is selected. With 3 rows, row 0 becomes
                // selected so the toolbar has a target. With 0 rows the selection stays empty.
                if (selectedIndex < 0 && getModel().getRowCount () > 0) {
                    selectedIndex = 0;
                    getSelectionModel().setSelectionInterval(0, 0);
                } 
                TableModelInterface model = (TableModelInterface) getModel();
                m_console.updateToolBar(model.getToolBarActions(getSelectionModel()));               
                // false marks a table update. The tree selection listener passes true.
                m_console.updateMenuBar(false);
            }
            @Override
            public void focusLost(FocusEvent event) {
                ConsoleTable.this.repaint();
            }
        };

        addFocusListener(focusListener);
    }


    protected class TableKeyListener extends KeyAdapter {
        ConsoleTable m_table;

        public TableKeyListener(ConsoleTable table) {
            m_table = table;
        }

        /**
         * Handles table shortcuts. Only Context Menu and Shift+F10 consume the event, so the other
         * keys also reach the remaining key listeners and the table's own bindings.
         */
        public void keyPressed(KeyEvent e) {
            ListSelectionModel selectionModel = m_table.getSelectionModel();
            switch(e.getKeyCode()) {
                case KeyEvent.VK_TAB: {
                    //Allow tabbing around in the table
                    int index = 0;
                    // Shift+Tab reselects the lead row as a single selection. Plain Tab moves to
                    // the next row, wrapping to 0. With 5 rows and lead 4, index 5 exceeds the
                    // last row 4 and becomes 0.
                    if(e.isShiftDown()) {
                        index = selectionModel.getLeadSelectionIndex();
                    } else {
                        index = selectionModel.getLeadSelectionIndex() + 1;
                        int row = ConsoleTable.this.getRowCount() - 1;
                        if(selectionModel.isSelectionEmpty() || index > row) {
                            index = 0;
                        }
                    }
                    m_table.changeSelection(index, 0, false, false);
                    break;
                }
                case KeyEvent.VK_ENTER: {
                    // Only Alt+Enter opens properties. A plain Enter is ignored here.
                    if(e.isAltDown()) {
                        PropertyAction propertyAction = new PropertyAction((TableModelInterface)m_table.getModel(), m_table.getSelectionModel());
                        propertyAction.actionPerformed(null);
                    }
                    break;
                }
                case KeyEvent.VK_END: {
                    // Only the anchor moves, not the lead, so a following Shift-selection extends
                    // from the last row. Home does the same with row 0.
                    selectionModel.setAnchorSelectionIndex(m_table.getRowCount() - 1);
                    break;
                }
                case KeyEvent.VK_HOME: {
                    selectionModel.setAnchorSelectionIndex(0);
                    break;
                }
                case KeyEvent.VK_CONTEXT_MENU: {
                    // Builds a synthetic popup-trigger click at (50, 50) on this table, so the
                    // keyboard opens the same menu a right-click would.
                    MouseEvent event = new MouseEvent(ConsoleTable.this, 0, 0, 0, 50, 50, 1, true);
                    showTablePopupMenu(event);
                    e.consume();
                    break;
                                               
                }
                case KeyEvent.VK_F10: {
                    //Shift f10 is the same as right clicking
                    if (e.isShiftDown()) {
                        MouseEvent event = new MouseEvent(ConsoleTable.this, 0, 0, 0, 50, 50, 1, true);
                        showTablePopupMenu(event);
                        e.consume();
                    }
                    break;
                }
                case KeyEvent.VK_DELETE:{
                    // Delete goes through the console-wide delete action, not through the table
                    // model.
                    DeleteAction deleteAction = new DeleteAction(m_console);
                    deleteAction.actionPerformed(null);
                    break;
                }
            }
        }
    }    

    public void valueChanged(ListSelectionEvent e) {
        if (m_console == null) {
            super.valueChanged(e);
            return;
        }
        // checkIServerStatus may change the server status. If it does, this event is dropped
        // entirely, including the inherited handling, and the bars are not refreshed.
        int status = m_console.getServerStatus();
        m_console.checkIServerStatus();
        if (status != m_console.getServerStatus()){
            return;
        }
        // The bars are refreshed only while a row is selected. Clearing the selection leaves them
        // as they were.
        if (getSelectedRow() >= 0){
            m_console.updateMenuBar(false);
            TableModelInterface model = (TableModelInterface) getModel();
            m_console.updateToolBar(model.getToolBarActions(getSelectionModel()));
        }
        super.valueChanged(e);
    }    

    public void showTablePopupMenu(MouseEvent event) {
        m_popMenu = new ToolTipStrippingJPopupMenu();
        // The blank icon is given to any action without a small icon, so every menu item reserves
        // the same icon space.
        Icon blankIcon = Resources.getImageIcon(bundle.getString("Common.BlankIcon.image"), 16);
        TableModelInterface model = (TableModelInterface) getModel();
        List actionsList = new Vector(0);
        // The model's actions come first, then the console's extended actions. A null array or
        // list adds nothing.
        List modelActions = ((TableModelInterface) getModel()).getContextMenuActions(getSelectionModel());
        if (modelActions != null) {
            actionsList.addAll(modelActions);
        }
        Action[] extendedActions = m_console.getExtendedContextMenuActions(model, getSelectionModel());
        for (int index = 0; extendedActions != null && index < extendedActions.length; index++) {
            actionsList.add(extendedActions[index]);
        }
        for (int i = 0; i < actionsList.size(); i++) {
            Action action = (Action) actionsList.get(i);
            // A SubmenuAction becomes a nested JMenu. A null entry becomes a separator. Every
            // other action is wrapped in a ConsoleAction and given a mnemonic.
            if (action instanceof SubmenuAction) {
                SubmenuAction submenuAction = (SubmenuAction) action;
                JMenu submenu = SubmenuAction.generateSubmenu(submenuAction);
                m_popMenu.add(submenu);
            } else if (action == null) {
                m_popMenu.addSeparator();
            } else {

                if (action.getValue(Action.SMALL_ICON) == null) {
                    // This writes the icon into the action object itself, so the icon stays on it
                    // after the menu closes.
                    action.putValue(Action.SMALL_ICON, blankIcon);
                }
                ConsoleAction consoleAction = new ConsoleAction(action);
                
                m_popMenu.add(MnemonicModel.getMenuItemWithMnemonic(consoleAction));
            }
        }
        // Properties is appended last, only when something is selected. It is checked against the
        // first selected row, getSelectedRow.
        if (!getSelectionModel().isSelectionEmpty() && displaysProperties((ElementInterface)((TableModelInterface) getModel()).getObjectAt(getSelectedRow()))) {
            PropertyAction propertiesAction = new PropertyAction((TableModelInterface) getModel(), getSelectionModel());
            ConsoleAction consolePropertiesAction = new ConsoleAction(propertiesAction);
            m_popMenu.add(MnemonicModel.getMenuItemWithMnemonic(consolePropertiesAction));
        }

        // An empty menu is never shown. A viewport source is replaced by the table so the popup is
        // attached to the table component.
        if (m_popMenu.getSubElements().length != 0) {
            JComponent source = (JComponent) event.getSource();
            if (source instanceof JViewport) {
                source = this;
            }
            source.add(m_popMenu);
            m_popMenu.show(source, event.getX(), event.getY());
        }
    }

    /**
     * Reflectively calls the element's no-argument displaysSASMCProperties method. If the lookup
     * or call throws, or the result is null or not a Boolean, the default true is kept.
     */
    protected boolean displaysProperties(ElementInterface node) {
        boolean ret = true;

        try {
            Method callback = node.getClass().getMethod("displaysSASMCProperties", (Class[]) null);
            Boolean result = (Boolean) callback.invoke(node, (Object[]) null);
            ret = result.booleanValue();
        } catch (Throwable t) {
        }
        return ret;
    }

    protected class  TableMouseListener extends MouseAdapter {
        ConsoleTable m_table;
        public TableMouseListener(ConsoleTable t) {
            m_table = t;
        }

        /**
         * A double-click runs the model's default action for the current selection. If the model
         * has none, it falls back to the properties action.
         */
        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 2) {
                //Call the default node action for this node
                //Get the table model
                TableModelInterface tableModel = (TableModelInterface)m_table.getModel();
                Action defaultAction = tableModel.getDefaultContextMenuAction(m_table.getSelectionModel());
                if(defaultAction != null) {
                    ConsoleAction consoleAction = new ConsoleAction(defaultAction);
                    consoleAction.actionPerformed(new ActionEvent(e.getSource(), e.getID(),null));
                } else {
                    defaultAction = new PropertyAction(tableModel, getSelectionModel());
                    defaultAction.actionPerformed(null);
                }
            }
        }
    }

    /**
     * A customized BasicTableUI that allows a user to right click in one row
     * in a group of selected rows and not lose the multiple row selection.
     */
    class ConsoleTableUI extends BasicTableUI {
        public ConsoleTableUI() {
        }

        /**
         * Keeps a multi-row selection when the user presses inside it. The collapse to a single
         * row is moved from press to release.
         */
        public class ConsoleTableMouseInputHandler extends BasicTableUI.MouseInputHandler {
            public ConsoleTableMouseInputHandler() {
            }
            /** Allow mouse presses in single or multiple selection tables **/
            public void mousePressed(MouseEvent e) {
                int selectedRows = table.getSelectedRowCount();
                
                // With 0 or 1 rows selected, or with Ctrl or Shift held, the press is handled
                // normally. A plain press on a multi-row selection is ignored, so a right-click
                // keeps rows 2 to 4 selected.
                if (selectedRows <= 1) {
                    //Allow default behavior
                    super.mousePressed(e);
                    return;
                } else if (e.isControlDown() || e.isShiftDown()) {
                    //Allow modifier behavior
                    super.mousePressed(e);
                }
            }
            /** Allow mouse releases in single or multiple selection tables **/
            public void mouseReleased(MouseEvent e) {
                int selectedRows = table.getSelectedRowCount();
                // A plain left click on a multi-row selection collapses it on release. Clicking
                // row 3 of rows 2 to 4 leaves only row 3 selected. Popup triggers and modified
                // clicks get the default handling.
                if(selectedRows > 1 && !e.isShiftDown() && !e.isControlDown() && !e.isPopupTrigger()){
                    Point p = e.getPoint();

                    int row = table.rowAtPoint(p);
                    int column = table.columnAtPoint(p);

                    // A point outside any cell returns -1, and then the selection is kept.
                    if(column == -1 || row == -1) {
                        return;
                    }

                    table.requestFocus();

                    CellEditor editor = table.getCellEditor();
                    // With no editor, or an editor that allows selecting the cell, the selection
                    // changes. The modifier flags are always false in this branch.
                    if (editor == null || editor.shouldSelectCell(e)) {
                        // Adjusting is set to true during the change and reset afterwards, so
                        // listeners see a final event.
                        setValueIsAdjusting(true);
                        table.changeSelection(row, column, e.isControlDown(), e.isShiftDown());
                        setValueIsAdjusting(false);
                    }
                } else {
                    //Allow default behavior
                    super.mouseReleased(e);
                }
            }
            /**
             * Sets the flag on both the row and the column selection models, so both emit one
             * final event after changeSelection.
             */
            private void setValueIsAdjusting(boolean flag) {
                table.getSelectionModel().setValueIsAdjusting(flag);
                table.getColumnModel().getSelectionModel().setValueIsAdjusting(flag);
            }
        }
        
        protected MouseInputListener createMouseInputListener() {
            return new ConsoleTableMouseInputHandler() ;
        }
    }

}
