/*
 * Resolves the objects related to a queue object for export. Given a relationship code, it loads
 * the queue object's transformation through the export operation and returns either its queue
 * manager server component or the jobs that use it, each wrapped as a simple logical object.
 * Subclasses only supply the constructor.
 */
package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.RelatedObjectsInterface;
import com.ralnoro.metadata.logical.SimpleLogicalObject;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.common.PrivateObjectImportUtility;
import com.ralnoro.metadata.promotion.DefaultExportItem;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.metadata.remote.TransformationActivity;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * AbstractQueueObjectExportItem class represents an export item for queue object, which contains the
 * related objects.
 */
public abstract class AbstractQueueObjectExportItem extends DefaultExportItem implements RelatedObjectsInterface {

	/**
	 * Constructs the export item for queue object.
	 * 
	 * @param typeName
	 * @param fqid
	 * @param type
	 */
	public AbstractQueueObjectExportItem( String typeName, String fqid, TransportableTypeInterface type) {
		super(typeName, fqid, type);
	}

	/**
	 * Returns the related objects for the queue object.
	 * 
	 * @param relationshipType
	 * @return List - related objects
	 * @throws LogicalTypeException 
	 */
	public List getRelatedObjects( int relationshipType ) throws LogicalTypeException {

		// Stays null for any relationship code other than 0 or 1, so callers receive null rather
		// than an empty list in that case.
		List objects = null;
		
		try {
			// Looks up the repository metadata for this export item through the export operation;
			// its entity is expected to be a Transformation.
			MetadataInterface mi = PromotionUtil.getSmartObject(_exportOperation, this);
			
			Transformation mq = (Transformation) mi.getRepositoryEntity();

			if ( 0 == relationshipType) {  // queue manager
				objects = new ArrayList();

				// Only the first deployed component is used as the queue manager.
				ServerComponent qman = (ServerComponent) mq.getDeployedComponents().get(0);
				
		        TypeInterface ti = Factory.getInstance().getTypeInterface( qman.getPublicType() );
		        objects.add ( new SimpleLogicalObject (qman.getName(), qman.getFQID(), ti));
			} 
			
			else if ( 1 == relationshipType) {

				// Walks the target transformations, keeping only transformation activities, and
				// collects every Job among each activity's jobs as a logical object; other entries
				// are skipped.
				AssociationList transList = mq.getTargetTransformations();
				objects = new ArrayList();

				for (int i = 0 ; i < transList.size() ; i++) {
					
					if ( transList.get(i) instanceof TransformationActivity ) {
						
						TransformationActivity transAct = ( TransformationActivity ) transList.get(i);
						AssociationList jobs = transAct.getJobs();
						
						for ( int j = 0 ; j < jobs.size() ; j++ ) {
							
							if ( jobs.get(j) instanceof Job ) {
								Job job = ( Job ) jobs.get(j);
								SimpleLogicalObjectInterface logicalUser = PrivateObjectImportUtility.getLogicalFromJOMAObject(job);
								objects.add( logicalUser );
							}
						}
					}	
				}
			}

		} catch (Exception e) {
			// Every failure, including casts and lookups, surfaces as a LogicalTypeException
			// carrying the original cause.
			throw new LogicalTypeException(e);
		}

		return objects;
	}	
}
