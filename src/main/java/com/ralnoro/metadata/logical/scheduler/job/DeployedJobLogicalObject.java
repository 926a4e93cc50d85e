package com.ralnoro.metadata.logical.scheduler.job;

import com.ralnoro.metadata.logical.FolderInterface;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.MemberInterface;
import com.ralnoro.metadata.logical.MoveDisallowedCause;
import com.ralnoro.metadata.logical.OperationUserInteractionInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.logical.scheduler.common.Utilities;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * LogicalObject implementation of a Deployed Job.
 */
public class DeployedJobLogicalObject extends LogicalObject implements MemberInterface {

	/**
	 * Resource bundle shared by all instances, used for progress, prompt and title text in delete
	 * and rename.
	 */
	private static final ResourceBundle m_bundle = 
		MetaUtilities.getMyResourceBundle (DeployedJobLogicalObject.class);
	
	/**
	 * Kept so getIcon can ask the type without going back through the factory.
	 */
	private TypeInterface m_type;

	/**
	 * Constructor.
	 * 
	 * @param mdoDeployedJob	The Metadata object for the deployed job
	 */
	public DeployedJobLogicalObject (JFJob mdoDeployedJob, DeployedJobLogicalObjectFactory factory) throws RemoteException {
		// The factory must already hold its type, since both the superclass and m_type take it
		// from the factory.
		super (mdoDeployedJob, factory.getType (), factory.getFactory ());
		
		m_type = factory.getType ();
		
		// Enables specifying the capabilities of this object...
		setCompatibility (new UsageVersion (1, 0), new UsageVersion (2, 0));
	}

	/**
	 * Returns true only when the job was deleted and committed. A cancelled or declined prompt, or
	 * a failed delete, returns false and commits nothing.
	 */
	public boolean delete(OperationUserInteractionInterface oui) throws LogicalTypeException
	{
		MdObjectStore tempstore = null;
		try
		{
			// create a scratchstore just for the duration of this method
			MdFactory factory = Utilities.getMdFactory (false);
			// All metadata read here lives in this scratch store, which the finally block disposes
			// on every exit path, including exceptions.
			tempstore = factory.createObjectStore (null, "DeployedJobDelete");
			
			// identify the repository for the object
			String repos = "A0000001." + super.getID().substring(0, 8);
			
			// get a Java Object for use with the Scheduling API
			JFJob jfjob = MetaUtilities.getJFJob (super.getID(),
					"<Templates><JFJob><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><AssociatedJob/><SourceCode/><SourceSpecifications/></JFJob></Templates>",
					tempstore, repos);
			
			// Progress is reported before any flow check or prompt, so it shows even when the user
			// later cancels.
			oui.updateProgress (MetaUtilities.messageString (m_bundle.getString ("DeployedJobLogicalObject.Deleting.Msg.fmt"),		// NLS-MANAGED
															jfjob.getName()));
			
			// wrap the raw object for use in the convenience of the Scheduling API
			DeployedJob job = new DeployedJob (jfjob);

			//	Has this Deployed Job been used in any Flows? if so prompt the user to orphan
			int choice = 0;
			
			// check whether the operation UI supports user interaction
			if (oui.isUserInteractionSupported ())
			{
				// get the list of flows
				List<?> flows = job.getListofFlows();
				
				// do we need to prompt the user?
				if (flows.size() > 0)
				{
					// yes, prompt the user - ask whether to orphan deployed job (0)
					choice = oui.displayMessage (m_bundle.getString ("DeployedJobLogicalObject.Deleting.Title.txt"),			// NLS-MANAGED
								MetaUtilities.messageString (m_bundle.getString("DeployedJobLogicalObject.Deleting.MessageText.fmt"),		// NLS-MANAGED
															job.getName(), flows),
								3, 
								OperationUserInteractionInterface.YES_NO_CANCEL_CHOICE_SET);
				}
			}
			
			// is the user's answer to orphan deployed job required?
			if (choice == 0)	// yes
			{
				// get rid of any trees
				job.removeAll();

				// Trees are removed before the delete, so the deletion and the removed tree links
				// are committed together.
				boolean rc = job.delete();

				// Commit only after a successful delete, so a failed delete leaves no partial
				// change behind.
				if (rc)
				{
					// commit all changes without any validation or escapement
					job.commitChangesWithNoValidation ();
				}
				
				// Choice stays 0 when the UI takes no interaction or the job is in no flow, so the
				// job is then deleted without asking.
				return rc;
			}
			else return false;
		}
		catch (SchedulerException se) 
		{
			// Scheduler, remote and metadata failures are all rethrown as LogicalTypeException
			// with only the message, and the cause is not chained.
			LogicalTypeException lte = new LogicalTypeException(se.getMessage());
			throw lte;
		}
		catch (RemoteException re) 
		{
			LogicalTypeException lte = new LogicalTypeException(re.getMessage());
			throw lte;
		}
		catch (MdException mde) 
		{
			LogicalTypeException lte = new LogicalTypeException(mde.getMessage());
			throw lte;
		}
		finally
		{
			if (tempstore != null)
			{
				// A failed dispose is swallowed so it cannot hide the method's own result or
				// exception.
				try { tempstore.dispose(); } catch (RemoteException e) {}	// NOTE: Ignore this error
			}
		}
	}

