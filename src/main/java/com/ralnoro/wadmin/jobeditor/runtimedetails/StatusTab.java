package com.ralnoro.wadmin.jobeditor.runtimedetails;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.ralnoro.workspace.WAPanel;
import com.ralnoro.workspace.WAdminResource;

/**
 * The Status tab of a job's run-time details: one row per step of the job with its status. The status texts
 * are shared with the statistics tab.
 */
public class StatusTab extends WAPanel
{
    private static final long serialVersionUID = 1L;
    private static WAdminResource bundle = WAdminResource.getBundle(StatusTab.class);

    /** Status of a step that is running or waiting to run. */
    public static final String STATUS_IN_PROGRESS = bundle.getString("StatusTab.Status.InProgress.txt");
    /** Status of a step whose code generation is turned off. */
    public static final String STATUS_EXCLUDED = bundle.getString("StatusTab.Status.Excluded.txt");
    /** Status of a step that is not complete. */
    public static final String STATUS_INCOMPLETE = bundle.getString("StatusTab.Status.Incomplete.txt");
    /** Status of a step that can't be validated. */
    public static final String STATUS_UNSUPPORTED = bundle.getString("StatusTab.Status.Unsupported.txt");

    private final JTable m_table;

    public StatusTab(StatusTableModel model)
    {
        setLayout(new BorderLayout());
        m_table = new JTable(model);
        add(new JScrollPane(m_table), BorderLayout.CENTER);
        setName(bundle.getString("StatusTab.Title.txt"));
    }

    public JTable getTable()
    {
        return m_table;
    }
}
