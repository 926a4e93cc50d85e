/*
 * Wraps a remote Document metadata object as a logical note, built through the shared base logical
 * object with its type and factory.
 */
package com.ralnoro.metadata.logical.note;

import com.ralnoro.metadata.logical.BaseLogicalObject;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

public class Note extends BaseLogicalObject
{
   public Note(Document mdoNote, TypeInterface type, Factory factory) throws RemoteException
   {
      super(mdoNote, type, factory);
      // Marks compatibility from usage version 0.0 up to CURRENT_VERSION, 1.0.
      setCompatibility(new UsageVersion(0, 0), CURRENT_VERSION);
   }
   
   /**
    * CURRENT_VERSION defines the current version number for this type of LogicalObject
    */
   public static final UsageVersion CURRENT_VERSION = new UsageVersion(1,0);
}
