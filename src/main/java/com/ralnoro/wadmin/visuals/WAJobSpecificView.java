package com.ralnoro.wadmin.visuals;

import com.ralnoro.workspace.WorkspaceOMAView;

/**
 * The part of a job's view that is specific to the kind of job, filling the job's process flow tab.
 */
public class WAJobSpecificView extends WorkspaceOMAView
{
  /**
   * Adds nothing to WorkspaceOMAView; all of its behaviour is inherited.
   */
  public WAJobSpecificView()
  {
  }
}
