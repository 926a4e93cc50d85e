package com.ralnoro.metadata.logical.scheduler.job;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.RelatedObjectsInterface;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.common.PrivateObjectImportUtility;
import com.ralnoro.metadata.promotion.DefaultExportItem;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.model.SchedulerException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * An export item for deployed jobs (Job's whose transformation role  is SCHEDULER_JOB). 
 */
public class DeployedJobExportItem extends DefaultExportItem implements RelatedObjectsInterface
{
    /** The resource bundle containing last ditch locale-specific text values */
    private final static ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle( DeployedJobExportItem.class );
    
    /**
     * Null when the job could not be loaded in the constructor; getRelatedObjects then returns
     * null instead of a list.
     */
    private DeployedJob m_djob;

    /**
     * Create a new DeployedJobExportItem. If there is a problem creating
     * the DeployedJob object for this item, no DeployedJob is kept.
     * 
     * @param name the name of the deployed job
     * @param id the identifier of the deployed job
     * @param type the TransportableTypeInterface for the deployed job
     */
    public DeployedJobExportItem(String name, String id, TransportableTypeInterface type)
    {
        super(name, id, type);
        
        try 
        {
            final Factory lfactory = Factory.getInstance();
            final MdObjectStore store = lfactory.getScratchStore();
            final String repos = PromotionUtil.getRepositoryID( id );
            // The template asks for the JFJob together with its activities, compute locations,
            // specifications, properties, trees, associated job and source code, loaded into the
            // shared scratch store.
            JFJob jfjob = MetaUtilities.getJFJob( id, "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><AssociatedJob/><SourceCode/><SourceSpecifications/></JFJob></Templates>", store, repos );
            m_djob = new DeployedJob( jfjob );
        } 
        catch (SchedulerException se) 
        {
            // Load failures are swallowed here, so constructing an item never fails; callers only
            // see the problem as a null related-object list.
            m_djob = null;
        } 
        catch (RemoteException re) 
        {
            m_djob = null;
        } 
        catch (MdException mde) 
        {
            m_djob = null;
        }
    }

    /** {@inheritDoc} */
    public List<SimpleLogicalObjectInterface> getRelatedObjects( int relationshipType ) throws LogicalTypeException
    {
        List<SimpleLogicalObjectInterface> objectList = new Vector<SimpleLogicalObjectInterface>();
        
        // Returns null rather than an empty list, so callers must treat null as "job could not be
        // read".
        if ( m_djob == null ) 
            return null;

        // Type 0 yields the associated job or, for a bridge job, its transformation sources; type
        // 1 yields the flows containing this job; any other type yields an empty list.
        if ( relationshipType == 0 )
        {
            // Get the associated job (SCHEDULER_BRIDGE_JOB if container job or SCHEDULER_JOB if job flow)
            try 
            {
                final Job job = m_djob.getJobObject();

                if (job == null ) // No associated job
                {
                    final String msg = MetaUtilities.messageString( m_bundle.getString( "DeployedJobExportItem.NoAssociatedJob.fmt" ), m_djob.getName() ); 
                    throw new LogicalTypeException( msg );
                }
                
                // Throws NullPointerException if the associated job has no transform role.
                if ( job.getTransformRole().compareTo( "SCHEDULER_BRIDGE_JOB" ) == 0 )
                {
                    // If the transformation role of the  associated job is SCHEDULER_BRIDGE_JOB,
                    // the transformation sources of the associated job are added to the object list.
                    List<?> aList = job.getTransformationSources();
                    final int num = aList.size();
                    
                    for ( int j=0; j<num; j++ )
                    {
                        final Root usedByDJob = (Root)aList.get( j );
                        final SimpleLogicalObjectInterface logicalUser = PrivateObjectImportUtility.getLogicalFromJOMAObject( usedByDJob );
                        // Objects with no logical counterpart are skipped rather than reported.
                        if ( logicalUser != null )
                            objectList.add( logicalUser ); 
                    }
                }
                else
                {
                    // Add the associated job to the object list.
                    final SimpleLogicalObjectInterface logicalUser = PrivateObjectImportUtility.getLogicalFromJOMAObject( job );
                    if ( logicalUser != null )
                        objectList.add( logicalUser ); 
                }
            }
            catch (MdException mde) 
            {
                throw new LogicalTypeException( mde );
            }
            catch (RemoteException re) 
            {
                throw new LogicalTypeException( re );
            }
        }
        else if ( relationshipType == 1 )
        {
            // Add the flows of the deployed job to the object list.
            try 
            {
                List<?> flows = m_djob.getListofFlows();
                
                final int num = flows.size();
                
                for ( int j=0; j<num; j++ )
                {
                    final JFJob usedByFlow = (JFJob)flows.get( j );
                    final SimpleLogicalObjectInterface logicalUser = PrivateObjectImportUtility.getLogicalFromJOMAObject( usedByFlow );
                    if ( logicalUser != null )
                        objectList.add( logicalUser ); 
                }
            } 
            catch (MdException mde) 
            {
                throw new LogicalTypeException( mde );
            } 
            catch (RemoteException re) 
            {
                throw new LogicalTypeException( re );
            }
        }

        return objectList;
    }
}
