package com.ralnoro.scheduler.visuals.swing;

import java.awt.BorderLayout;
import java.security.InvalidParameterException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.ralnoro.scheduler.model.FlowInfo;

/** The table of a flow's jobs and what each waits on (FlowInfo's rows and columns). */
public class FlowTablePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JTable m_table = new JTable();
	private FlowInfo m_info;
	private String m_error;

	public FlowTablePanel(FlowInfo info) {
		super(new BorderLayout());
		add(new JScrollPane(m_table), BorderLayout.CENTER);
		refreshData(info);
	}

	/** Shows the rows of the flow. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void refreshData(FlowInfo info) {
		m_info = info;
		// A null flow shows an empty table that still has the column headers.
		Vector data = info != null ? info.getData(true) : new Vector();
		DefaultTableModel model = new DefaultTableModel(data, FlowInfo.getColumns(true)) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				// The table is read-only. The rows come only from FlowInfo.
				return false;
			}
		};
		m_table.setModel(model);
	}

	/** The flow's dependencies must not go round in a circle. */
	public boolean validateData() {
		if (m_info == null) {
			return true;
		}
		try {
			// Only InvalidParameterException is caught; any other exception reaches the caller.
			m_info.checkCircularDependencies();
			m_error = null;
			return true;
		} catch (InvalidParameterException e) {
			m_error = e.getMessage();
			MessageUtil.displayMessage(this, m_error, "Flow", javax.swing.JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/** Why validateData failed, or null. */
	public String getError() {
		return m_error;
	}

	public void saveSettingsAndCleanUp() {
		// After cleanup, validateData returns true until refreshData gives it a flow.
		m_table.setModel(new DefaultTableModel());
		m_info = null;
	}
}
