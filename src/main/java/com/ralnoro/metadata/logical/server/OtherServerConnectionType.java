/*
 * Defines the "Other Server" connection kind used in promotion. Source connections are
 * ServerComponent connection points other than Spawner.Connect and Spawner.IOM types and those
 * whose ServerType property is Scheduler; target connections are all ServerComponent objects in
 * the operation's repository. A source matches a target when their class identifiers agree,
 * ignoring case. getClassIdentifier parses the source's identifier out of its import search string
 * and is also used by OtherServerConnectionPanel.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.AbstractConnectionType;
import com.ralnoro.metadata.promotion.ConnectionComparatorInterface;
import com.ralnoro.metadata.promotion.ConnectionObjectType;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.PromotionInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.promotion.ValidationResponse;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Connection type for server components other than spawners and scheduler servers.
 */
public class OtherServerConnectionType extends AbstractConnectionType implements ConnectionTypeInterface,
    ConnectionComparatorInterface
{
  private static final String TYPE_NAME = "Other Server";
  public static final String SERVER_TYPE_KEY = "ServerType";
  public static final String SERVER_TYPE_VALUE_SCHEDULER = "Scheduler";
  /**
   * Built on the first getSourceConnections call and then reused as is, so later changes in the
   * connection manager are not picked up.
   */
  private List _serverConnectionPoints = null;
  private static String CLASS_NAME = OtherServerConnectionType.class.getName();

  public OtherServerConnectionType(PromotionInterface operation)
  {
    super(operation);
  }

  public String getConnectionTypeName()
  {
    return TYPE_NAME;
  }

  /**
   * Returns the name of this type class. 
   * @return the name of this type class. 
   */
  public static String getTypeClassName()
  {
    return CLASS_NAME;
  }
  
  public List getSourceConnections()
  {
    if (_serverConnectionPoints == null)
    {
      _serverConnectionPoints = new ArrayList();
      List servers = _connectionManager.getConnections(ConnectionObjectType.MetadataType,"ServerComponent");
      Iterator iter = servers.iterator();
      while(iter.hasNext()) 
      {
        ConnectionPointInterface pt = (ConnectionPointInterface)iter.next();
        if (isValidOtherServerConnection(pt))
        {
          _serverConnectionPoints.add(createSourceConnection(pt, pt.getName()));
        }
      }
    }
    return _serverConnectionPoints;
  }

  /**
   * Determines whether a connection is valid. This mechanism is a simple
   * determination.
   * 
   * @param cp
   *                the connection to check
   * @return whether this is a valid connection definition
   */
  private boolean isValidOtherServerConnection ( ConnectionPointInterface cp )
  {
    // Type names and the ServerType value are compared ignoring case. A point without a ServerType
    // property passes this last test, because equalsIgnoreCase(null) is false.
    String publicType = cp.getPublicType();
    return !"Spawner.Connect".equalsIgnoreCase(publicType) && !"Spawner.IOM".equalsIgnoreCase(publicType)
        && !SERVER_TYPE_VALUE_SCHEDULER.equalsIgnoreCase(cp.getUserDefinedProperty(SERVER_TYPE_KEY));
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralnoro.metadata.promotion.ConnectionTypeInterface#validate(com.ralnoro.metadata.promotion.ValidationResponse,
   *          com.ralnoro.metadata.promotion.ImportOperationInterface,
   *          com.ralnoro.metadata.promotion.SourceConnectionInterface)
   */
  public void validate(ValidationResponse response, ImportOperationInterface importOperation,
      SourceConnectionInterface sourceConnection) throws MdException, RemoteException
  {
    // Only mapped points (those with a target ID) are checked. The target's ClassIdentifier is
    // read without cache; a match leaves the response untouched, and a mismatch sets return code 2
    // and a message naming the source. If the target has no class identifier, nothing is reported.
    ConnectionPointInterface pt = sourceConnection.getConnectionPoint();
    if (pt != null && pt.getTargetID() != null)
    {
      String sourceClassID = getClassIdentifier(pt);
      MdFactory factory = importOperation.getMetadataFactory();
      Map target = factory.getOMIUtil().getMetadataNoCache("ServerComponent", pt
          .getTargetID(), "", 8);
      String targetClassID = (String)target.get("ClassIdentifier");
      if (targetClassID != null)
      {
        if (targetClassID.equalsIgnoreCase(sourceClassID))
        {
          return;
        }
        else
        {
          response.setReturnCode(2);
          response.setMessage(Message.format(RB.getResources(), "OtherServerConnectionType.InvalidSelection.fmt.txt",
              sourceConnection.getDisplayName()));
        }
      }
    }

  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralnoro.metadata.promotion.ConnectionTypeInterface#getLocalizedTypeName()
   */
  public String getLocalizedTypeName()
  {
    return RB.getStringResource("OtherServerConnectionType.TypeName.txt");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralnoro.metadata.promotion.ConnectionTypeInterface#getPanelName()
   */
  public String getPanelName()
  {
    return "com.ralnoro.metadata.logical.server.OtherServerConnectionPanel";
  }

  /* (non-Javadoc)
   * @see com.ralnoro.metadata.promotion.ConnectionTypeInterface#getTargetConnections()
   */
  public List getTargetConnections() throws MdException, RemoteException
	  {
	    
	    MdFactory factory = _operation.getMetadataFactory();
	    int flags = 8584;
            
	    // Passes an empty search string, so every ServerComponent returned for the store and
	    // repository becomes a target connection named after the server.
	    List targetServers = factory.getOMIUtil().getMetadataObjectsSubset(_operation.getStore(),
	        _operation.getRepositoryID(), "ServerComponent", flags, "", false);
	    List  servers = new ArrayList(targetServers.size());

	    Iterator iter = targetServers.iterator();
	    while (iter.hasNext())
	    {
	      ServerComponent server = (ServerComponent)iter.next();
	      servers.add(createTargetConnection(server, server.getName()));
	    }
	    return servers;
	  }
	  
/*
 * (non-Javadoc)
 * @see com.ralnoro.metadata.promotion.ConnectionTypeInterface#isConnectionRequired(com.ralnoro.metadata.promotion.SourceConnectionInterface)
 */
public boolean isConnectionRequired(SourceConnectionInterface connection)
  {
    // Every source connection of this type must be mapped to a target.
    return true;
  }
  
  /**
   * Gets the class identifier of the ConnectionPointInterface, which is a
   * property in the import search string.
   * 
   * @param pt
   *                the connection point to query
   * @return the class identifier, or an empty string if none is found
   */
  public static String getClassIdentifier(ConnectionPointInterface pt)
  {
    // For example, with "*[@ClassIdentifier='ABC']" the prefix starts at 2 and the first ']' is at
    // 24. Taking the text from 2 + 18 (the prefix length) up to the next quote gives "ABC". An
    // empty string is returned when the prefix is missing or appears only after the first ']'.
    String searchAttribute = pt.getSourceSearchString();
    int endIndex = searchAttribute.indexOf(']');
    int index = searchAttribute.indexOf("@ClassIdentifier='");
    if (index >= endIndex || index <= -1) 
      return "";
    
    return  searchAttribute.substring(index + 18, searchAttribute.indexOf('\'', index + 18));
  }
  
/**
  * Compares this connection with another.  
  */
  public boolean compareConnection(SourceConnectionInterface source, TargetConnectionInterface target)
  {
    // The target identifier is read only when the target's metadata object is a ServerComponent.
    // If it is some other object or a RemoteException occurs, targetClassID stays null, and
    // equalsIgnoreCase(null) reports no match.
    ConnectionPointInterface pt = source.getConnectionPoint();
    String sourceClassID = getClassIdentifier(pt);
    
    String targetClassID = null;
    CMetadata meta = target.getMetadataObject();
    try {
      if(meta instanceof ServerComponent)
        targetClassID = ((ServerComponent)meta).getClassIdentifier();
      
    } catch (RemoteException e) {
    }
    return sourceClassID.equalsIgnoreCase(targetClassID);
  }
}
