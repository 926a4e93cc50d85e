/*
 * Base panel for editing, per source server, the target path that replaces a path value during an
 * import. Editable cells are drawn as a label plus browse button and edited as a text field plus
 * browse button. When populated, the panel presets each substitution's target context from the
 * application server connection mapping, matching the substitution's context value against source
 * connection display names. A cell's browse button opens a local file chooser when the row has no
 * server name, or a browse session on the mapped target server otherwise, and a chosen path is
 * written back into the mapping table. Subclasses choose files or directories through getPathType.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.SubstitutionInterface;
import com.ralnoro.metadata.promotion.SubstitutionTypeInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.promotion.visuals.connections.AbstractSubstitutionPanel;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.swing.visuals.tableview.DefaultTableCellEditor;
import com.ralnoro.text.Message;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsUIUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * An abstract class for substitution of path values with the conditions
 * associated with the substitution. It display a BrowsableTextTabale as
 * substitution context and the table for providing the contextValue for the
 * path value on different server .
 */
public abstract class AbstractPathSubstitutionPanel extends AbstractSubstitutionPanel
{

    /**
     * Localized placeholder that the renderer shows for an editable cell whose value is not a
     * non-empty String; getDefaultSelectionValue also returns it.
     */
    private final static String DEFAULT_SELECTION = RB.getStringResource("AbstractPathSubstitutionPanel.DefaultSelection.txt");

    /**
     * Values getPathType may return. The local chooser treats anything other than PATH_TYPE_FILES
     * as directories, while browseOnServer prompts only for these two values and otherwise keeps
     * the existing location.
     */
    public static final int PATH_TYPE_DIRECTORIES = 0;
    public static final int PATH_TYPE_FILES = 1;

    /**
     * Type of subset value to be selected
     */
    public abstract int getPathType();

    /**
     * constructor
     * 
     * @param operation
     * @param type
     * @param substitutions
     */
    public AbstractPathSubstitutionPanel(ImportOperationInterface operation, SubstitutionTypeInterface type, List substitutions)
    {
        super(operation, type, substitutions);
    }

    public String getDefaultSelectionValue()
    {
        return DEFAULT_SELECTION;
    }

