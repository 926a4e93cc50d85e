/*
 * Checks and post-processes imports of content subscribers. analyzeObjectsToImport rejects a
 * project repository outright, then requires every item's target path to be exactly System,
 * Publishing, Subscribers, Content Subscribers, and throws MetadataPromotionException on the first
 * mismatch. After the import, updateObjects reloads each imported subscriber from the target
 * repository and, where it delivers by queue, copies the queue's URI into its queue name and saves
 * it. Any failure in either step ends the import with a MetadataPromotionException.
 */
package com.ralnoro.metadata.logical.subscriber.content;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.messagequeue.MessageQueueConnectionType;
import com.ralnoro.metadata.logical.server.BasePathConnectionType;
import com.ralnoro.metadata.logical.server.OtherServerConnectionType;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.DefaultImportItem;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.services.information.metadata.ContentSubscriberInterface;
import com.ralnoro.services.information.metadata.MessageQueueInterface;

import java.util.Iterator;
import java.util.List;

/**
 * An import listener for content subscriptions.
 */
public class ContentSubscriberImportListener extends AbstractImportListener
{
    /**
     * The connection types for content subscribers
     */
    protected static final Class[] CONNECTION_TYPES =
		new Class[] { OtherServerConnectionType.class, MessageQueueConnectionType.class, BasePathConnectionType.class};

	/**
	 * ContentSubscriberType.getImportListener builds this listener once, passing itself as the
	 * type.
	 */
	public ContentSubscriberImportListener(TransportableTypeInterface type)
	{
		super(type);
	}

	/**
	 * Return the connection types
	 */
	public Class[] getConnectionTypes()
	{
		// Returns the shared static array, not a copy, so every instance reports the same three
		// connection types.
		return CONNECTION_TYPES;	
	}

	
	/**
	 * Check the objects to import.
	 */
	public int analyzeObjectsToImport(ImportOperationInterface op, List objects) throws MetadataPromotionException
	{
	    //  - Content subscribers can't be imported into a project repository.
	    //  - All objects must have the target path
	    //    System::Publishing::Subscribers::Content Subscribers
	    
		int retVal = 0;
		// This check runs before any item is looked at, so a project repository is rejected even
		// when the list is empty; on success retVal stays 0 because failures only surface as
		// exceptions.
		if (op.isProjectRepository() == true)
		{
			throw new MetadataPromotionException(RB.getStringResource("CSIL.ProjectRepos.txt"));
		}
		// For example, {"System", "Publishing", "Subscribers", "Content Subscribers"} passes,
		// while a five-part path or "Content Subscriber" in the last place throws.
		verifyImportFolder(objects);
		return retVal;
	}
	
	/**
	 * Stops at the first item with a bad path, and every kind of mismatch throws the same message;
	 * an empty list passes.
	 */
	private void verifyImportFolder(List importItems) throws MetadataPromotionException
	{
		Iterator itor = importItems.iterator();
		DefaultImportItem dit = null;
		while (itor.hasNext())
		{
			dit = (DefaultImportItem) itor.next();
			String[] path = dit.getTargetPath();
			// Checking the length first guarantees that indexes 0 to 3 exist before the parts are
			// compared; String.equals makes each comparison case-sensitive.
			if (path.length != 4)
			{
				throw new MetadataPromotionException(RB.getStringResource("CSIL.InvalidFolder.ex.txt"));
			}
			if (path[0].equals("System") == false)
			{
				throw new MetadataPromotionException(RB.getStringResource("CSIL.InvalidFolder.ex.txt"));
			}
			if (path[1].equals("Publishing") == false)
			{
				throw new MetadataPromotionException(RB.getStringResource("CSIL.InvalidFolder.ex.txt"));
			}
			if (path[2].equals("Subscribers") == false)
			{
				throw new MetadataPromotionException(RB.getStringResource("CSIL.InvalidFolder.ex.txt"));
			}
			if (path[3].equals("Content Subscribers") == false)
			{
				throw new MetadataPromotionException(RB.getStringResource("CSIL.InvalidFolder.ex.txt"));
			}
		}

	}
	/**
	 * Updates the queue name of imported subscribers that deliver via a queue.
	 */
	public int updateObjects(ImportOperationInterface importOperation, List updateObjects)
		throws MetadataPromotionException
	{
		int iRC = 0;
		for (Iterator it = updateObjects.iterator(); it.hasNext();)
		{
			final DefaultImportItem dii = (DefaultImportItem) it.next();
			try
			{
				// Loads the object by its target ID, so the change applies to the imported copy
				// and not to the source.
				ContentSubscriberInterface sub = (ContentSubscriberInterface)PromotionUtil.getSmartObject(importOperation, dii.getTargetID(), "ITContentSubscriber");

				// Only the exact, case-sensitive transport "queue" is handled; subscribers with
				// other transports are left unchanged.
				if (sub.getDeliveryTransport().equals("queue")) {
					MessageQueueInterface q = sub.getMessageQueue(true);
					// Replaces the stored queue name with the queue's URI; update() then writes
					// the change back.
					sub.setQueueName(q.getQueueURI());
					sub.update();
				}
			}
			catch (Exception e)
			{
				/*Any exception aborts the promotion.*/
				throw new MetadataPromotionException(e);
			}
		}

		// Always 0 here, because errors are thrown rather than reported through the return code.
		return iRC;
	}
}
