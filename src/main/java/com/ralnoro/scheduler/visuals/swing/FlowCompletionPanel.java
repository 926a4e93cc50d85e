/*
 * Edits a flow's completion rule through four exclusive radio buttons and a list of the flow's job
 * names. The constructor builds the view and then calls moveDataToView, which fills the list from
 * the flow's jobs and selects the button and the jobs the flow already holds. moveViewToData
 * writes the chosen level and the selected names back into the same FlowInfo the panel was given.
 * validateData reports a missing job selection for the two rules that depend on selected jobs.
 */
package com.ralnoro.scheduler.visuals.swing;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;

/**
 * When a flow counts as complete: by default (all its jobs end), when all or any of the chosen
 * jobs end, or never on its own.
 */
public class FlowCompletionPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final Frame m_frame;
	private final FlowInfo m_info;
	private final JRadioButton m_default = new JRadioButton("When all jobs end");
	private final JRadioButton m_all = new JRadioButton("When all the selected jobs end");
	private final JRadioButton m_any = new JRadioButton("When any of the selected jobs ends");
	private final JRadioButton m_none = new JRadioButton("Never on its own");
	private final DefaultListModel<String> m_jobs = new DefaultListModel<String>();
	private final JList<String> m_list = new JList<String>(m_jobs);

	public FlowCompletionPanel(Frame frame, FlowInfo info) {
		super(new BorderLayout(5, 5));
		m_frame = frame;
		m_info = info;
		// The group lets at most one rule be selected, and moveDataToView then always selects one
		// of the four.
		ButtonGroup group = new ButtonGroup();
		JPanel choices = new JPanel(new GridLayout(4, 1));
		for (JRadioButton b : new JRadioButton[] { m_default, m_all, m_any, m_none }) {
			group.add(b);
			choices.add(b);
		}
		setBorder(BorderFactory.createTitledBorder("Flow completion"));
		add(choices, BorderLayout.NORTH);
		add(new JScrollPane(m_list), BorderLayout.CENTER);
		moveDataToView();
	}

	/** Shows the completion rule of the flow. */
	public void moveDataToView() {
		// Clearing first lets moveDataToView run again without listing each job twice.
		m_jobs.clear();
		for (DisplayInfo job : m_info.getJobs()) {
			m_jobs.addElement(job.getName());
		}
		// A level other than the three named ones, the default included, selects the default
		// button.
		int level = m_info.completionLevel();
		(level == FlowInfo.FLOWCOMPLETION_AllSelected ? m_all : level == FlowInfo.FLOWCOMPLETION_AnySelected ? m_any
				: level == FlowInfo.FLOWCOMPLETION_None ? m_none : m_default).setSelected(true);
		m_list.clearSelection();
		List<String> selected = m_info.completionSelectedJobs();
		if (selected != null) {
			for (String name : selected) {
				// A saved name that is no longer a job of the flow gives -1 and is skipped, so it
				// is dropped from the selection.
				int i = m_jobs.indexOf(name);
				if (i >= 0) {
					m_list.addSelectionInterval(i, i);
				}
			}
		}
	}

	/** Puts the rule shown into the flow information. */
	public void moveViewToData() {
		int level = level();
		// The default rule is stored as false with no job list, so any jobs still selected in the
		// list are not kept.
		if (level == FlowInfo.FLOWCOMPLETION_Default) {
			m_info.setCompletion(false, level, null);
		} else {
			m_info.setCompletion(true, level, selectedJobs());
		}
	}

	private int level() {
		return m_all.isSelected() ? FlowInfo.FLOWCOMPLETION_AllSelected : m_any.isSelected() ? FlowInfo.FLOWCOMPLETION_AnySelected
				: m_none.isSelected() ? FlowInfo.FLOWCOMPLETION_None : FlowInfo.FLOWCOMPLETION_Default;
	}

	private List<String> selectedJobs() {
		// The names come in list order, not the order they were clicked, and are copied into a new
		// ArrayList.
		return new ArrayList<String>(m_list.getSelectedValuesList());
	}

	public FlowInfo getInfo() {
		return m_info;
	}

	/** A rule on selected jobs needs at least one selected job. */
	public boolean validateData() {
		int level = level();
		// The "never" rule needs no jobs; only the all and any rules need at least one selected
		// job.
		if ((level == FlowInfo.FLOWCOMPLETION_AllSelected || level == FlowInfo.FLOWCOMPLETION_AnySelected) && selectedJobs().isEmpty()) {
			MessageUtil.displayMessage(m_frame, "Select the jobs that complete the flow.", "Flow completion", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
}
