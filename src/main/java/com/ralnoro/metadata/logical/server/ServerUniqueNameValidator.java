package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportNameValidatorInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.NestedImportItemInterface;
import com.ralnoro.metadata.promotion.ObjectRenameManager;
import com.ralnoro.metadata.promotion.PropertiesManager;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.UniqueNameValidator;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks name uniqueness on import: a clashing top-level item fails, while clashing nested items
 * are renamed.
 */
public class ServerUniqueNameValidator extends UniqueNameValidator implements ImportNameValidatorInterface
{
	/**
	 * Static, so the logger taken from the first import operation is reused by every later
	 * instance.
	 */
	private static Log logger;
	private ObjectRenameManager renameManager;
	/**
	 * Names handed out by this validator; they count as taken even before they are stored, so two
	 * nested items never get the same new name.
	 */
	private Set<String> renamedItemSet = new HashSet<String>();
	
	private String currentParentItemId;
	private int currentParentItemRenameCount;

	private ServerUniqueNameValidator(ValidatorContext context)
	{
		super(context);		
	}
	
	/**
	 * Returns ServerUniqueNameValidator with context as repository.
	 * 
	 *	@return ServerUniqueNameValidator with context as repository	 
	 */
	public static ServerUniqueNameValidator getRepositoryNameValidator()
	{
		return new ServerUniqueNameValidator(ValidatorContext.REPOSITORY);	
	}

	 /**
	   * Returns ServerUniqueNameValidator with context as server.
	   * 
	   *	@return ServerUniqueNameValidator with context as server		   
	   */
	public static ServerUniqueNameValidator getServerNameValidator()
	{
		return new ServerUniqueNameValidator(ValidatorContext.SERVER);
	}
	
	
	/**
	 * Validates the name uniqueness of the given importItem and its nested importItems. If the name of the
	 * parent importItem is not unique, false is returned. Nested importItems with names that are not unique
	 * are renamed.
	 * 
	 * @param importItem   	ImportItemInterface whose name uniqueness needs to be validated  
	 * @param importOperation the import operation
	 * @return boolean   true if the parent importItem name is unique, otherwise false
	 * @throws MdException if a metadata exception occurs
	 */
	public boolean validateName(ImportItemInterface importItem, ImportOperationInterface importOperation) throws MdException
	{
		// Any exception is logged at debug level and reported as a non-unique name.
		try
		{
			if(logger == null)
				logger = importOperation.getLogger();

			// The rename count of the top-level item sets the starting suffix for its nested
			// renames.
			renameManager = ObjectRenameManager.getInstance(importOperation);
			setServer(importOperation.getServer());

			setCurrentParentItemId(importItem.getID());
			setCurrentParentItemRenameCount(renameManager.getObjectRenameCounter(importItem));

			return validateName(importItem);
			
		}
		catch(ServiceException exception)
		{
			logger.debug(exception.getMessage(), exception);
		}
		catch(RemoteException exception)
		{
			logger.debug(exception.getMessage(), exception);
		}
		catch(Exception exception)
		{
			logger.debug(exception.getMessage(), exception);
		}
		
		return false;
	}
	
	/**
	 * Recursive: an item counts as the parent only when its ID matches the stored parent ID,
	 * compared ignoring case. Any other item is cast to a nested item and renamed.
	 */
	private boolean validateName(ImportItemInterface importItem)
	{	
		String importItemName = importItem.getName();
		String importItemType = importItem.getTypeInterface().getMetadataType();
		boolean isParentImportItemNameUnique = true;
		
		try 
		{			
			//Check the name uniqueness of parent import item
			if ( !validateName(importItemName, importItemType))
			{
				//If parent import item name is not unique then check it's the same parent import
				if(getCurrentParentItemId().equalsIgnoreCase(importItem.getID()))
					isParentImportItemNameUnique = false;
				else
					renameNestedImportItem( (NestedImportItemInterface) importItem);
			}
			
			// Children are visited only when the parent name is unique and nested validation is
			// enabled. A child's own result is ignored, because children are renamed rather than
			// failed.
			if(isParentImportItemNameUnique && isNestedNamevalidate() )
			{
				List<NestedImportItemInterface> listNestedItem = importItem.getNestedItems();				
				for(NestedImportItemInterface childItem: listNestedItem)
				{					
					validateName(childItem);
				}
			}
			
			return isParentImportItemNameUnique;
		}
		catch(ServiceException exception)
		{
			logger.debug(exception.getMessage(), exception);
		}
		catch(RemoteException exception)
		{
			logger.debug(exception.getMessage(), exception);
		}
		catch(Exception exception)
		{
			logger.debug(exception.getMessage(), exception);
		}
		
		return false;                
	}
	
