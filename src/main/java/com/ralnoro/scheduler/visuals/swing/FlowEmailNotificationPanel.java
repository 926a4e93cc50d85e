/*
 * Edits whether the scheduling server e-mails about a flow, at which of five moments, and to which
 * address. LEVELS and LEVEL_VALUES are parallel arrays: a label's index in the combo box is the
 * index of its FlowInfo level, so both arrays must keep the same order and length. The constructor
 * fills the view from the FlowInfo, and moveViewToData writes all three values back in one
 * setEmailNotification call.
 */
package com.ralnoro.scheduler.visuals.swing;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.ralnoro.scheduler.model.FlowInfo;

/** Whether and when the scheduling server sends e-mail about a flow, and to whom. */
public class FlowEmailNotificationPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final String[] LEVELS = { "When the flow starts", "When it starts and ends", "When it starts and exits with an error",
			"When it exits with an error", "When it ends" };
	private static final int[] LEVEL_VALUES = { FlowInfo.EMAILNOTIFY_Start, FlowInfo.EMAILNOTIFY_StartEnd, FlowInfo.EMAILNOTIFY_StartExit,
			FlowInfo.EMAILNOTIFY_Exit, FlowInfo.EMAILNOTIFY_End };

	private final Frame m_frame;
	private final FlowInfo m_info;
	private final JCheckBox m_enabled = new JCheckBox("Send e-mail");
	private final JComboBox<String> m_level = new JComboBox<String>(LEVELS);
	private final JTextField m_address = new JTextField(30);

	public FlowEmailNotificationPanel(Frame frame, FlowInfo info) {
		super(new GridLayout(3, 2, 5, 5));
		m_frame = frame;
		m_info = info;
		setBorder(BorderFactory.createTitledBorder("E-mail notification"));
		add(m_enabled);
		add(new JLabel(""));
		add(new JLabel("When:"));
		add(m_level);
		add(new JLabel("Address:"));
		add(m_address);
		moveDataToView();
	}

	public void moveDataToView() {
		m_enabled.setSelected(m_info.isNotifyEmail());
		int level = m_info.emailNotificationLevel();
		// A stored level that matches no entry leaves the combo box at its earlier index, which is
		// the first one at construction.
		for (int i = 0; i < LEVEL_VALUES.length; i++) {
			if (LEVEL_VALUES[i] == level) {
				m_level.setSelectedIndex(i);
			}
		}
		m_address.setText(m_info.emailAddress() != null ? m_info.emailAddress() : "");
	}

	public void moveViewToData() {
		// getSelectedIndex gives -1 when nothing is selected, and Math.max turns that into index
		// 0, the start level.
		m_info.setEmailNotification(m_enabled.isSelected(), LEVEL_VALUES[Math.max(0, m_level.getSelectedIndex())], m_address.getText().trim());
	}

	public FlowInfo getInfo() {
		return m_info;
	}

	/** Notification needs an address (with an @). */
	public boolean validateData() {
		// An address with no @ gives -1 and one that begins with @ gives 0, so both are rejected;
		// "a@b" gives 1 and passes. The address is checked only when e-mail is enabled.
		if (m_enabled.isSelected() && m_address.getText().indexOf('@') < 1) {
			MessageUtil.displayMessage(m_frame, "Enter the e-mail address to notify.", "E-mail notification", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
}
