/*
 * Describes physical file and directory locations as reference points, and gathers the deployment
 * objects that depend on a named source. The two static factories build a ReferencePoint whose
 * user object is LOCATION_CONNECTION, with a LOCATION_TYPE attribute and an optional
 * LOCATION_SERVER attribute. An instance keeps a source name and a list of connection objects
 * filled through addConnection. getDependentObjects walks that list and collects the top-level
 * objects associated with each ConnectionPoint or ReferencePoint.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.management.deployment.BaseDeploymentObject;
import com.ralnoro.management.deployment.ConnectionPoint;
import com.ralnoro.management.deployment.DeploymentObject;
import com.ralnoro.management.deployment.ReferencePoint;

import java.util.ArrayList;
import java.util.List;

public class PhysicalLocationConnection
{
   // connection type of reference points to physical locations
   public static final String LOCATION_CONNECTION = "PhysicalLocation";

   // attribute for a location server name
   public static final String LOCATION_SERVER = "LocationServer";

   // attribute for a physical location type
   public static final String LOCATION_TYPE = "LocationType";

   // physical file location
   public static final String LOCATION_FILE = "FILE";

   // physical directory location
   public static final String LOCATION_DIRECTORY = "DIRECTORY";

   /**
    * getConnections hands out this same list, so a caller who changes it also changes what
    * getDependentObjects later walks.
    */
   private List m_connections = new ArrayList();

   private String m_sSourceName;

   /**
    * Builds a point named "File" and typed FILE; the server attribute is added only when
    * sServerName is non-null, so a null name leaves the point with no LOCATION_SERVER attribute at
    * all.
    */
   public static ReferencePoint createFileReferencePoint(String sName, String sServerName)
   {
      ReferencePoint refPoint = new ReferencePoint("File", sName);
      refPoint.setUserObject(LOCATION_CONNECTION);
      refPoint.addAttribute(LOCATION_TYPE, LOCATION_FILE);
      if (sServerName != null)
      {
         refPoint.addAttribute(LOCATION_SERVER, sServerName);
      }
      return refPoint;
   }

   /**
    * Same shape as the file factory, but named "Directory" and typed DIRECTORY.
    */
   public static ReferencePoint createDirectoryReferencePoint(String sName, String sServerName)
   {
      ReferencePoint refPoint = new ReferencePoint("Directory", sName);
      refPoint.setUserObject(LOCATION_CONNECTION);
      refPoint.addAttribute(LOCATION_TYPE, LOCATION_DIRECTORY);
      if (sServerName != null)
      {
         refPoint.addAttribute(LOCATION_SERVER, sServerName);
      }
      return refPoint;
   }

   public PhysicalLocationConnection(String sourceName)
   {
      m_sSourceName = sourceName;
   }

   public void addConnection(BaseDeploymentObject connection)
   {
      m_connections.add(connection);
   }

   public String getSourceName()
   {
      return m_sSourceName;
   }

   public List getConnections()
   {
      return m_connections;
   }

   public String toString()
   {
      return m_sSourceName;
   }

   /**
    * Duplicates are kept: an object associated with two connections is added twice. For example,
    * one ConnectionPoint with three associated objects, only one of them top-level, gives a
    * one-element result.
    */
   public List getDependentObjects()
   {
      List dependentObjects = new ArrayList();
      List connectionPoints = getConnections();
      for (int i = 0; i < connectionPoints.size(); i++)
      {
         BaseDeploymentObject conn = (BaseDeploymentObject) connectionPoints.get(i);
         List objects = null;
         if (conn instanceof ConnectionPoint)
         {
            objects = ((ConnectionPoint) conn).getAssociatedObjects();
         }
         else if (conn instanceof ReferencePoint)
         {
            objects = ((ReferencePoint) conn).getAssociatedObjects();
         }
         // objects stays null when a connection is neither point type, or when the point returns
         // no list; a size of 0 then skips the inner loop.
         int size = objects == null ? 0 : objects.size();
         for (int j = 0; j < size; j++)
         {
            // Each associated element must be a DeploymentObject, or this cast throws
            // ClassCastException.
            DeploymentObject obj = (DeploymentObject) objects.get(j);
            // only top level objects are collected
            if (obj.isTopLevelObject())
            {
               dependentObjects.add(obj);
            }
         }
      }
      return dependentObjects;
   }
}
