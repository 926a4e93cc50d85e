package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.logical.server.OtherServerConnectionType;
import com.ralnoro.metadata.promotion.AbstractConnectionType;
import com.ralnoro.metadata.promotion.ConnectionObjectType;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.DependentConnectionMapping;
import com.ralnoro.metadata.promotion.DependentConnectionTypeInterface;
import com.ralnoro.metadata.promotion.PromotionInterface;
import com.ralnoro.metadata.promotion.PromotionItemInterface;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * AbstractQueueObjectConnectionType is the base class for connections to
 * queue objects.  It centralizes the all information required for dependent 
 * connections to the message queue.
 *
 */
public abstract class AbstractQueueObjectConnectionType extends AbstractConnectionType implements DependentConnectionTypeInterface {

	// user defined attribute with the queue manager server name
	private final static String QUEUE_MAN_KEY = "MESSAGE_QUEUE_SERVER_NAME";  //$NON-NLS-1$

	protected DependentConnectionMapping _dependentConnectionMap;
	protected List _qObjConnections;
    protected Map  _targetValueMap;

	
	/**
	 * <code>AbstractQueueObjectConnectionType</code> constructor.
	 * 
	 * @param promotionOperation PromotionInterface
	 */
	public AbstractQueueObjectConnectionType(PromotionInterface promotionOperation) {
		super(promotionOperation);
	}

	/**
	 * Analyzes all the connection points; basically copies them from the private 
	 * type to the public type, but includes additional information about the 
	 * queue manager.
	 * 
	 * @throws RemoteException 
	 * @throws MdException 
	 */
	public void analyzeConnections () throws MdException, RemoteException {
		
		List cps = _connectionManager.getConnections(ConnectionObjectType.PublicType, getQueueObjectType(), true);
		Iterator iter = cps.iterator();
		
		while (iter.hasNext()) {
			
			ConnectionPointInterface cp = (ConnectionPointInterface) iter.next();
			
			try {
				// get the metadata object associated with the connection
				MetadataInterface mi = PromotionUtil.getSmartObject( _operation, cp.getSourceID(), cp.getMetadataType());
				
				Transformation queueObj = (Transformation) mi.getRepositoryEntity();
				// Only the first deployed component is read; a queue object with no deployed
				// components throws an index error here, which the ServiceException handler below
				// does not catch.
				ServerComponent qman = (ServerComponent) queueObj.getDeployedComponents().get(0); // public type, only 1 deployed component
				
				// create corresponding pt connection and associate queue manager information
				ConnectionPointInterface newCp = _connectionManager.createConnection ("ServerComponent", qman.getFQID(), qman.getName()); //$NON-NLS-1$
				
				// Items are added in order: the promotion item of the queue object first, when one
				// exists, and then the objects already associated with the original connection
				// point.
				List objects = new Vector();
				
				PromotionItemInterface pi = _operation.getPromotionItem(cp.getPublicType(), cp.getSourceID());
				
				if (pi!=null) {
					objects.add(pi);
				}
				
				// add non-promotable objects
				objects.addAll(cp.getAssociatedObjects());

			    newCp.addAssociatedObjects(objects);
				
				// for dependent connections
				cp.addUserDefinedProperty(QUEUE_MAN_KEY, qman.getName());
				
				// The search reads, for example, [@ClassIdentifier='X' and @Name='QM1'], and
				// getClassIdentifier depends on this exact layout.
				StringBuffer b = new StringBuffer();
				
				b.append("[@ClassIdentifier='"); //$NON-NLS-1$
				b.append(qman.getClassIdentifier());
				b.append("' and @Name='"); //$NON-NLS-1$
				b.append(qman.getName());
				b.append("']");	 //$NON-NLS-1$
			
				newCp.addSourceSearch(b.toString());
				newCp.setPublicType(qman.getPublicType());
				
				String qmanPath = _operation.getMetadataFactory().getOMIUtil().getObjectPath(qman.getObjectStore(), qman, false);
				
				// An empty path is treated like a null one, so the source path is left unset in
				// both cases.
				if (qmanPath != null && !qmanPath.equals("")) { //$NON-NLS-1$
					newCp.setSourcePath(qmanPath);
				}
				
			} catch (ServiceException e) {
				
				// Failures are logged one at a time, and the loop goes on to the remaining
				// connection points.
				String message = UtilMisc.getMessage (RB.getStringResource("MQ.ConnectionType.ServiceException.fmt.txt"), e.getMessage()); //$NON-NLS-1$
				(_operation.getLogger()).error(message);
				
			}
		}
		
	}

