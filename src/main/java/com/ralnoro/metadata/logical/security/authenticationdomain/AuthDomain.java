/*
 * Wraps an AuthenticationDomain metadata object as a logical object that can be renamed and
 * deleted. Deletion runs inside a detached transaction. It fetches the smart object and tries to
 * read the containing folder name for error text. It then checks for logins and server connections
 * and asks the user to confirm each. Logins are removed and saved before the domain itself is
 * deleted. Whatever happens, the transaction is rolled back in the finally block.
 */
package com.ralnoro.metadata.logical.security.authenticationdomain;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.OperationUserInteractionInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.logical.UtilPlatformServices;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.AuthenticationDomain;
import com.ralnoro.metadata.remote.Login;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.MessageUtil;

import java.rmi.RemoteException;
import java.util.ListIterator;

public class AuthDomain extends LogicalObject {
	/**
	 * Also stamped as the usage version on domains created by AuthDomainUtil.createAuthDomain.
	 */
	public static final UsageVersion CURRENT_VERSION = new UsageVersion(1,0);

	public AuthDomain(AuthenticationDomain mdoAuthenticationDomain, 
		TypeInterface type, 
		Factory factory) throws RemoteException {
		super(mdoAuthenticationDomain, type, factory);
		// Objects with usage version (0,0) are accepted as compatible.
		setCompatibility(new UsageVersion(0,0), CURRENT_VERSION);
	}
	
	public boolean isRenameAllowed() throws LogicalTypeException {
		return true;
	}
	
	public boolean isDeleteAllowed() throws LogicalTypeException {
		return true;
	}

	/**
	 * Returns true only when the domain delete call completes; returns false for a non-domain
	 * entity, a declined prompt or a ServiceException.
	 */
	public boolean delete(OperationUserInteractionInterface oui)
		throws LogicalTypeException, RemoteException {
		// Starts as null so the finally block rolls back only a transaction that was actually
		// obtained.
		UtilPlatformServices.DetachedTransaction detachedTransaction =null;
		
		String msgTitle = RB.getStringResource("RmvAuthDomainsTableAction.ConfirmationTitle.txt");
		
		// If the authentication domain has any logins, warn the user.
		boolean hasLogins = false;
		boolean hasServerConnections = false;
		AuthenticationDomain jomaAuthDomain = null; 
                Login login=null;
		// An empty name selects the no-folder message format in the ServiceException handler.
		String folderName = "";
		try {
			detachedTransaction = UtilPlatformServices.getDetachedTransaction();

			MetadataInterface smartAuthDomain = detachedTransaction.getSmartObject(this);
			
			// Retrieve the name of the folder that contains the authentication domain.
			try {
				Root root = smartAuthDomain.getRepositoryEntity();
				AssociationList al = root.getTrees();
				// Only a single tree yields a folder name; zero or several trees leave it empty.
				if (al.size() == 1) {
					Tree tree = (Tree)root.getTrees().get(0);
					folderName = tree.getName();
				}
			} catch (Exception e1) {
				//if we cant get the name of the parent then not a big deal 
				//and add a more generic error to the messages
			}
			
			// Returns false without deleting anything, though the finally block still rolls back.
			if (!(smartAuthDomain.getRepositoryEntity() instanceof AuthenticationDomain))
				return false;
			
			jomaAuthDomain = (AuthenticationDomain)smartAuthDomain.getRepositoryEntity();

			// Authentication domain has login(s)
			if (jomaAuthDomain != null && jomaAuthDomain.getLogins().size() > 0)
				hasLogins = true;
			
			// Authentication domain is associated with server connection(s)
			if (jomaAuthDomain != null && jomaAuthDomain.getConnections().size() > 0)
				hasServerConnections = true;
			
			if (hasLogins || hasServerConnections) {
                                
				if (hasLogins) {
					String prompt = RB.getStringResource("RmvAuthDomainsTableAction.DeleteDomains.LoginsDefined.ConfirmationPrompt.txt");
					// A response of 1 abandons the whole deletion before any login is removed.
					int response = MessageUtil.displayMessage(prompt, msgTitle, 2, 0); 
					if (response == 1)
						return false;
					
					// Now delete any logins associated with this domain
					ListIterator<Login> iterLogins = jomaAuthDomain.getLogins().listIterator();
					
					// Each login is taken off the domain's list through the iterator, so iteration
					// stays valid, and only then deleted itself.
					while (iterLogins.hasNext())
                                        {
						login = iterLogins.next();
						iterLogins.remove();	
						login.delete();
					}
                                       // Saves the emptied login list before the server-connection
                                       // prompt and the domain delete.
                                       smartAuthDomain.update(); 
                                              
				}
				
				if (hasServerConnections) {
					String prompt = RB.getStringResource("RmvAuthDomainsTableAction.DeleteDomains.ServerDefined.ConfirmationPrompt.txt");
					int response = MessageUtil.displayMessage(prompt, msgTitle, 2, 0); 
					// Declining here returns false after the login removal above has already been
					// applied to the smart object.
					if (response == 1)
						return false;
				}
			}
		
			// Delete the authentication domain
			smartAuthDomain.delete();
	
			return true;
			
		} catch (ServiceException e) {
			// When the interaction is no longer prompting, the failure is dropped and false is
			// returned.
			if(oui.continueOperationWithPrompting()) {
				String messageText = "";
				if (folderName.length() == 0) {
					messageText = 
					UtilMisc.getMessage(
					RB.getStringResource("COM.DelExcpOccrdNoFolder.fmt.txt"), 
					_ti.getDisplayType(), 
					getName(), 
					UtilMisc.getExceptionMessageText(e)
						);
				} else  {
					messageText = 
					UtilMisc.getMessage(
					RB.getStringResource("COM.DelExcpOccrd.fmt.txt"), 
					_ti.getDisplayType(), 
					getName(), 
					folderName, 
					UtilMisc.getExceptionMessageText(e)
						);
					}
				// OK_OKTOALL_CANCEL_CHOICE_SET offers OK, OK to all and Cancel buttons.
				int choice = oui.displayMessage(
					RB.getStringResource("COM.DelDlgTitle.txt"),
					messageText,
					2,
					OperationUserInteractionInterface.OK_OKTOALL_CANCEL_CHOICE_SET);
	
				// Feeds the chosen answer back into oui, so later objects in the same operation
				// are handled according to it.
				OperationUserInteractionInterface.Updater.updateUsingOkOkToAllCancelValue_OkToAllTerminatesPrompting(oui, choice);
			}
			return false;
			
		} catch (Exception e) {
			// Any other failure, including RemoteException, reaches the caller wrapped in a
			// LogicalTypeException.
			throw new LogicalTypeException(e);
		} finally {
			// Since we are dealing with a detached Joma, we must always roll back
			if (detachedTransaction != null)
				detachedTransaction.rollback();
		}
	}
	
}
