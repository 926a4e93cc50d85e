/*
 * Supplies the deployment-directory connections for a promotion operation and ties each one to the
 * application server connection it depends on. getSourceConnections builds, once, a source
 * connection for each Directory connection point used by deployed-job imports.
 * getDependentConnectionMapping pairs each such directory with the application server source
 * connection whose display name equals the server name parsed from the directory's search string.
 * getTargetValues lists the Directory data packages of the server context that the application
 * server type resolves as target for a parent connection, caching each list per target. The source
 * connections, the mapping and the target lists are all kept in instance fields after first use.
 */
package com.ralnoro.metadata.logical.scheduler.common;

import com.ralnoro.metadata.logical.server.AppServerConnectionType;
import com.ralnoro.metadata.promotion.AbstractConnectionType;
import com.ralnoro.metadata.promotion.ConnectionObjectType;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.DependentConnectionMapping;
import com.ralnoro.metadata.promotion.DependentConnectionTypeInterface;
import com.ralnoro.metadata.promotion.PromotionInterface;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.scheduler.api.oma.MetaUtilities;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Connection type for the deployment directories of deployed jobs.
 *
 */
public class DeploymentDirectoryConnectionType extends AbstractConnectionType implements DependentConnectionTypeInterface {
   /**
    * This is the internal name returned by getConnectionTypeName; the display name comes from the
    * bundle instead.
    */
   private static final String TYPE_NAME = "Deployment Directory";
   private static final ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(DeploymentDirectoryConnectionType.class);

   /**
    * Built lazily by getSourceConnections and then reused. The mapping built later holds these
    * same connection objects.
    */
   private List<SourceConnectionInterface> m_directoryConnections;
   private DependentConnectionMapping m_connectionMap;
   /**
    * A per-target cache of directory target connections. It is created on the first call to
    * getTargetValues that reaches a ServerContext target.
    */
   private Map<TargetConnectionInterface, List<TargetConnectionInterface>> m_targetValueMap;

   /**
    * Constructor that accepts the PromotionInterface object.
    *
    * @param operation the operation
    */
   public DeploymentDirectoryConnectionType(final PromotionInterface operation) {
      // _operation and _connectionManager are not declared in this class, so they are inherited
      // from AbstractConnectionType.
      super(operation);
   }

   /*
    * (non-Javadoc)
    *
    * @see com.ralnoro.metadata.promotion.ConnectionType#getConnectionTypeName()
    */
   public String getConnectionTypeName() {
      return TYPE_NAME;
   }

   /*
    * (non-Javadoc)
    *
    * @see com.ralnoro.metadata.promotion.ConnectionType#getSourceConnections()
    */
   public List<SourceConnectionInterface> getSourceConnections() {
      // The list is built only on the first call. Later calls return the same list, so connection
      // points added afterwards are not picked up.
      if (m_directoryConnections == null) {
         m_directoryConnections = new ArrayList<SourceConnectionInterface>();

         List<?> directories = _connectionManager.getConnections(ConnectionObjectType.MetadataType, "Directory");
         for (Iterator<?> iter = directories.iterator(); iter.hasNext();) {
            ConnectionPointInterface pt = (ConnectionPointInterface) iter.next();
            // Only Directory connection points used for DeployedJob imports become directory
            // connections.
            if (pt.isConnectionForImportType("DeployedJob")) {
               String directoryName = getDirectoryName(pt);
               // The display name uses the DirectoryName attribute from the search string and
               // falls back to the connection point name when that attribute is null.
               final SourceConnectionInterface source = createSourceConnection(pt,
                     directoryName == null ? pt.getName() : directoryName);
               m_directoryConnections.add(source);
            }
         }
      }

      return m_directoryConnections;
   }

   /*
    *
    * (non-Javadoc)
    *
    * @see com.ralnoro.metadata.promotion.ConnectionType#getLocalizedTypeName()
    */
   public String getLocalizedTypeName() {
      // Returns the localized type name, unlike the fixed TYPE_NAME returned by
      // getConnectionTypeName.
      return m_bundle.getString("DeploymentDirectoryConnectionType.Type.txt");
   }

