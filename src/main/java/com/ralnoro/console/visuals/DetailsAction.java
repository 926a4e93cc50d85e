package com.ralnoro.console.visuals;

import com.ralnoro.workspace.WAdminResource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableCellRenderer;

/**
 * DetailsAction class displays contents in the list view as details view (or
 * table view).
 * 
 */
public class DetailsAction extends AbstractAction
{
	private static final long serialVersionUID = 9200000001L; 

	/**
	 * Instance of BlueTiger console associated with this action.
	 */
	protected MainConsole				m_console;

	/**
	 * The height of a row in the list view.
	 */
	protected int						m_rowHeight;

	/**
	 * Resources used for getting strings and images for this action.
	 */
	protected static WAdminResource	bundle = new WAdminResource(DetailsAction.class);

	/**
	 * The table being used as the list view.
	 */
	protected ConsoleTable m_table;

	/**
	 * The mouse listener currently installed on the table by this action.
	 */
	private MouseInputAdapter m_mouseListener;

	/**
	 * Constructs the DetailsAction.
	 * 
	 * @param console
	 *            The BlueTiger console associated with this action.
	 */
	public DetailsAction(MainConsole console)
	{
		m_console = console;
	}

	/**
	 * Invoked when the action occurs.
	 * 
	 * @param evt
	 *            the action event.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		ConsoleTree treeView = m_console.getTree();
		m_table = m_console.getTable();

		ConsoleViewInterface view = ConsoleViewManager.getCurrentView();
		// In view type 1, the row height comes from that view's own tree rather than the console
		// tree.
		if (view.getType() == ConsoleViewInterface.FOLDER_VIEW)
		{
			treeView = (ConsoleTree)view.getComponent();
		}

		m_rowHeight = treeView.getRowHeight();

		// A non-positive tree row height is not copied, and the table keeps its current height.
		if (m_rowHeight > 0)
		{
			m_table.setRowHeight(m_rowHeight);
		}

		// Header renderers use the view's column count, while cell renderers below use the model's
		// count.
		for (int i = 0; i < m_table.getColumnCount(); i++)
		{
			m_table.getColumnModel().getColumn(i).setHeaderRenderer(new ColumnHeaderCellRenderer());
		}

		int columnCount = m_table.getModel().getColumnCount();

		for (int i = 0; i < columnCount; i++)
		{
			m_table.getColumnModel().getColumn(i).setCellRenderer(new JLabelCellRenderer());
		}
		m_table.setShowGrid(false);
		// The selection listener and, below, the mouse listener replace any added by an earlier
		// call.
		m_table.getSelectionModel().removeListSelectionListener(m_table);
		m_table.getSelectionModel().addListSelectionListener(m_table);

		m_table.getTableHeader().setReorderingAllowed(false);

        _setMouseListener();
	}

	/**
	 * Sets the listener for the mouse events.
	 * 
	 */
	protected void _setMouseListener()
	{
        if (m_mouseListener != null)
        {
            m_table.removeMouseListener(m_mouseListener);
        }
        MouseInputAdapter mouseListener = new MouseInputAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                m_console.setViewLastSelected(ConsoleViewManager.getCurrentViewType());
                m_console.checkIServerStatus();
                    
                int selectedRows[] = m_table.getSelectedRows();
                
                // A press outside any row leaves the selection unchanged.
                if (m_table.rowAtPoint(e.getPoint()) != -1)
                {
                    // With zero or one row selected, the clicked row becomes the only selection.
                    if (selectedRows.length <= 1)
                    {
                        int selectedRow = m_table.rowAtPoint(e.getPoint());
                        m_table.setRowSelectionInterval(selectedRow, selectedRow);
                    }
                    else
                    {
                        boolean bClickedOnSelectedRow = false;
                        for (int i = 0; i < selectedRows.length; i++)
                        {
                            if (selectedRows[i] == m_table.rowAtPoint(e.getPoint()))
                            {
                                bClickedOnSelectedRow = true;
                            }
                        }
                        // Clicking inside an existing multi-row selection keeps it, so the popup
                        // shown on release acts on all selected rows. Clicking elsewhere replaces
                        // it.
                        if (!bClickedOnSelectedRow)
                        {
                            int selectedRow = m_table.rowAtPoint(e.getPoint());
                            m_table.setRowSelectionInterval(selectedRow, selectedRow);
                        }
                    }
                } 
            }

            public void mouseReleased(MouseEvent e)
            {
                // The popup opens only on release of a single right-button click.
                if (e.getClickCount() == 1 && (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                {
                    m_table.showTablePopupMenu(e);
                }
            }
        };

        m_table.addMouseListener(mouseListener);
        m_mouseListener = mouseListener;
	}

	/**
	 * TableCellRenderer uses JLabel to render the cell.
	 * 
	 */
	protected class JLabelCellRenderer implements TableCellRenderer
	{
		/**
		 * Implements the getTableCellRendererComponent method of TableCellRenderer.
		 * 
		 * @param table
		 *            the table on which this method would be performed.
		 * @param value
		 *            the value would be set in the cell.
		 * @param isSelected
		 *            does the cell in the table is selected or not.
		 * @param hasFocus
		 *            does the cell in the table has focus or not.
		 * @param row
		 *            the row of the cell to render.
		 * @param column
		 *            the column of the cell to render.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// Cell values must be JLabels. The label itself is returned and recolored, so every
			// branch sets both colors. It is made opaque so the background is painted.
			JLabel label = (JLabel)value;
			label.setOpaque(true);
	
			// Only column 0 shows selection colors, and only while the table has focus; without
			// focus the inactive colors are used.
			if (isSelected && column == 0 && table.hasFocus())
			{
				label.setBackground(SystemColor.textHighlight);
				label.setForeground(SystemColor.textHighlightText);
			} 
			else if (isSelected && column == 0 && !table.hasFocus()) 
			{
				// The colors are taken crosswise: the inactive foreground becomes the background
				// and the inactive background becomes the foreground. Only the foreground has a
				// fallback.
				Color background = UIManager.getColor("TextField.inactiveForeground");
				Color foreground = UIManager.getColor("TextField.inactiveBackground");
				if (foreground == null)
				{
					foreground = UIManager.getColor("TextField.background");
				}
				label.setBackground(background);
				label.setForeground(foreground);
			} 
			else
			{
				label.setBackground(UIManager.getColor("List.background"));
				label.setForeground(SystemColor.textText);
			}
			return label;
		}
	}

	/**
	 * TableCellRenderer uses JLabel to render the header cell of the column.
	 * 
	 */
	protected class ColumnHeaderCellRenderer implements TableCellRenderer
	{
		/**
		 * Implements the getTableCellRendererComponent method of TableCellRenderer.
		 * 
		 * @param table
		 *            The table on which this method would be performed.
		 * @param value
		 *            The value would be set in the cell.
		 * @param isSelected
		 *            does the cell in the table is selected or not.
		 * @param hasFocus
		 *            does the cell in the table has focus or not.
		 * @param row
		 *            The row of the cell to render.
		 * @param column
		 *            The column of the cell to render.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// Header values must be Strings. A new label is built on each call.
			JLabel header = new JLabel((String)value, SwingConstants.CENTER);

			header.setOpaque(true);
			header.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			
			int height = m_rowHeight > 0 ? m_rowHeight : table.getRowHeight();
			// The header height follows the row height captured in actionPerformed, or the table's
			// own row height when that is not positive.
			header.setPreferredSize(new Dimension(10, height));

			return header;
		}
	}
}
