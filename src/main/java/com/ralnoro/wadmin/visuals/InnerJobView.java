package com.ralnoro.wadmin.visuals;

import com.ralnoro.workspace.WorkspaceOMAView;

/**
 * The view of a job that runs inside another job's flow, opened from the flow of the outer job.
 */
public class InnerJobView extends WorkspaceOMAView
{
  public InnerJobView()
  {
  }

  /**
   * Closes the view's window when one is open.
   *
   * @return true when the view is closed.
   */
  public boolean close()
  {
    // With no window open this does nothing and still reports the view closed, so closing twice is
    // harmless.
    if (getFrame() != null)
    {
      getFrame().dispose();
      setFrame(null);
    }
    return true;
  }
}