   /*
    * (non-Javadoc)
    *
    * @see com.ralnoro.metadata.promotion.ConnectionType#getPanelName()
    */
   public String getPanelName() {
      return "com.ralnoro.metadata.logical.scheduler.visuals.DeploymentDirectoryConnectionPanel";
   }

   /*
    * (non-Javadoc)
    *
    * @see com.ralnoro.metadata.promotion.ConnectionType#getTypeAttributeLabel()
    */
   public String getTypeAttributeLabel() {
      return "Directory";
   }

   /*
    * (non-Javadoc)
    *
    * @see com.ralnoro.metadata.promotion.ConnectionType#getTargetConnections()
    */
   public List<TargetConnectionInterface> getTargetConnections() throws MdException, RemoteException {
      // Directory targets are produced by getTargetValues for a parent connection; this method
      // returns a new empty list on each call.
      return new ArrayList<TargetConnectionInterface>();
   }

   /*
    * (non-Javadoc)
    *
    * @see com.ralnoro.metadata.promotion.ConnectionType#isConnectionRequired(com.ralnoro.metadata.promotion.SourceConnectionInterface)
    */
   public boolean isConnectionRequired(SourceConnectionInterface connection) {
      // Every directory source connection is reported as requiring a target, whatever its content.
      return true;
   }

   /*
    * (non-Javadoc)
    *
    * @see com.ralnoro.metadata.promotion.DependentConnectionTypeInterface#getDependentConnectionMapping()
    */
   public DependentConnectionMapping getDependentConnectionMapping() {
      // The mapping is built once; later calls return the cached mapping.
      if (m_connectionMap == null) {
         m_connectionMap = new DependentConnectionMapping();

         // The server connection type the directories depend on.
         final ConnectionTypeInterface serverType = _operation.getConnectionType(AppServerConnectionType.class.getName());
         final List<SourceConnectionInterface> serverConnections = serverType.getSourceConnections();
         // With no server connections, the empty mapping is returned and stays cached, so later
         // calls also return it empty.
         if ((serverConnections == null) || (serverConnections.size() == 0)) {
            return m_connectionMap;
         }

         // Builds the directory connections here if getSourceConnections has not run yet.
         final List<SourceConnectionInterface> connections = getSourceConnections();

         for (final Iterator<SourceConnectionInterface> iter = connections.iterator(); iter.hasNext();) {
            final SourceConnectionInterface directoryConnection = iter.next();

            // Get the server name from the DeployedComponents element
            String serverName = getServerName(directoryConnection);
            // For example, a search string containing DeployedComponents[@Name='Srv1'] yields
            // Srv1, which is then matched against each server source connection's display name.
            final SourceConnectionInterface serverConnection = getServerConnection(serverType, serverConnections, serverName);
            // A directory is left out of the mapping if its server is not found or its server name
            // cannot be parsed.
            if (serverConnection != null) {
               m_connectionMap.addDependentConnection(serverConnection, directoryConnection);
            }
         }
      }

      return m_connectionMap;
   }

   /*
    * (non-Javadoc)
    *
    * @see com.ralnoro.metadata.promotion.ConnectionType#getTargetValues(com.ralnoro.metadata.promotion.SourceConnectionInterface)
    */
   public List<TargetConnectionInterface> getTargetValues(final SourceConnectionInterface parentConnection) throws MdException,
         RemoteException {
      final List<TargetConnectionInterface> directoryList = new ArrayList<TargetConnectionInterface>();

      // The parent connection's target is resolved through the application server connection type.
      // If that type is not found, an empty list is returned.
      final ConnectionTypeInterface type = _operation.getConnectionType(AppServerConnectionType.getTypeClassName());
      if (type != null) {
         final TargetConnectionInterface target = type.getTargetConnection(parentConnection);
         // A missing target, or one that is not a ServerContext, gives a fresh empty list that is
         // not cached.
         if ((target == null) || !(target.getMetadataObject() instanceof ServerContext)) {
            return new ArrayList<TargetConnectionInterface>();
         }

         if (m_targetValueMap == null) {
            m_targetValueMap = new HashMap<TargetConnectionInterface, List<TargetConnectionInterface>>();
         } else if (m_targetValueMap.containsKey(target)) {
            // For a cached target, the same list instance that was stored is returned, so all
            // callers share it.
            return m_targetValueMap.get(target);
         }

         final MdFactory factory = _operation.getMetadataFactory();
         final int flags = 268;
         final String options = "<Templates><ServerContext><DataPackages/></ServerContext><Directory><Properties/></Directory></Templates>";
         // Loads the target server context together with its DataPackages association and the
         // directories' properties named in the template.
         final ServerContext server = (ServerContext) factory.getOMIUtil().getMetadataAllDepths(target.getMetadataObject(), null,
               null, options, flags);
         final List<?> directories = server.getDataPackages();
         for (Iterator<?> iter = directories.iterator(); iter.hasNext();) {
            final Object obj = iter.next();
            // Only Directory data packages become target values, each one named by the directory's
            // own name.
            if (obj instanceof Directory) {
               final Directory dir = (Directory) obj;
               directoryList.add(createTargetConnection(dir, dir.getName()));
            }
         }

         // The list is cached before returning, so the next call for this target skips the
         // metadata read.
         m_targetValueMap.put(target, directoryList);
      } else {
         return new ArrayList<TargetConnectionInterface>();
      }

      return directoryList;
   }

