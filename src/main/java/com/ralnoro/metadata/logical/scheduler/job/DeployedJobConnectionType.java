/*
 * Exposes deployed scheduler jobs as promotion connections. Source connections come from the
 * connection manager's public DeployedJob points, kept only when the role parsed from each point's
 * search string is SCHEDULER_JOB, and are built once and then cached. Target connections are
 * looked up from the operation's object store on every call. Two static helpers read quoted values
 * out of a connection point's search string.
 */
package com.ralnoro.metadata.logical.scheduler.job;

import com.ralnoro.metadata.promotion.AbstractConnectionType;
import com.ralnoro.metadata.promotion.ConnectionObjectType;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.PromotionInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.scheduler.api.oma.MetaUtilities;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * The {@link ConnectionTypeInterface} for Scheduled/Deployed Jobs.
 */
public class DeployedJobConnectionType extends AbstractConnectionType implements ConnectionTypeInterface
{
    /**
     * Fixed, non-localized name returned by getConnectionTypeName; the user-facing label comes
     * from the resource bundle instead.
     */
    private static final String TYPE_NAME = "Deployed Job";
    
    /** The resource bundle containing last ditch locale-specific text values */
    private static final ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle( DeployedJobConnectionType.class );

    /**
     * Lazily filled cache of source connections. Null means not built yet; once built, the same
     * list is returned by every later call, so points added to the connection manager afterwards
     * are not picked up.
     */
    private List<SourceConnectionInterface> _deployedJobConnections;

    /**
     * 
     * @param promotionOperation the promotion for this connection
     */
    public DeployedJobConnectionType( PromotionInterface promotionOperation )
    {
        super( promotionOperation );
    }

    /** {@inheritDoc} */
    public String getConnectionTypeName()
    {
        return TYPE_NAME;
    }
    
    public String getLocalizedTypeName()
    {
        return m_bundle.getString("DeployedJobConnectionType.ConnectionType.txt");
    }

    /** {@inheritDoc} */
    public String getPanelName()
    {
        return "com.ralnoro.metadata.logical.scheduler.visuals.DeployedJobConnectionPanel";
    }

    /** {@inheritDoc} */
    @Override
    public List<SourceConnectionInterface> getSourceConnections()
    {
        if ( _deployedJobConnections == null )
        {
            // Raw list; each element is cast to ConnectionPointInterface below, so any other
            // element type fails with ClassCastException.
            final List<?> jobConnectionPoints = _connectionManager.getConnections( ConnectionObjectType.PublicType, "DeployedJob" );
            
            _deployedJobConnections = new ArrayList<SourceConnectionInterface>( jobConnectionPoints.size() );

            for ( Iterator<?> iter = jobConnectionPoints.iterator(); iter.hasNext(); )
            {
                final ConnectionPointInterface pt = (ConnectionPointInterface)iter.next();
                
                // Putting the constant first keeps this false, rather than throwing
                // NullPointerException, when getTransformRole returns null because the search
                // string has no TransformRole.
                if ( "SCHEDULER_JOB".equals( getTransformRole( pt ) ) ) 
                {
                    final SourceConnectionInterface sourceConnection = createSourceConnection( pt, pt.getName() ); 
                    _deployedJobConnections.add( sourceConnection );
                }
            }
        }
        
        return _deployedJobConnections;
    }

    /** {@inheritDoc} */
    public List<TargetConnectionInterface> getTargetConnections() throws MdException, RemoteException
    {
        final MdObjectStore store = _operation.getStore();
        
        // Each call queries the store again, so repeated calls return new lists and new target
        // connection objects.
        final List<?> targetDeployedJobs = MetaUtilities.getDeployedJobObjects( store, _operation.getRepositoryID() );
        final List<TargetConnectionInterface> tables = new ArrayList<TargetConnectionInterface>( targetDeployedJobs.size() );
        
        for ( Iterator<?> iter = targetDeployedJobs.iterator(); iter.hasNext(); )
        {
            final CMetadata deployedJob = (CMetadata)iter.next();
            tables.add( createTargetConnection( deployedJob, deployedJob.getName() ) );
        }
        
        return tables;
    }

    /** {@inheritDoc} */
    public boolean isConnectionRequired( SourceConnectionInterface connection )
    {
        // Every deployed-job connection is optional, so a source job may be left without a target.
        return false;
    }

    /**
     * Retrieve the transfor role for the specified deployed job {@link ConnectionPointInterface} object
     * @param pt the connection point
     * @return the retrieved transform role, or null
     */ 
    public static String getTransformRole( ConnectionPointInterface pt )
    {
        String searchAttribute = pt.getSourceSearchString();
        int startIndex = searchAttribute.indexOf( "TransformRole" );
        
        if ( startIndex > -1 )
        {
            // Skips the attribute name plus two more characters, expected to be =' ; for
            // ...TransformRole='SCHEDULER_JOB'... this lands on the S, and reading to the next
            // quote yields SCHEDULER_JOB.
            int len = startIndex + "TransformRole".length() + 2;
            // Requires a closing quote after the value; without one, indexOf returns -1 and
            // substring throws StringIndexOutOfBoundsException.
            return searchAttribute.substring( len, searchAttribute.indexOf( "'", len ));
        }

        return null;
    }
    
    /**
     * Retrieve the name of the associated server for the specified connection point
     * @param pt the connection point for which to retrieve the server name
     * @return the server name, or null if none is found
     */
    public static String getAssociatedServerName( ConnectionPointInterface pt )
    {
        String searchAttribute = pt.getSourceSearchString();
        int startIndex = searchAttribute.indexOf( "ComputeLocations" );
        
        if ( startIndex > -1 )
        {
            // Takes the first @Name=' at or after ComputeLocations, so any name appearing earlier
            // in the string is ignored.
            int index = searchAttribute.indexOf( "@Name='", startIndex );
            
            if ( index > -1 )
            {
                // 7 is the length of @Name=', so the value starts just after the opening quote and
                // runs to the next quote.
                return searchAttribute.substring( index+7, searchAttribute.indexOf( "'", index+7 ));
            }
        }
        
        return null;
    }
}