	/**
	 * @param cp the connection point
	 * 
	 * @return the class identifier
	 */
	public static String getClassIdentifier(ConnectionPointInterface cp) {

		String searchAttribute = cp.getSourceSearchString();
		
		// The class identifier is read only when it comes before the first ']', which keeps the
		// scan to the outer predicate.
		int endIndex = searchAttribute.indexOf(']');
		int index = searchAttribute.indexOf("@ClassIdentifier='"); //$NON-NLS-1$
		
		if (index < endIndex && index > -1) {
			// 18 is the length of "@ClassIdentifier='", so the substring starts just after the
			// opening quote and ends at the next quote. If no closing quote exists, indexOf
			// returns -1 and substring throws.
			return searchAttribute.substring (index+18, searchAttribute.indexOf('\'', index+18));
		}

		// An empty string means no class identifier was found. For a non-null argument,
		// isMatchingClassIdentifier never matches it.
		return "";
	}

	/**
	 * @return the dependent connection mapping, which maps the queue manager connection to the associated queue object.
	 */
	public DependentConnectionMapping getDependentConnectionMapping () {
		
		// The map is built once and cached. If the queue manager type is absent on the first call,
		// the empty map is still kept and returned on every later call.
		if (_dependentConnectionMap == null) {

			_dependentConnectionMap = new DependentConnectionMapping();		
            
            // get the queue manager connection
            ConnectionTypeInterface qManType = _operation.getConnectionType(OtherServerConnectionType.getTypeClassName());

            if (qManType == null) {
            	return _dependentConnectionMap;
            }
            
            List qManConnections = qManType.getSourceConnections();
            
            if (qManConnections == null || qManConnections.size() == 0) {
            	return _dependentConnectionMap;
            }
            
		    // map the queue objects to queue man connections

            List connections = getSourceConnections();
            Iterator iter = connections.iterator();
            
            while (iter.hasNext()) {
            	
            	SourceConnectionInterface qObjConnection = (SourceConnectionInterface) iter.next();
            	
            	// Queue objects whose manager name cannot be found or matched are left out of the
            	// map without any notice.
            	String qManName = getQueueManagerName(qObjConnection.getConnectionPoint());
            	SourceConnectionInterface qManConnection = getQueueManagerConnection(qManType, qManConnections, qManName);
            	
            	if (qManConnection != null) {
                    _dependentConnectionMap.addDependentConnection( qManConnection, qObjConnection );
            	}
            }	
		}
		
		return _dependentConnectionMap;
		
	}

	public ConnectionTypeInterface getDependentType() {
		return _operation.getConnectionType(OtherServerConnectionType.getTypeClassName());
	}
	
	/**
	 * Returns the corresponding source connection for the given queue objects's queue manager.
	 * 
	 * @param qManType - the queue manager connection type
	 * @param connections - List - the list of queue manager connections
	 * @param qManName - the name of the associated queue manager
	 * 
	 * @return SourceConnectionInterface
	 */
	protected SourceConnectionInterface getQueueManagerConnection (ConnectionTypeInterface qManType, List connections, String qManName) {
		
		if (qManName == null) {
			return null;
		}
		
		Iterator iter = connections.iterator();
		
		while (iter.hasNext()) {
			
			SourceConnectionInterface source = (SourceConnectionInterface) iter.next();
			ConnectionPointInterface cp = source.getConnectionPoint();
			
			// A match needs the display name to equal the name and the class identifier of that
			// connection to be accepted by the subclass.
			if (qManName.equals(source.getDisplayName()) && isMatchingClassIdentifier(getClassIdentifier(cp)))  {
				return source;
			}
		}
				
		return null;
	}

