/*
 * Rewrites repository paths embedded in prompt XML after an import, and collects the logical
 * objects that prompts draw their values from. updatePromptPaths scans each prompt definition's or
 * prompt group's XML for URL:: and SBIP: paths. It maps each path to its target through the
 * promotion items or, failing that, the connection points, and it writes back and updates the
 * object only when the text changed. updatePromptsForImportChanges feeds a table's prompts into
 * that rewrite, while getLogicalObjectsUsedByPrompts turns each prompt's value sources into
 * logical objects through getLogicalFromJOMAObject. The two connection-type methods build the list
 * of prompt-capable connection classes and append it to a caller's array.
 */
package com.ralnoro.metadata.logical.common;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.SimpleLogicalObject;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.PromotionInterface;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.remote.AbstractPrompt;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.prompt.BaseOMRPromptInterface;
import com.ralnoro.services.information.metadata.prompt.OMRPromptDefinitionInterface;
import com.ralnoro.services.information.metadata.prompt.OMRPromptGroupInterface;
import com.ralnoro.util.ValidateArg;
import com.ralnoro.util.xmlpersist.impl.PersistHelper;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class handles dependency-related imports for private objects
 */
public class PrivateObjectImportUtility
{
	/**
	 * Each match runs from its URL:: or SBIP: prefix lazily up to the first closing parenthesis,
	 * since \Q)\E quotes a literal ')'. A match is rewritten only when it ends before the last
	 * character of the buffer. Every replacement is written with the URL:: prefix, whichever
	 * prefix it replaced.
	 */
	public static void updatePromptPaths(ImportOperationInterface operation,
			List smartObjects) throws RemoteException, ServiceException
	{
		Log logger = operation.getLogger();
		logger.debug("PrivateObjectImportUtility updatePromptPaths(), object count = "
				+ smartObjects.size());

		// pattern to find URL:: and SBIP: paths
		Pattern pattern = Pattern
				.compile("(URL::(.*?)\\Q)\\E)|(SBIP:(.*?)\\Q)\\E)");
		String xml = null;
		for (Iterator iter = smartObjects.iterator(); iter.hasNext();)
		{
			MetadataInterface mi = (MetadataInterface) iter.next();

			if (mi instanceof OMRPromptDefinitionInterface)
			{
				xml = ((OMRPromptDefinitionInterface) mi).getPromptInfo();
			}
			else if (mi instanceof OMRPromptGroupInterface)
			{
				xml = ((OMRPromptGroupInterface) mi).getGroupInfo();
			}

			if (null != xml)
			{
				// Edits go into a copy so the original string stays available for the change check
				// after the loop.
				StringBuffer buf = new StringBuffer(xml);
				String targetReposName = operation.getRepositoryName();

				// check for SBIPs values
				int end = 0;
				Matcher matcher = pattern.matcher(buf);
				// Searching resumes after the current match, or after the inserted text when
				// the match was replaced.
				while (matcher.find(end))
				{
					int start = matcher.start();
					end = matcher.end();
					if (start < buf.length() && end < buf.length())
					{
						String oldUrl = buf.substring(start, end);
						logger.debug(" old url: " + oldUrl);
						oldUrl = PersistHelper.parseSBIPUrl(oldUrl);
						logger.debug(" parsed, stripped old url: " + oldUrl);
						// The candidate is normalised with parseSBIPUrl in the same way as oldUrl,
						// so equality between the two is what signals that no promotion item
						// supplied a new location.
						String newUrl = PersistHelper
								.parseSBIPUrl(PromotionUtil.getNewSBIPUrl(
										oldUrl, targetReposName,
										operation.getAllPromotionItems()));
						logger.debug(" parsed, stripped new url: " + newUrl);
						// Check if this item was imported or not
						if (!oldUrl.equals(newUrl))
						{
							if (start < buf.length() && end < buf.length())
							{
								newUrl = "URL::" + newUrl;
								buf.replace(start, end, newUrl);
								// Resuming at the end of the inserted text keeps the new path from
								// being scanned again. For example, a match at 10..30 replaced by
								// a 17-character string moves end to 27, and the next find starts
								// there.
								end = start + newUrl.length();
								logger.debug("replaced by new url: " + newUrl);
							}

						}
						else
						{
							// was not in the import list, check the connection
							// points
							List allConnections = operation
									.getConnectionManager()
									.getConnections(false);
							// newUrl is reset so the loop below stops at the first connection
							// point whose source path equals oldUrl, whose target ID is non-empty
							// and whose getObjectPath result is non-null.
							newUrl = null;
							for (Iterator iterator = allConnections.iterator(); iterator
									.hasNext() && newUrl == null;)
							{
								ConnectionPointInterface cnPoint = (ConnectionPointInterface) iterator
										.next();
								if (cnPoint.getSourcePath() != null
										&& cnPoint.getSourcePath()
												.equals(oldUrl))
								{
									String targetID = cnPoint.getTargetID();
									if (targetID != null
											&& targetID.length() > 0)
									{
										newUrl = PromotionUtil.getObjectPath(
												operation.getServer(),
												targetID, cnPoint
														.getMetadataType());
									}
								}
							}

							// The match is only replaced when a connection point produced a path
							// that differs from the old one. Otherwise it is left as it is and the
							// search resumes at its end.
							if (!(newUrl == null || oldUrl.equals(newUrl)))
							{
								if (start < buf.length() && end < buf.length())
								{
									newUrl = "URL::" + newUrl;
									buf.replace(start, end, newUrl);
									end = start + newUrl.length();
									logger.debug("replaced by new url: "
											+ newUrl);
								}
							}
						}
					}
				} // end while

				// Only objects whose XML actually changed are written back and sent through
				// update(), so unchanged prompts cause no repository write.
				if (!xml.equals(buf.toString()))
				{
					// url(s) have been modified, persist the changes
					if (mi instanceof OMRPromptDefinitionInterface)
					{
						((OMRPromptDefinitionInterface) mi).setPromptInfo(buf
								.toString());
					}
					else if (mi instanceof OMRPromptGroupInterface)
					{
						((OMRPromptGroupInterface) mi).setGroupInfo(buf
								.toString());
					}
					mi.update();
				}
			}
		}
	}

