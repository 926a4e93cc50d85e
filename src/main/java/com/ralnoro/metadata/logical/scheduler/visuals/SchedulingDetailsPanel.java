package com.ralnoro.metadata.logical.scheduler.visuals;

import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.visuals.swing.MessageUtil;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The scheduling details of a deployed job: the batch server it runs on, its source file and
 * the directory it was deployed to, and the flows that run it. The details are read from the
 * job's metadata; nothing here is edited.
 */
public class SchedulingDetailsPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    private static final ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(SchedulingDetailsPanel.class);

    private final Frame m_frame;

    private DeployedJob m_job;

    private DeployedFlow m_flow;

    private final JTextField m_txtBatchServer = new JTextField();

    private final JTextField m_txtSourceFile = new JTextField();

    private final JTextField m_txtDirectory = new JTextField();

    private final DefaultListModel m_flowsModel = new DefaultListModel();

    private final JList m_lstFlows = new JList(m_flowsModel);

    /**
     * @param frame the frame messages are shown over.
     * @param job the deployed job.
     * @param flow the flow the job is shown in, or null.
     * @param enableButtons whether the details can be acted on.
     */
    public SchedulingDetailsPanel(Frame frame, DeployedJob job, DeployedFlow flow, boolean enableButtons)
    {
        m_frame = frame;
        m_job = job;
        m_flow = flow;
        m_txtBatchServer.setEditable(false);
        m_txtSourceFile.setEditable(false);
        m_txtDirectory.setEditable(false);
        setLayout(new GridBagLayout());
        int row = 0;
        // Each addRow call returns the next free row, so the rows stack in the order they are
        // added.
        row = addRow(row, m_bundle.getString("SchedulingDetailsPanel.BatchServer.txt"), m_txtBatchServer, 0.0);
        row = addRow(row, m_bundle.getString("SchedulingDetailsPanel.SourceFile.txt"), m_txtSourceFile, 0.0);
        row = addRow(row, m_bundle.getString("SchedulingDetailsPanel.Directory.txt"), m_txtDirectory, 0.0);
        // Only the flows list gets a weighty above 0, so it takes the spare height.
        row = addRow(row, m_bundle.getString("SchedulingDetailsPanel.Flows.txt"), new JScrollPane(m_lstFlows), 1.0);
        enableButtons(enableButtons);
    }

    /**
     * Puts the label in column 0 and the component in column 1, which takes all extra width. A
     * positive weighty makes it fill both ways; otherwise it fills only across. Returns the next
     * row.
     */
    private int addRow(int row, String sLabel, JComponent c, double weighty)
    {
        add(new JLabel(sLabel), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(4, 4, 2, 6), 0, 0));
        add(c, new GridBagConstraints(1, row, 1, 1, 1.0, weighty, GridBagConstraints.NORTHWEST,
            weighty > 0 ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        return row + 1;
    }

    /**
     * @param bEnable whether the flows list can be selected in.
     */
    public void enableButtons(boolean bEnable)
    {
        m_lstFlows.setEnabled(bEnable);
    }

    /**
     * Show the details of the job.
     * @return false when they can't be read (the user is told).
     */
    public boolean moveDataToView()
    {
        // With no job nothing is shown and no message appears. This is also the case after
        // saveSettingsAndCleanUp.
        if (m_job == null)
            return false;
        try
        {
            ServerComponent server = m_job.getBatchServer();
            m_txtBatchServer.setText(server == null ? "" : server.getName());
            File source = m_job.getSourceCode();
            m_txtSourceFile.setText(source == null ? "" : source.getName());
            String sDirectory = "";
            // Only the first directory of the source file is shown. With none, the field is empty.
            if (source != null && source.getDirectories().size() > 0)
            {
                Directory dir = (Directory) source.getDirectories().get(0);
                sDirectory = dir.getDirectoryName();
            }
            // A null directory name is shown as empty.
            m_txtDirectory.setText(sDirectory == null ? "" : sDirectory);
            // The list is cleared before it is refilled, so repeated calls do not list the flows
            // twice.
            m_flowsModel.clear();
            List<?> flows = m_job.getListofFlows();
            for (Object o : flows)
            {
                // Every flow is cast to JFJob. Any other type throws and is reported by the catch
                // below.
                JFJob flow = (JFJob) o;
                m_flowsModel.addElement(flow.getName());
            }
            if (m_flow != null)
                m_lstFlows.setSelectedValue(m_flow.getName(), true);
            return true;
        }
        catch (Exception e)
        {
            // Any failure, such as a remote read or a cast, ends up here. Fields set before the
            // failure keep their new text. The title comes from this bundle's
            // JobGeneralPropertiesTab.Title.txt key.
            MessageUtil.displayMessage(m_frame, e.getLocalizedMessage(),
                m_bundle.getString("JobGeneralPropertiesTab.Title.txt"), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
            return false;
        }
    }

    /**
     * The details are not edited, so nothing is written.
     * @return true.
     */
    public boolean moveViewToData()
    {
        return true;
    }

    /**
     * @return true: the details shown can't be made invalid here.
     */
    public boolean validateData()
    {
        return true;
    }

    public void saveSettingsAndCleanUp()
    {
        // The fields keep their text. A later moveDataToView returns false without touching them.
        m_job = null;
        m_flow = null;
        m_flowsModel.clear();
    }

}