   /*
    * (non-Javadoc)
    *
    * @see com.ralnoro.metadata.promotion.DependentConnectionTypeInterface#getDependentType()
    */
   @Override
   public ConnectionTypeInterface getDependentType() {
      // Names the application server connection type as the one that directory connections depend
      // on.
      return _operation.getConnectionType(AppServerConnectionType.getTypeClassName());
   }

   /**
    * Retrieve the name of the directory from the search string of
    * the supplied <code>ConnectionPointInterface</code>.
    *
    * @param pt the ConnectionPointInterface
    * @return the DirectoryName attribute for the supplied <code>ConnectionPointInterface</code>.
    */
   private String getDirectoryName(final ConnectionPointInterface pt) {
      // When this returns null, getSourceConnections falls back to the connection point's name.
      return PromotionUtil.getAttrValue(pt.getSourceSearchString(), "DirectoryName");
   }

   /**
    * Locate the <code>SourceConnectionInterface</code> for the server name.
    *
    * @param serverType the parent connection type.
    * @param connections the list of connections to search through.
    * @param serverName the name of the server to find.
    *
    * @return the <code>SourceConnectionInterface</code> for the server name if it exists in the supplied 'connections'.
    */
   private SourceConnectionInterface getServerConnection(final ConnectionTypeInterface serverType,
         final List<SourceConnectionInterface> connections, final String serverName) {
      // A linear search that returns the first connection with a matching display name. A null
      // serverName matches nothing and gives null.
      for (final Iterator<SourceConnectionInterface> iter = connections.iterator(); iter.hasNext();) {
         final SourceConnectionInterface source = iter.next();
         if ((serverName != null) && (serverName.equals(source.getDisplayName()))) {
            return source;
         }
      }

      return null;
   }

   /**
    * Retrieve the 'Name' of the server from the search attribute of the
    * first connection point of the supplied SourceConnectionInterface.
    *
    * @param source the SourceConnectionInterface.
    *
    * @return the name of the server from the search attribute of the
    * first connection point of the supplied SourceConnectionInterface.
    */
   private String getServerName(final SourceConnectionInterface source) {
      final List<?> connections = source.getConnectionPoints();
      // A source with no connection points has no server name.
      if (connections.size() > 0) {
         final ConnectionPointInterface pt = (ConnectionPointInterface) connections.get(0);
         String searchAttribute = pt.getSourceSearchString();
         // The search for the Name attribute starts at DeployedComponents, so an earlier @Name in
         // the string is skipped. If that word is absent, indexOf returns -1 and the search starts
         // from the beginning of the string.
         int startIndex = searchAttribute.indexOf("DeployedComponents");
         int index = searchAttribute.indexOf("@Name='", startIndex);
         if (index > -1) {
            // Seven is the length of @Name=', so the substring runs from the first character of
            // the name up to the closing quote.
            return searchAttribute.substring(index + 7, searchAttribute.indexOf('\'', index + 7));
         }
      }

      // A null result leaves this directory unmapped in getDependentConnectionMapping.
      return null;
   }
}
