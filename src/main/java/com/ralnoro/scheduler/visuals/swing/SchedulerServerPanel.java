package com.ralnoro.scheduler.visuals.swing;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.ralnoro.scheduler.model.SchedulerServerInfo;

/**
 * Lets the user pick the scheduling server of a flow from the servers that are defined; the
 * server of the flow is selected at first.
 */
public class SchedulerServerPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JComboBox<SchedulerServerInfo> m_combo;

	public SchedulerServerPanel(ArrayList<SchedulerServerInfo> servers, SchedulerServerInfo current) {
		super(new BorderLayout(5, 5));
		m_combo = new JComboBox<SchedulerServerInfo>();
		// A null list leaves the combo empty, and validateData then returns false.
		if (servers != null) {
			for (SchedulerServerInfo server : servers) {
				m_combo.addItem(server);
			}
		}
		// Adding to an empty combo selects the first item. When no server with a matching id
		// exists, the first server stays selected.
		setSelectedServer(current);
		add(new JLabel("Scheduling server:"), BorderLayout.WEST);
		add(m_combo, BorderLayout.CENTER);
	}

	/** Calls the listener each time another server is chosen. */
	public void addComboListener(ActionListener listener) {
		m_combo.addActionListener(listener);
	}

	/** A server must be chosen. */
	public boolean validateData() {
		return m_combo.getSelectedItem() != null;
	}

	public SchedulerServerInfo getSelectedServer() {
		return (SchedulerServerInfo) m_combo.getSelectedItem();
	}

	/** Selects the server with the same id as the given one, when the list holds it. */
	public void setSelectedServer(SchedulerServerInfo server) {
		if (server == null) {
			return;
		}
		for (int i = 0; i < m_combo.getItemCount(); i++) {
			SchedulerServerInfo item = m_combo.getItemAt(i);
			// Servers match by id, so an equal server from another load is found. An item without
			// an id matches only the same instance.
			if (item == server || (item.getId() != null && item.getId().equals(server.getId()))) {
				m_combo.setSelectedIndex(i);
				return;
			}
		}
	}

	public void saveSettingsAndCleanUp() {
		// This removes every action listener of the combo, not only those added through
		// addComboListener.
		for (ActionListener l : m_combo.getActionListeners()) {
			m_combo.removeActionListener(l);
		}
	}
}
