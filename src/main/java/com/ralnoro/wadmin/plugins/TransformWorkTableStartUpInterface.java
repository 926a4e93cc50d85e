package com.ralnoro.wadmin.plugins;

import java.rmi.RemoteException;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.metadata.remote.WorkTable;

/**
 * A transformation that makes its work table when its step is created.
 */
public interface TransformWorkTableStartUpInterface extends TransformInterface
{
  /** Makes the work table of the step. */
  public WorkTable makeWorkTable(TransformationStep step) throws MdException, RemoteException;
}
