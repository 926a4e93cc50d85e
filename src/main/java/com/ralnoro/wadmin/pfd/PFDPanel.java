package com.ralnoro.wadmin.pfd;

import java.awt.BorderLayout;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.wadmin.visuals.InnerJobView;
import com.ralnoro.workspace.WAPanel;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WorkspaceOMAView;

/**
 * The process flow of a job: its steps, in the order of the job's activities, each with the transformation it
 * runs. The panel is shown in the process flow tab of the job's view, beside the code editor tab.
 */
public class PFDPanel extends WAPanel
{
  private static final long serialVersionUID = 1L;
  private static WAdminResource bundle = WAdminResource.getBundle(PFDPanel.class);

  protected CMetadata m_job;
  protected ArrayList m_outputTables;
  protected JPanel m_parentPanel;
  protected PFDCodegenEditorPropertyTab m_editorTab;
  protected WorkspaceOMAView m_owningView;
  protected InnerJobView m_innerJobView;
  protected String m_sTransformationStepFQID;

  protected final DefaultListModel m_model = new DefaultListModel();
  protected final JList m_lstSteps = new JList(m_model);

  public PFDPanel(CMetadata job, ArrayList outputTables)
  {
    m_job = job;
    m_outputTables = outputTables;
  }

  /** Lays out the panel. */
  public void initialize()
  {
    setLayout(new BorderLayout());
    m_lstSteps.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    add(m_lstSteps, BorderLayout.CENTER);
    setHelpTopic(bundle.getString("PFDPanel.HelpTopic.txt"));
  }

  public void setParentPanel(JPanel parent)
  {
    m_parentPanel = parent;
  }

  public void setEditorTab(PFDCodegenEditorPropertyTab editorTab)
  {
    m_editorTab = editorTab;
  }

  public void setOwningView(WorkspaceOMAView view)
  {
    m_owningView = view;
  }

  public WorkspaceOMAView getOwningView()
  {
    return m_owningView;
  }

  public void setInnerJobView(InnerJobView view)
  {
    m_innerJobView = view;
  }

  /** Sets the step of the flow to select when the flow is shown. */
  public void setTransformationStepFQID(String fqid)
  {
    m_sTransformationStepFQID = fqid;
  }

  /** Shows the steps of the job. */
  public void moveDataToView() throws MdException, RemoteException
  {
    m_model.clear();
    if (!(m_job instanceof Root))
      return;
    AssociationList activities = ((Root) m_job).mdList("JobActivities");
    for (int i = 0; activities != null && i < activities.size(); i++)
    {
      AssociationList steps = ((Root) activities.get(i)).getSteps();
      for (int j = 0; steps != null && j < steps.size(); j++)
      {
        CMetadata step = (CMetadata) steps.get(j);
        m_model.addElement(step.getName());
        if (m_sTransformationStepFQID != null && m_sTransformationStepFQID.equals(step.getFQID()))
          m_lstSteps.setSelectedIndex(m_model.size() - 1);
      }
    }
  }

  /** Closes the windows opened from the flow (the inner job views); true when all are closed. */
  public boolean closeAllChildFrames()
  {
    return m_innerJobView == null || m_innerJobView.close();
  }

  public void setEditable(boolean editable)
  {
    super.setEditable(editable);
    m_lstSteps.setEnabled(editable);
  }
}