    /**
     * 
     * @return the type of actions allowed by the user on the table
     */
    public int getSelectionType()
    {
        // Lets the user select several rows of the mapping table at once, including separate
        // ranges.
        return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.metadata.promotion.visuals.connections.AbstractSubstitutionPanel#populatePanel()
     */
    public void populatePanel()
    {

        // The base population runs first, then the map from getMappingsForTarget is read; a null
        // map leaves the panel as the base class built it.
        super.populatePanel();
        Map mappings = getMappingsForTarget();
        if (mappings != null)
        {
            // Target context values come only from application server connections; if the import
            // has no such connection type, no substitution is changed.
            String serverTypeName = AppServerConnectionType.getTypeClassName();
            ConnectionTypeInterface connectionType = _importOperation.getConnectionType(serverTypeName);
            if (connectionType != null)
            {

                // match values in source table with the real target connections
                // see if the connection type key matches connection point key
                List sourceServerConnections = connectionType.getSourceConnections();
                // The map keys are the substitutions. For each one with a server name, the first
                // source connection whose display name equals it decides the target: a
                // substitution with context value 'SrvA', whose source 'SrvA' maps to target
                // 'SrvB', gets target context 'SrvB'. Substitutions with no match keep whatever
                // target they had.
                Iterator iter = mappings.keySet().iterator();
                while (iter.hasNext())
                {
                    SubstitutionInterface substitution = (SubstitutionInterface) iter.next();
                    String sourceServerName = substitution.getContextValue();
                    if (sourceServerName != null)
                    {
                        Iterator iter2 = sourceServerConnections.iterator();
                        while (iter2.hasNext())
                        {
                            SourceConnectionInterface source = (SourceConnectionInterface) iter2.next();
                            if (sourceServerName.equals(source.getDisplayName()))
                            {
                                TargetConnectionInterface target = connectionType.getTargetConnection(source);
                                substitution.setTargetContextValue(target.getDisplayName());
                                // Stops at the first match, so duplicate display names resolve to
                                // the earliest source in the list.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.metadata.promotion.visuals.connections.AbstractSubstitutionPanel#getTableCellRenderer()
     */
    protected TableCellRenderer getTableCellRenderer()
    {
        // Each call returns a new renderer that shows editable cells with a browse button and
        // other cells as plain labels.
        return new BrowsableTextFieldCellRenderer();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.metadata.promotion.visuals.connections.AbstractSubstitutionPanel#getTableCellEditor()
     */
    protected TableCellEditor getTableCellEditor()
    {
        BrowsableTextFieldCellEditor editor = new BrowsableTextFieldCellEditor();
        // A single click starts editing, so the text field and browse button appear without a
        // double-click.
        editor.setClickCountToStart(1);

        return editor;
    }

    /**
     * Cell renderer
     */

    class BrowsableTextFieldCellRenderer extends DefaultTableCellRenderer
    {

        /**
         * These components are built once and reused for every cell drawn, so each rendering call
         * must set the label text, and for read-only cells the colours, before returning.
         */
        private JPanel m_pnlRenderer;
        private JLabel m_lblEditable;
        private JLabel m_lblNonEditable;
        private JButton m_btnBrowse;

        BrowsableTextFieldCellRenderer()
        {
            super();

            // create components
            m_pnlRenderer = new JPanel();
            m_lblEditable = new JLabel();
            m_lblNonEditable = new JLabel();
            m_btnBrowse = WsUIUtilities.createBrowseButton();

            // configure components
            m_lblEditable.setOpaque(true);
            m_lblEditable.setBackground(SystemColor.window);
            m_lblEditable.setForeground(SystemColor.windowText);
            m_pnlRenderer.setLayout(new BorderLayout());
            m_pnlRenderer.add(m_lblEditable, BorderLayout.CENTER);
            m_pnlRenderer.add(m_btnBrowse, BorderLayout.EAST);
            // Opaque so that the background colour set on each rendering call is actually painted.
            m_lblNonEditable.setOpaque(true);

        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean bSelected, boolean hasFocus, int row, int column)
        {
            // Editability is asked of the model, so the view column is first converted to a model
            // index; otherwise reordered columns would test the wrong column.
            int iColumnModelIndex = table.convertColumnIndexToModel(column);
            if (table.getModel().isCellEditable(row, iColumnModelIndex))
            {
                // The label text comes from the mapping table, not from the value argument. Only a
                // non-empty String replaces the placeholder, so null, empty or non-String values
                // all show DEFAULT_SELECTION.
                Object myValue = _mappingTable.getValueAt(row, column);
                String sLabel = DEFAULT_SELECTION;
                if (myValue != null)
                {
                    if (myValue instanceof String)
                    {
                        String s = myValue.toString();

                        if (s.length() > 0)
                        {
                            sLabel = s;
                        }
                    }
                }
                m_lblEditable.setText(sLabel);
                return m_pnlRenderer;
            }
            m_lblNonEditable.setText(value.toString());
            // Read-only cells take the table's selection colours when selected and the system
            // control colours otherwise.
            m_lblNonEditable.setBackground(bSelected ? table.getSelectionBackground() : SystemColor.control);
            m_lblNonEditable.setForeground(bSelected ? table.getSelectionForeground() : SystemColor.controlText);
            return m_lblNonEditable;
        }

    }

    /**
     * cell editor for the browseable text field
     */
    class BrowsableTextFieldCellEditor extends DefaultTableCellEditor
    {

        /**
         * Row and column of the cell being edited, recorded by getTableCellEditorComponent so the
         * browse button knows which cell to read and update.
         */
        private int m_iRow;
        private int m_iCol;

        private JPanel m_pnlEditor;
        private WATextField m_tfEditor;
        private JButton m_btnBrowse;

        BrowsableTextFieldCellEditor()
        {
            super();

            // create editor components
            m_pnlEditor = new JPanel();
            m_tfEditor = new WATextField();
            m_btnBrowse = WsUIUtilities.createBrowseButton();

            m_btnBrowse.addActionListener(new ActionListener()
            {

                public void actionPerformed(ActionEvent e)
                {
                    // Editing is stopped before the dialog opens, and launchBrowseDialog then
                    // reads the cell's current value as the starting location.
                    stopCellEditing();
                    launchBrowseDialog(m_iRow, m_iCol);
                }
            });

            // configure editor child components
            m_pnlEditor.setLayout(new BorderLayout());
            m_pnlEditor.add(m_tfEditor, BorderLayout.CENTER);
            m_pnlEditor.add(m_btnBrowse, BorderLayout.EAST);
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
            m_iRow = row;
            m_iCol = column;
            // A null cell value opens the editor with an empty text field.
            String sLabel = value != null ? value.toString() : "";
            m_tfEditor.setText(sLabel);
            return m_pnlEditor;
        }

        public Object getCellEditorValue()
        {
            // The edited value is the raw text of the field, which may be empty.
            return m_tfEditor.getText();
        }

    }

    /**
     * launches a browse dialog allowing the user to browse either the local
     * file system or the given server's file system.
     * @param iRow
     * @param iColumn
     */
    protected void launchBrowseDialog(int iRow, int iColumn)
    {
        // get the server name
        SubstitutionInterface substitution = (SubstitutionInterface) _mappingTable.getValueAt(iRow, 0);
        // Column 0 holds the substitution; its context value names the source server, and a null
        // name means the path is browsed on the local file system.
        String serverName = substitution.getContextValue();

        String targetLocation = (String) _mappingTable.getValueAt(iRow, iColumn);

        if (serverName == null)
        {
            // browse the local file system
            targetLocation = browseOnLocalFileSystem(targetLocation);
        }
        else
        {
            // attempt to launch browse on the given server
            targetLocation = browseOnServer(targetLocation, serverName);
        }

        // A null result leaves the cell untouched. A cancelled local chooser returns the existing
        // location, which is written back unchanged.
        if (targetLocation != null)
        {
            _mappingTable.setValueAt(targetLocation, iRow, iColumn);
        }
    }

    /**
     * browses the local file system
     * 
     * @param targetLocation the existing directory
     * @return the selected path, or the existing one if nothing was selected
     */
    private String browseOnLocalFileSystem(String targetLocation)
    {
        // Starts from the existing value, so cancelling, or approving with no selection, returns
        // it unchanged; the chooser also opens in that location.
        String returnLocation = targetLocation;
        JFileChooser chooser = new JFileChooser(targetLocation);
        chooser.setApproveButtonText(RB.getStringResource("AbstractPathSubstitutionPanel.OKButton.txt"));
        chooser.setDialogTitle(RB.getStringResource("AbstractPathSubstitutionPanel.BrowseTitle.txt"));
        // Any path type other than PATH_TYPE_FILES restricts the chooser to directories.
        chooser.setFileSelectionMode((getPathType() == PATH_TYPE_FILES) ? JFileChooser.FILES_ONLY : JFileChooser.DIRECTORIES_ONLY);

        int rc = chooser.showOpenDialog(this);
        if (rc == JFileChooser.APPROVE_OPTION)
        {
            File selectedFile = chooser.getSelectedFile();
            if (selectedFile != null)
            {
                returnLocation = selectedFile.getPath();
            }
        }
        return returnLocation;
    }

    /**
     * browses the given server
     * 
     * @param targetLocation the existing directory
     * @return the path chosen on the server
     */
    private String browseOnServer(String targetLocation, String serverName)
    {
        // Remains the existing location unless a server is found and a prompt completes.
        String returnLocation = targetLocation;
        WsAppServer appServer = null;

        // First find a target connection from the given source name
        String serverTypeName = AppServerConnectionType.getTypeClassName();
        ConnectionTypeInterface connectionType = _importOperation.getConnectionType(serverTypeName);
        if (connectionType != null)
        {
            List sourceConnections = connectionType.getSourceConnections();
            Iterator iter = sourceConnections.iterator();
            while (iter.hasNext())
            {
                SourceConnectionInterface source = (SourceConnectionInterface) iter.next();
                // The server name is matched against source connection display names. Only a
                // mapped target whose metadata object is a ServerContext yields a server to
                // browse, and the first such match ends the search.
                if (serverName.equals(source.getDisplayName()))
                {
                    TargetConnectionInterface target = connectionType.getTargetConnection(source);
                    CMetadata meta = target.getMetadataObject();
                    if (meta instanceof ServerContext)
                    {
                        appServer = WsAppServer.createAppServer((ServerContext) meta);
                        break;
                    }
                }
            }
        }

        // With no matching server there is no prompt, and the existing location is returned as is.
        if (appServer != null)
        {
            try
            {
                // The server is opened before prompting, and the finally block disposes of it
                // whether the prompt succeeds or throws.
                appServer.open();

                int pathType = getPathType();
                if (pathType == PATH_TYPE_DIRECTORIES)
                    returnLocation = appServer.promptForDirectory(RB.getStringResource("AbstractPathSubstitutionPanel.BrowseTitle.txt"), targetLocation, null);
                else if (pathType == PATH_TYPE_FILES)
                    returnLocation = appServer.promptForFilename(RB.getStringResource("AbstractPathSubstitutionPanel.BrowseTitle.txt"), targetLocation, null);
            }
            catch (Exception e)
            {
                // Any failure while opening or prompting is reported in an error dialog, and the
                // existing location is kept because returnLocation was not reassigned.
                String sMsg = Message.format(RB.getResources(), "AbstractPathSubstitutionPanel.BrowseError.fmt", e.getMessage());
                MessageUtil.displayMessage(sMsg, RB.getStringResource("AbstractPathSubstitutionPanel.ErrorTitle.txt"), JOptionPane.ERROR_MESSAGE);
            }
            finally
            {
                appServer.dispose();
            }
        }
        return returnLocation;
    }

}