	/**
	 * @return the name of the queue manager server
	 */
	protected String getQueueManagerName (ConnectionPointInterface pt) {

		// A property set during analyzeConnections takes precedence over parsing the search
		// string.
		String value = pt.getUserDefinedProperty(QUEUE_MAN_KEY);
		
		if (value !=null) {
			return value;
		}
		
		String searchAttribute = pt.getSourceSearchString();
		// If "DeployedComponents" is missing, startIndex is -1, and indexOf treats that as 0, so
		// the search then finds the first @Name anywhere in the string.
		int startIndex = searchAttribute.indexOf("DeployedComponents"); //$NON-NLS-1$
		int index = searchAttribute.indexOf("@Name='", startIndex); //$NON-NLS-1$
		
		if (index > -1) {
			return searchAttribute.substring (index+7, searchAttribute.indexOf('\'', index+7));
		}

		return null;
	}

	/**
	 * @return the source connections
	 */
	public List<SourceConnectionInterface> getSourceConnections () {
		
		// The list is built lazily the first time and reused afterwards, so connections added to
		// the manager after that are not picked up.
		if (_qObjConnections == null) {
		
		    _qObjConnections = new ArrayList<SourceConnectionInterface>();
		
		    List qobjs = _connectionManager.getConnections(ConnectionObjectType.PublicType, getQueueObjectType());
		    Iterator iter = qobjs.iterator();
		    
		    while (iter.hasNext()) {
		    	ConnectionPointInterface pt = (ConnectionPointInterface) iter.next();
		    	SourceConnectionInterface source = createSourceConnection(pt, pt.getName());
		    	_qObjConnections.add(source);
		    }
		    
		}
		
		return _qObjConnections;
	}

	/**
	 * @return the target connections
	 */
	public List<TargetConnectionInterface> getTargetConnections () throws MdException, RemoteException {
		// A fresh empty list is returned on each call, so queue objects never supply target
		// connections themselves.
		return new ArrayList<TargetConnectionInterface>();
	}

	/**
	 * 
	 * @param parentConnection  The Parent Connection
	 * @return List<TargetConnectionInterface> of target connections  
	 */	
    public List getTargetValues (SourceConnectionInterface parentConnection) 
        throws MdException, RemoteException 
    {
        // Get Target Connection.
        ConnectionTypeInterface type = 
         _operation.getConnectionType( OtherServerConnectionType.getTypeClassName() );

        if (type != null) {
                
            TargetConnectionInterface target = 
                type.getTargetConnection( parentConnection );

            // If we have a valid Target Connection and
            //  it's on a Server Component.
            if ( target != null  && 
                 target.getMetadataObject() instanceof ServerComponent ) {

                // Reuse the list already read for this target so it is
                //  not re-read every time.
                if ( _targetValueMap == null ) {
                    _targetValueMap = new HashMap();
                }
                else if ( _targetValueMap.containsKey(target) ) 
                {
                    return (List) _targetValueMap.get( target );
                }

                // Declare list to hold Target Configuration Values.
                List qObjList = new ArrayList();

                MdFactory factory = _operation.getMetadataFactory();
                // These are query flags passed as given to getMetadataAllDepths.
                int flags = 268;

                String options = "<Templates><ServerComponent><InitProcesses/></ServerComponent></Templates>"; // Requests the server component's InitProcesses.

                ServerComponent qMan = (ServerComponent)factory.getOMIUtil().getMetadataAllDepths(target.getMetadataObject(), null, null, options, flags);

                List qObjs = qMan.getInitProcesses();
                Iterator iter = qObjs.iterator();
                
                while (iter.hasNext()) {
                	
                	Object obj = iter.next();
                	
                	// Only Transformations whose role belongs to the subclass become targets;
                	// other init processes are skipped.
                	if (obj instanceof Transformation) {
                		
                		Transformation qTrans = (Transformation) obj;

                		// queue objects only
                		if (getQueueObjectTransformRole().equals(qTrans.getTransformRole()) ) {
                			qObjList.add( createTargetConnection(qTrans, qTrans.getName()) );
                		}
                	}
                }
                
                _targetValueMap.put(target, qObjList);
                
                // Return the list of target values.
                return qObjList;
            }
           
        }

        // This is also the result when the queue manager type is missing or the target is not a
        // ServerComponent.
        return new ArrayList(); // empty list
    }
    
    /**
     * Every queue object connection has to be resolved.
     */
    public boolean isConnectionRequired (SourceConnectionInterface con) {
    	return true; 
    }

	protected abstract String getQueueObjectTransformRole();
	protected abstract boolean isMatchingClassIdentifier(String classIdentifier);
	protected abstract String getQueueObjectType();
		
}
