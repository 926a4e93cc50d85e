package com.ralnoro.wadmin.pfd;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;

import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Text;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WorkspaceOMAView;
import com.ralnoro.workspace.visuals.WsEditorPropertyTab;

/**
 * The code tab of a job's view: the code of the job, kept in its source code text. When the job's data change
 * in the view, the code shown is read again.
 */
public class PFDCodegenEditorPropertyTab extends WsEditorPropertyTab
{
  private static final long serialVersionUID = 1L;
  private static WAdminResource bundle = WAdminResource.getBundle(PFDCodegenEditorPropertyTab.class);

  protected Job m_job;
  protected WorkspaceOMAView m_owningView;

  public PFDCodegenEditorPropertyTab(Job job)
  {
    m_job = job;
    setName(bundle.getString("PFDCodegenEditorPropertyTab.Title.txt"));
  }

  public void setOwningView(WorkspaceOMAView view)
  {
    m_owningView = view;
  }

  public WorkspaceOMAView getOwningView()
  {
    return m_owningView;
  }

  /** Shows the job's code. */
  public void moveDataToView() throws MdException, RemoteException
  {
    Text text = m_job == null ? null : m_job.getSourceCode();
    setText(text instanceof TextStore && ((TextStore) text).getStoredText() != null ? ((TextStore) text).getStoredText() : "");
  }

  /** A listener that shows the code again when the data of the job's view change. */
  public PropertyChangeListener createDataChangedListener()
  {
    return new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent evt)
      {
        if ("dataChanged".equals(evt.getPropertyName()))
        {
          try
          {
            moveDataToView();
          }
          catch (MdException e)
          {
            setText("");
          }
          catch (RemoteException e)
          {
            setText("");
          }
        }
      }
    };
  }
}
