package com.ralnoro.console.utils;

import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.metadata.remote.Connection;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.mgmt.RepositoryUtil;
import com.ralnoro.workspace.mgmt.visuals.PrototypeUtil;
import com.ralnoro.workspace.mgmt.visuals.VersionUtil;

import java.rmi.RemoteException;

import javax.swing.JOptionPane;

/**
 * Center for all Property dialog related utilities.
 *
 */
public class PropertyActionUtil 
{
	/**
	 * Handle for WAdminResource
	 */
	protected static WAdminResource bundle = new WAdminResource(PropertyActionUtil.class);

	/**
	 * Handle for Console WAdminResource
	 */
	protected static WAdminResource consoleBundle = new WAdminResource(MainConsole.class);

	/**
	 * Check if the Property dialog should be opened.  This will
	 * warn the user if the object cannot be managed in the Console.
	 *
	 * @param root The Root of the object on which the property
	 * dialog is to be opened.
	 * @return boolean Property dialog open flag.
	 */
	public static boolean showProperties(Root root) 
	{
		// A null root is let through: the dialog opens without any check.
		boolean bShowProperties = true;

		if (root != null)
		{
			// The object is checked for existence first. A missing object stops here, and
			// verifyObjectExists has already told the user.
			if (!verifyObjectExists(root)) 
			{
				return false;
			}
    
			// Check the server and connection versions.
			if ((root instanceof ServerComponent) || (root instanceof Connection) || (root instanceof SASLibrary) || (root instanceof DatabaseSchema)) 
			{
				// Only server, connection, library and schema objects have their prototype
				// compatibility checked; any other type opens without this test.
				try 
				{
					// Check that the object's prototype is compatible with this workspace.
					if (!PrototypeUtil.isPrototypeCompatible(root, Workspace.getWorkspace())) 
					{
						// Warn that the object cannot be managed
						VersionUtil.displayPropertiesMessage(Workspace.getWorkspace(), consoleBundle.getString("MainConsole.Title.txt"));
						// The user is warned here, so the caller only needs to skip opening the
						// dialog.
						bShowProperties = false;
					}
				}
				catch (MdException exc) 
				{
					MessageUtil.displayMetadataExceptionMessage(exc, "Accessing");
					bShowProperties = false;
				}
				catch (RemoteException re) 
				{
					// Log error
					Workspace.getDefaultLogger().error("", re);
					// A remote failure is only logged and is not shown to the user, unlike the
					// MdException path above.
					bShowProperties = false;
				}
			}
		}
		
		return bShowProperties;
	}

	/**
	 * Method verifyObjectExists. This will verify that the object exists.
	 *
	 * @param root The object on which we're interested in verification.
	 * @return boolean True is verified that the object exists, false otherwise.
	 */
	public static boolean verifyObjectExists (Root root) 
	{
		try 
		{
			if (root == null) 
			{
				return false;
			}

			// The repository id is built by putting the fixed prefix in front of
			// root.getRepositoryID().
			String repoID = "A0000001." + root.getRepositoryID();
			String type = root.getCMetadataType();
			String id = root.getFQID();
			// The FQID is placed inside single quotes in the search expression without escaping.
			String select = "<XMLSELECT search=\"@Id='" + id + "'\"/>";

			// Get the OMI to make sure object exists
			if (Workspace.getMdFactory().getOMIUtil().doesObjectExist(repoID, type, select) == 0) 
			{
				String repoName = RepositoryUtil.getNameForReposId (Workspace.getMdFactory(), repoID);
				String msg = bundle.formatString("PropertyActionUtil.ObjectDoesNotExist.Error.txt", id, repoName);
				MessageUtil.displayMessage(msg, JOptionPane.ERROR_MESSAGE);
				Workspace.getDefaultLogger().error(msg);
				return false;
			}
		}
		catch (RemoteException rex) 
		{
			String msg = rex.getLocalizedMessage();
			MessageUtil.displayMessage(msg, JOptionPane.ERROR_MESSAGE);
			Workspace.getDefaultLogger().error(msg);
			return false;
		}
		catch (com.ralnoro.metadata.remote.MdException mdex) 
		{
			MessageUtil.displayMetadataExceptionMessage(mdex, "Reading");
			Workspace.getDefaultLogger().error(mdex.getLocalizedMessage());
			return false;
		}
		catch (Exception ex) 
		{
			String msg = ex.getLocalizedMessage();
			MessageUtil.displayMessage(msg, JOptionPane.ERROR_MESSAGE);
			Workspace.getDefaultLogger().error(msg);
			return false;
		}
		
		return true;
	}
}