	/**
	 * returns true if there no other object with that name and type otherwise returns false. 
	 */
	
	@Override
	protected boolean validateName(String objName, String objType) throws Exception
	{
		// A name fails if this validator already handed it out, even if the repository does not
		// hold it yet.
		if (!renamedItemSet.contains(objName) && super.validateName(objName, objType))
			return true;
		
		return false;
	}

	/**
	 * renames the NestedImportItem. Logic is explained as below.
	 * 1. Create new name based on the parent import item rename count, if it is >1 or else start with
	 *    a count of 1.
	 * 2. If the newly generate name is unique then rename the nested Import item else increment the new name count and
	 *    generate a new name and validate the uniqueness.
	 * 3. Add the new name to the collection of renamed name set.
	 * 4. Register the name change in case of server component type 
	 */
	private boolean renameNestedImportItem(NestedImportItemInterface nestedImportItem) throws Exception
	{
		String newName = null;
		int renameCounter = 1;
		
		String importItemName = nestedImportItem.getName();
		String importItemType = nestedImportItem.getTypeInterface().getMetadataType();
		// parent rename counter
		if(getCurrentParentItemRenameCount() > 1 )
			renameCounter = getCurrentParentItemRenameCount();
		
		// It will continue to increase the rename counter until it finds the unique name		
		while(true)
		{
			newName = ObjectRenameManager.generateDefaultCopyName(importItemName, renameCounter);			
			if(validateName(newName, importItemType))
			{
				renameManager.renameNestedImportItem(nestedImportItem, newName);				
				renamedItemSet.add(newName);
				// Register the name change for Server Components
				registerNameChange(nestedImportItem);				
				return true;
			}
			renameCounter++;
		}		
	}
	
	/** Registers name change in case of server component type.*/
	private void registerNameChange(NestedImportItemInterface nestedimportItem)
	{
		if(nestedimportItem.getTypeInterface().getMetadataType().equals("ServerComponent"))
		{
			ImportItemInterface serverContext = getRootParent(nestedimportItem);
			
			if(serverContext != null)
			{
				PropertiesManager manager = nestedimportItem.getImportOperation().getPropertiesManager();
				manager.createSubstitutionProperty(serverContext, nestedimportItem.getOriginalName(), nestedimportItem.getName());
			}
		}
	}
	
	/** Returns the root parent of the given nestedImportItem.*/
	private ImportItemInterface getRootParent(NestedImportItemInterface nestedServer)
	{
		ImportItemInterface parent = null;
		
		if(nestedServer != null)
		{
			parent = nestedServer.getParent();
			if(parent instanceof NestedImportItemInterface)
				parent = getRootParent((NestedImportItemInterface)parent);
		}
		
		return parent;
	}
	
	/**
	 * Returns the importItemId of the current parent import item. 
	 */
	public String getCurrentParentItemId()
	{
		return currentParentItemId;
	}
	
	
	/**
	 * Sets the importItemId of the current parent ImportItem.
	 */	
	public void setCurrentParentItemId(String currentParentItemId)
	{
		this.currentParentItemId = currentParentItemId;
	}
	
	/**
	 * Returns the current parent rename counter.
	 * 
	 * @return int  the current item rename count
	 * 
	 */	
	public int getCurrentParentItemRenameCount()
	{
		return currentParentItemRenameCount;
	}

	/**
	 * Sets the current parent rename counter.
	 * 
	 * @param currentParentItemRenameCount the current item rename count
	 */	
	public void setCurrentParentItemRenameCount(int currentParentItemRenameCount)
	{
		this.currentParentItemRenameCount = currentParentItemRenameCount;
	}
	
}