	/**
	 * Renames through a freshly read JFJob, then refreshes this object from it, so the cached name
	 * follows the stored one.
	 */
	public void rename (String newName, OperationUserInteractionInterface oui) throws LogicalTypeException
	{
		// Returns early when the name is unchanged, so no store is created and no metadata is
		// written. A null newName throws NullPointerException here.
		if (newName.equals (getName())) return;		// no change to name
		
		MdObjectStore tempstore = null;
		try
		{
			// create a scratchstore just for the duration of this method
			MdFactory factory = Utilities.getMdFactory (false);
			// Scratch store scoped to this call and released in finally.
			tempstore = factory.createObjectStore (null, "DeployedJobRename");
			
			// identify the repository for the object
			String repos = "A0000001." + super.getID().substring(0, 8);
			
			// get a Java Object for use with the Scheduling API
			JFJob jfjob = MetaUtilities.getJFJob (super.getID(), tempstore, repos);

			// Progress message shows both the old and the new name, read before setName changes
			// it.
			oui.updateProgress (MetaUtilities.messageString (m_bundle.getString ("DeployedJobLogicalObject.Renaming.Msg.fmt"),		// NLS-MANAGED
															jfjob.getName(), newName));
			
			// set the new job name
			jfjob.setName (newName);
			
			// update the metadata
			jfjob.updateMetadataAll ();
			
			// update the logical object
			refresh (jfjob);
		}
		catch (SchedulerException se) 
		{
			LogicalTypeException lte = new LogicalTypeException(se.getMessage());
			throw lte;
		}
		catch (RemoteException re) 
		{
			LogicalTypeException lte = new LogicalTypeException(re.getMessage());
			throw lte;
		}
		catch (MdException mde) 
		{
			LogicalTypeException lte = new LogicalTypeException(mde.getMessage());
			throw lte;
		}
		finally
		{
			if (tempstore != null)
			{
				try { tempstore.dispose(); } catch (RemoteException e) {}	// NOTE: Ignore this error
			}
		}
	}

	/**
	 * Move this object to the specified target folder.
	 * 
	 * @param	targetFolder The parent object/container to move this object to
	 * 
	 * @throws LogicalTypeException Catchall for exceptions thrown at lower levels
	 * @throws UnsupportedOperationException If operation not supported.
	 * @throws RemoteException Lower level exception
	 */
	public void move (FolderInterface targetFolder) throws LogicalTypeException, RemoteException
	{
		//	Pre-test to see if the move is allowed.
		MoveDisallowedCause cause = checkMoveAllowed(targetFolder);
		// The move is checked before any store is made, so a disallowed move throws
		// UnsupportedOperationException without touching metadata.
		if (cause != null)
			throw new UnsupportedOperationException (cause.toString());
			
		MdObjectStore tempstore = null;
		try
		{
			// create a scratchstore just for the duration of this method
			MdFactory factory = Utilities.getMdFactory (false);
			// Scratch store for the move. The target folder is resolved into this same store so
			// the job and the folder can be linked.
			tempstore = factory.createObjectStore (null, "DeployedJobMove");
			
			// identify the repository for the object
			String repos = "A0000001." + super.getID().substring (0, 8);
			
			// get a Java Object for use with the Scheduling API
			JFJob jfjob = MetaUtilities.getJFJob (super.getID (), tempstore, repos);
			
			// wrap the raw object for use in the convenience of the Scheduling API
			DeployedJob job = new DeployedJob (jfjob);
			
			// move the deployed job to the target folder
			Tree target = UtilMetadata.getJOMAObjectFromLogicalObject (targetFolder, tempstore);
			
			// The job is linked to the target tree here, but nothing is persisted until the commit
			// below.
			job.setFolder (target);
			
			// commit all changes without any validation or escapement
			job.commitChangesWithNoValidation ();

			// update the logical object
			refresh (jfjob);
		}
		catch (SchedulerException se) 
		{
			LogicalTypeException lte = new LogicalTypeException (se.getMessage());
			throw lte;
		}
		catch (RemoteException re) 
		{
			LogicalTypeException lte = new LogicalTypeException (re.getMessage());
			throw lte;
		}
		catch (MdException mde) 
		{
			LogicalTypeException lte = new LogicalTypeException (mde.getMessage());
			throw lte;
		}
		finally
		{
			if (tempstore != null)
			{
				try { tempstore.dispose(); } catch (RemoteException e) {}	// NOTE: Ignore this error
			}
		}
	}
 
	/**
	 * Always asks the type for the icon of kind 1.
	 */
	public Icon getIcon()
	{
		return m_type.getIcon (1);
	}
}
