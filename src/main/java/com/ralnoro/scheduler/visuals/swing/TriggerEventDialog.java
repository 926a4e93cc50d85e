/*
 * Modal dialog whose combo box lists the run-now and manual trigger types, followed by the flow's
 * own trigger events. OK calls apply before hiding, so the FlowInfo changes only when OK is
 * pressed, and Cancel leaves it untouched. The caller calls makeVisible, which blocks until a
 * button hides the dialog, and then reads getReturnValue.
 */
package com.ralnoro.scheduler.visuals.swing;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.TriggerEventInfo;

/**
 * Chooses how a flow is started when it is scheduled: now, manually on the scheduling server, or
 * by one of the flow's trigger events. The return value is 0 when a trigger was chosen and 2 when
 * the dialog was cancelled.
 */
public class TriggerEventDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public static final int OK = 0;
	/**
	 * CANCEL is 2 here but 1 in LoginDialog, so callers must compare against this class's own
	 * constants.
	 */
	public static final int CANCEL = 2;

	private final FlowInfo m_info;
	private final JComboBox<Object> m_choice = new JComboBox<Object>();
	private int m_returnValue = CANCEL;

	public TriggerEventDialog(Frame frame, FlowInfo info, String title, PromptCallbackInterface prompt) {
		super(frame, title, true);
		m_info = info;
		m_choice.addItem(FlowInfo.TRIGGERTYPE_RUNNOW);
		m_choice.addItem(FlowInfo.TRIGGERTYPE_MANUAL);
		List<TriggerEventInfo> triggers = info.getFlowTriggerEvents();
		if (triggers != null) {
			for (TriggerEventInfo t : triggers) {
				m_choice.addItem(t);
			}
		}
		// The flow's current event is selected only when the combo box holds an equal item;
		// otherwise the first item, run now, stays selected.
		if (info.getTriggerEvent() != null) {
			m_choice.setSelectedItem(info.getTriggerEvent());
		}
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// apply runs before the return value is set, so the flow is already updated when
				// makeVisible returns OK.
				apply();
				m_returnValue = OK;
				setVisible(false);
			}
		});
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_returnValue = CANCEL;
				setVisible(false);
			}
		});
		JPanel center = new JPanel();
		center.add(new JLabel("Start the flow:"));
		center.add(m_choice);
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(frame);
	}

	private void apply() {
		Object choice = m_choice.getSelectedItem();
		// A trigger event is stored directly. Manual clears the event and sets the manual type.
		// Anything else, which here is only the run-now entry, clears the event and sets no
		// trigger type.
		if (choice instanceof TriggerEventInfo) {
			m_info.setTriggerEvent((TriggerEventInfo) choice);
		} else if (FlowInfo.TRIGGERTYPE_MANUAL.equals(choice)) {
			m_info.setTriggerEvent(null);
			m_info.setTriggerType(FlowInfo.TRIGGERTYPE_MANUAL);
		} else {
			m_info.setTriggerEvent(null);
		}
	}

	/** Shows the dialog and waits until it is closed. */
	public void makeVisible() {
		setVisible(true);
	}

	public int getReturnValue() {
		return m_returnValue;
	}
}
