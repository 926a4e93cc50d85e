package com.ralnoro.console.utils;

import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.text.CollationKey;
import java.text.Collator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Sorts metadata objects by name using the default locale's collation. Only PhysicalTable,
 * SASLibrary and DatabaseSchema items are supported.
 */
public class SortUtil 
{
	/**
	 * Sort the list based on the "name" of the objects.
	 *
	 * @param contentList The list to be sorted.
	 * @return List The sorted list.
	 */
	public static List sortAccending ( List contentList ) 
	{
		// Convert the list to an array of CollationKeys for sort
		CollationKey[] keys = convertToCollatorKeys(contentList);
		
		// Lets verify we have objects in all the nodes & that it is supported
		if (keys == null)
		{
			// Null means an unsupported item was found, or a name could not be read.
			return null;
		}

		// Sort the keys in ascending order
		for (int i = 0; i < keys.length; ++i) 
		{
			// A simple selection-style sort that takes O(n²) compares. It is fine for the small
			// lists it is used on.
			for (int j = i + 1; j < keys.length; ++ j) 
			{
				if (keys[i].compareTo(keys[j]) > 0) 
				{
					// swap the keys
					CollationKey temp = keys[i];
					keys[i] = keys[j];
					keys[j] = temp;
				}
			}
		}

		return getSortedList(contentList, keys);
	}

	/**
	 * Returns a Sorted List based on the passed in contentList and array of
	 * CollationKeys.
	 *
	 * @param contentList The list to be sorted.
	 * @param keys the array of Collation Keys for use in sorting.
	 * @return List Sorted List.
	 */
	protected static List getSortedList ( List contentList, CollationKey[] keys ) 
	{
		// Loop through the array and add the items to the new list sorted
		Vector sortedList = new Vector(1);
		for (int i = 0; i < keys.length; ++i) 
		{
			// Each key is mapped back to its object by a name match that ignores case. Items whose
			// names differ only in case may therefore map to the first one found.
			String name = keys[i].getSourceString();
			Object contentItem = null;
			for (int j = 0; j < contentList.size(); ++j) 
			{
				Object currentItem = contentList.get(j);
				if (currentItem instanceof PhysicalTable) 
				{
					try 
					{
						if (((PhysicalTable)currentItem).getName().equalsIgnoreCase(name)) 
						{
							// We've found it. Record the item & break out of the loop for efficiency.
							contentItem = currentItem;
							// This mutates the caller's list. Removing the matched item keeps a
							// duplicate name from mapping to the same object twice, and an item is
							// removed only when it is matched.
							contentList.remove(contentItem);
							break;
						}
					}
					catch (RemoteException ex) 
					{
						Workspace.handleRemoteException(ex);
					}
				}
				else if (currentItem instanceof SASLibrary) 
				{
					try 
					{
						if (((SASLibrary)currentItem).getName().equalsIgnoreCase(name)) 
						{
							// We've found it. Record the item & break out of the loop for efficiency.
							contentItem = currentItem;
							contentList.remove(contentItem);
							break;
						}
					}
					catch (RemoteException ex) 
					{
						Workspace.handleRemoteException(ex);
					}
				}
				else if (currentItem instanceof DatabaseSchema) 
				{
					try 
					{
						if (((DatabaseSchema)currentItem).getName().equalsIgnoreCase(name)) 
						{
							// We've found it. Record the item & break out of the loop for efficiency.
							contentItem = currentItem;
							contentList.remove(contentItem);
							break;
						}
					}
					catch (RemoteException ex) 
					{
						Workspace.handleRemoteException(ex);
					}
				}
			}
			
			// If we've found an item to store for incremental addition
			if (contentItem != null) 
			{
				// If an earlier key found no item, the list is shorter than i, and add(i, ...)
				// throws IndexOutOfBoundsException.
				sortedList.add(i, contentItem); 
			}
		}
		
		return sortedList;
	}

	/**
	 * Returns an array of CollationKey based on the passed in contentList.  
	 *
	 * @param contentList The list to be converted.
	 * @return an array of typed collation keys, or null if the list holds an
	 *         unsupported item
	 */
	protected static CollationKey[] convertToCollatorKeys ( List contentList ) 
	{
		try 
		{
			// Get the collator for defaut locale
			Collator collator = Collator.getInstance(Locale.getDefault());
			// TERTIARY strength makes case and accents count, so "a" and "A" give different keys.
			collator.setStrength(Collator.TERTIARY);
			
			// Create the key list, one key per item.
			CollationKey[] keys = new CollationKey[contentList.size()];
			
			// As we loop through the list of items, we'll set this true if we
			// encounter an unrecognized item.  We'll want to return null from this
			// method if an unrecognized item is encountered.
			boolean itemNotRecognized = false;
			for (int i = 0; i < contentList.size(); ++i) 
			{
				Object contentItem = contentList.get(i);
				if (contentItem instanceof PhysicalTable) 
				{
					keys[i] = collator.getCollationKey(((PhysicalTable)contentItem).getName());
				}
				else if (contentItem instanceof SASLibrary) 
				{
					keys[i] = collator.getCollationKey(((SASLibrary)contentItem).getName());
				}
				else if (contentItem instanceof DatabaseSchema) 
				{
					keys[i] = collator.getCollationKey(((DatabaseSchema)contentItem).getName());
				}
				else 
				{
					// If we're here, that means we've encountered an unsupported
					// type of item in the list.  We'll need to return null.
					itemNotRecognized = true;
				}
			}
			// Slots for unsupported items are still null, so the whole array is thrown away rather
			// than returned partly filled.
			return !itemNotRecognized ? keys : null;
		}
		catch (RemoteException ex) 
		{
			Workspace.handleRemoteException(ex);
			return null;
		}
	}
}