	/**
	 * Results follow prompt order and then value-source order. The same logical object may appear
	 * more than once when several prompts share a source, and sources without a known type are
	 * dropped.
	 */
	public static List getLogicalObjectsUsedByPrompts(
			PromotionInterface promotionOperation, Root mdObject)
			throws RemoteException, MdException, ServiceException,
			LogicalTypeException
	{
		List lLogicalObject = new ArrayList();

		List prompts = mdObject.getPrompts();
		for (Iterator iter = prompts.iterator(); iter.hasNext();)
		{
			AbstractPrompt mdPrompt = (AbstractPrompt) iter.next();
			BaseOMRPromptInterface prompt = (BaseOMRPromptInterface) PromotionUtil
					.getSmartObject(promotionOperation, mdPrompt);
			List sources = prompt.getValueSources();
			List dependentSources = getDependentLogicalObjects(sources);
			lLogicalObject.addAll(dependentSources);
		}

		return lLogicalObject;
	}

	/**
	 * Converts each smart object through its repository entity. Entities with no registered type
	 * yield null and are left out, so the result can be shorter than the input.
	 */
	private static List getDependentLogicalObjects(List inSmartObjects)
			throws ServiceException, RemoteException, LogicalTypeException
	{
		List returnList = new ArrayList();

		for (Iterator iter = inSmartObjects.iterator(); iter.hasNext();)
		{
			MetadataInterface mi = (MetadataInterface) iter.next();
			Root jOMAObject = mi.getRepositoryEntity();
			SimpleLogicalObjectInterface logicalObject = getLogicalFromJOMAObject(jOMAObject);
			if (logicalObject != null)
				returnList.add(logicalObject);
		}
		return returnList;
	}

	/**
	 * Returns true whenever the table has at least one prompt, whether or not any path in it was
	 * actually rewritten. A null or empty prompt list returns false without touching anything.
	 */
	public static boolean updatePromptsForImportChanges(
			ImportOperationInterface operation, Root table)
			throws ServiceException, RemoteException
	{
		boolean bMetadataChanges = false;
		MetadataInterface tableSmartObj = PromotionUtil.getSmartObject(
				operation, table);
		List promptSmartObjects = tableSmartObj.getPrompts();
		if (promptSmartObjects != null && promptSmartObjects.size() > 0)
		{
			updatePromptPaths(operation, promptSmartObjects);
			bMetadataChanges = true;
		}
		return bMetadataChanges;
	}

	/**
	 * Returns null when the Factory has no type registered for the object; otherwise returns a new
	 * SimpleLogicalObject carrying the object's name, ID and that type.
	 */
	public static SimpleLogicalObjectInterface getLogicalFromJOMAObject(
			Root jOMAObject) throws RemoteException, LogicalTypeException
	{
		SimpleLogicalObject object = null;

		TypeInterface type = Factory.getInstance()
				.locateTypeInterfaceForRoot(jOMAObject);
		if (type != null)
		{
			object = new SimpleLogicalObject(jOMAObject.getName(), jOMAObject
					.getId(), type);
		}
		return object;
	}

	/**
	 * Get the promptable connection types.
	 * 
	 * @return Class[] The classes of the promptable connection types.
	 */
	public static final Class[] getPromptConnectionTypes()
	{
		// The six classes are resolved together and a new array is built on each call. If any one
		// of them cannot be loaded, the stack trace is printed and an empty array is returned, not
		// a partial list.
		try
		{
			return new Class[] {
					Class
							.forName("com.ralnoro.metadata.logical.library.LibraryConnectionType"),
					Class
							.forName("com.ralnoro.metadata.logical.table.TableConnectionType"),
					Class
							.forName("com.ralnoro.metadata.logical.prompts.PromptConnectionType"),
					Class
							.forName("com.ralnoro.metadata.logical.prompts.PromptGroupConnectionType"),
					Class
							.forName("com.ralnoro.metadata.logical.cube.CubeConnectionType"),
					Class
							.forName("com.ralnoro.metadata.logical.informationmap.InformationMapConnectionType") };

		}
		catch (ClassNotFoundException e)
		{

			e.printStackTrace();
			return new Class[] {};
		}
	}

	/**
	 *Append prompt connections to input array
	 *@param inputArray - the input array
	 *@return result the result array 
	 */
	public static final Class[] appendPromptConnectionTypes(Class[] inputArray)
	{
		ValidateArg.notNull(inputArray, "inputArray");

		// For example, an input of 2 classes gives an 8-element result, with the input at 0..1 and
		// the six prompt types at 2..7. If the prompt types cannot be loaded, the result is just a
		// copy of the input.
		Class[] promptArray = getPromptConnectionTypes();

		int count = inputArray.length + promptArray.length;
		Class[] retArray = new Class[count];

		// copy objects, if any
		int start = 0;
		System.arraycopy(inputArray, 0, retArray, start, inputArray.length);

		// copy prompts
		start = inputArray.length;
		System.arraycopy(promptArray, 0, retArray, start, promptArray.length);

		return retArray;
	}
}
