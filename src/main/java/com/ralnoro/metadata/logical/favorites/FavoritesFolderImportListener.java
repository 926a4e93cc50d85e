package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.ExportItemInterface;
import com.ralnoro.metadata.promotion.ExportOperationInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.promotion.NestedImportItemInterface;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.promotion.visuals.PromotionOptionsInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.TransportException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.favorites.FavoritesContainer;
import com.ralnoro.services.information.metadata.favorites.FavoritesFolder;
import com.ralnoro.services.information.metadata.favorites.FavoritesGroup;
import com.ralnoro.text.Message;

import java.io.IOException;
import java.io.Reader;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.swing.JPanel;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Listens for FavoritesFolder import events.
 * 
 */
public class FavoritesFolderImportListener extends AbstractImportListener implements ImportListener,
		PromotionOptionsInterface {
	/**
	 * Return code built up by OR-ing severity bits: 4 marks a warning, 8 an error. Both entry
	 * points reset it to 0 first, so results never carry over between calls.
	 */
	private int _rc = 0;
	private FavoritesImportOptionsPanel _optionsPanel;

	/**
	 * Constructs the listener with the specified type.
	 * 
	 * @param type
	 *            The transportable type object.
	 */
	public FavoritesFolderImportListener(TransportableTypeInterface type) {
		super(type);
	}

	/**
	 * {@inheritDoc}
	 */
	public ImportItemInterface createImportItem(final String name, final String id,
			final TransportableTypeInterface type) {
		return new FavoritesFolderImportItem(name, id, type);
	}

	/**
	 * {@inheritDoc} Folders that are updated on the target without replacing
	 * their favorites have their groups merged with the groups that already
	 * exist on the target.
	 */
	public int analyzeObjectsToImport(final ImportOperationInterface operation, final List objects)
			throws MetadataPromotionException {
		_rc = 0;
		// merge every updated folder whose favorites are not being replaced
		if (objects != null && !objects.isEmpty()) {
			Iterator<?> iterator = objects.iterator();
			ImportItemInterface importItem;
			while (iterator.hasNext()) {
				importItem = (ImportItemInterface) iterator.next();
				// Only items in import state 2 (updating an existing target) are merged. A new
				// folder has no target groups to collide with.
				if (importItem.getImportState() == 2 && importItem instanceof FavoritesFolderImportItem) {
					// content update
					if (!((FavoritesFolderImportItem) importItem).isReplacingFavorites()) {
						mergeFavorites(operation, importItem);
					}
				}
			}
		}
		return _rc;
	}

	/**
	 * If we are not replacing favorites, then merge the imported groups with
	 * the target.
	 * 
	 * @param operation
	 *            The editable import operation.
	 * @param importItem
	 *            The top level favorites folder import item.
	 */
	private void mergeFavorites(final ImportOperationInterface operation, final ImportItemInterface importItem) {
		String targetID = importItem.getTargetID();
		// With no target ID there is nothing on the server to merge into, so the item is left as
		// it is.
		if (targetID != null && targetID.length() > 0) {
			try {
				FavoritesFolder folder = (FavoritesFolder) PromotionUtil.getSmartObject(operation, targetID,
						"FavoritesContainer");

				if (folder != null) {
					mergeFavoritesContainer(folder, importItem.getNestedItems());
				} else {
					String msg = Message.format(RB.getResources(),
							"FavoritesImportListener.FolderNotFound.fmt.txt", importItem.getName());
					operation.getLogger().error(msg);
					// A missing target folder is an error, but the loop goes on to the remaining
					// items.
					_rc |= 8;
				}
			} catch (ServiceException e) {
				operation.getLogger().error(e.getLocalizedMessage());
				_rc |= 8;
			} catch (RemoteException e) {
				operation.getLogger().error(e.getLocalizedMessage());
				_rc |= 8;
			}
		}
	}

	/**
	 * Loops through the groups that will be imported and determines if they
	 * exist on the server with the same name or not.
	 * 
	 * @param targetContainer
	 *            The target container ({@link FavoritesFolder} or
	 *            {@link FavoritesGroup}).
	 * @param childGroups
	 *            The nested list of child favorites groups to import.
	 * @throws ServiceException
	 *             if an error occurs communicating with the service provider.
	 * @throws RemoteException
	 *             if a remote access error occurs.
	 */
	private void mergeFavoritesContainer(final FavoritesContainer targetContainer,
			final List childGroups) throws ServiceException, RemoteException {
		if (childGroups != null && !childGroups.isEmpty()) {
			Iterator<NestedImportItemInterface> iter = childGroups.iterator();
			NestedImportItemInterface item;
			FavoritesGroup targetGroup;
			while (iter.hasNext()) {
				item = iter.next();
				targetGroup = null;

				// A null container means the parent group is new or disabled. Every child is then
				// marked new (state 1) because nothing can exist beneath it on the target.
				if (targetContainer == null) {
					item.setImportState(1);
				} else {
					// Matching is by name and ignores case. A hit makes the item an update of that
					// existing group (state 2) instead of a new group.
					targetGroup = getTargetGroupByName(targetContainer, item.getName());
					if (targetGroup != null) {
						item.setImportState(2);
						item.setTargetID(targetGroup.getIdentifier());
					} else if (targetContainer.hasDuplicateFavoritesGroup(item.getName())) {
						String msg = Message.format(RB.getResources(),
								"FavoritesImportListener.GroupExists.fmt.txt", item.getName(),
								targetContainer.getName());
						item.getImportOperation().getLogger().warn(msg);
						_rc |= 4;
						disableFavoritesGroup(item);
					} else {
						item.setImportState(1);
					}
				}

				if (item.containsNestedItems() && item.getImportState() != 0) {
					// Recurses with the matched target group, or null, so children are resolved
					// against the matching target subtree.
					mergeFavoritesContainer(targetGroup, item.getNestedItems());
				}
			}
		}
	}

	/**
	 * Disables a favorites group so that it will not be imported into a
	 * container where a group with the same name already exists.
	 * 
	 * @param item
	 *            The group to disable.
	 */
	private void disableFavoritesGroup(final NestedImportItemInterface item) throws RemoteException {
		// State 0 excludes the item from import. It is applied to every descendant so that no
		// orphaned children are imported.
		item.setImportState(0);
		if (item.containsNestedItems()) {
			Iterator<NestedImportItemInterface> iter = item.getNestedItems().iterator();
			NestedImportItemInterface childItem;
			while (iter.hasNext()) {
				childItem = iter.next();
				disableFavoritesGroup(childItem);
			}
		}
	}

	/**
	 * Retrieves a favorites group from a container by name, or <code>null</code>
	 * if the group can not be found.
	 * 
	 * @param targetContainer
	 *            The parent container.
	 * @param groupName
	 *            The favorites group name.
	 * @return the favorites group or <code>null</code>.
	 * @throws ServiceException
	 *             if an error occurs communicating with the service provider.
	 * @throws RemoteException
	 *             if a remote access error occurs.
	 */
	private FavoritesGroup getTargetGroupByName(final FavoritesContainer targetContainer,
			final String groupName) throws ServiceException, RemoteException {
		if (targetContainer != null) {
			List<FavoritesGroup> groups = targetContainer.getFavoritesGroups();
			for (FavoritesGroup group : groups) {
				// Assumes groupName is not null. A Group element without a Name attribute would
				// throw here.
				if (groupName.equalsIgnoreCase(group.getName())) {
					return group;
				}
			}
		}

		return null;
	}

	/**
	 * As favorite items are imported, they get added to their parent favorites
	 * container.
	 */
	public int importContent(final ImportOperationInterface operation, final List objects)
			throws TransportException, IOException {
		_rc = 0;

		if (objects != null && !objects.isEmpty()) {
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			// External entities are turned off before any reader is created, so imported content
			// cannot pull in outside resources.
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			Iterator<?> iterator = objects.iterator();
			ImportItemInterface importItem;
			while (iterator.hasNext()) {
				importItem = (ImportItemInterface) iterator.next();

				String msg = Message.format(RB.getResources(),
						"FavoritesImportListener.AddingFavorites.fmt.txt", importItem.toString());
				fireDisplayMessage(msg);
				operation.getLogger().info(msg);

				if (importItem instanceof FavoritesFolderImportItem) {
					importFavorites(operation, inputFactory, (FavoritesFolderImportItem) importItem);
				}
			}
		}
		return _rc;
	}

	/**
	 * Parses the imported content and adds favorites to the appropriate target
	 * containers.
	 * 
	 * @param operation
	 *            The import operation.
	 * @param inputFactory
	 *            The xml factory.
	 * @param importItem
	 *            The favorites folder to import.
	 */
	private void importFavorites(final ImportOperationInterface operation,
			final XMLInputFactory inputFactory, final FavoritesFolderImportItem importItem) {

		boolean isRefreshNeeded = false;
		// Updated folders already exist on the server, so they are refreshed before they are
		// changed.
		if (importItem.getImportState() == 2) {
			isRefreshNeeded = true;
		}
		XMLStreamReader streamReader = null;
		try {
			Map<String, Reader> contentMap = operation.getContentHandler().getTextContent(
					importItem.getID());
			Reader rdr = contentMap.get(importItem.getID());

			if (rdr != null) {
				MetadataInterface mi = PromotionUtil.getSmartObject(operation.getServer(),
						importItem.getTargetID(), "FavoritesContainer");
				if (mi instanceof FavoritesFolder) {
					FavoritesFolder folder = (FavoritesFolder) mi;

					if (isRefreshNeeded) {
						folder.refresh();
					}

					// Stack of open containers that follows Group nesting in the XML. The folder
					// stays at the bottom, and each Group start pushes one entry that the matching
					// end tag pops.
					Stack<FavoritesContainer> containerStack = new Stack<FavoritesContainer>();
					containerStack.add(folder);

					// Replace mode clears the existing favorites first, so that only imported ones
					// remain.
					if (importItem.isReplacingFavorites()) {
						folder.removeAllFavorites();
					}

					streamReader = inputFactory.createXMLStreamReader(rdr);
					int event;
					String name;
					FavoritesContainer container;
					FavoritesGroup group;
					String groupName;
					while (streamReader.hasNext()) {
						event = streamReader.next();
						switch (event) {
						case XMLStreamReader.START_ELEMENT:
							container = containerStack.get(containerStack.size() - 1);
							name = streamReader.getLocalName();
							if ("Favorite".equalsIgnoreCase(name)) {
								addFavorite(operation, container, streamReader.getAttributeValue(null,
										"Path"));
							} else if ("Group".equalsIgnoreCase(name)) {
								groupName = streamReader.getAttributeValue(null, "Name");
								group = getTargetGroupByName(container, groupName);
								// The push happens even when the group is null, so the pop at the
								// matching end tag stays balanced. addFavorite ignores a null
								// container, so favorites under a missing group are skipped.
								containerStack.add(group);

								if (group == null) {
									operation
											.getLogger()
											.debug(
													"The favorites group \""
															+ groupName
															+ "\" could not be found.  The favorites will not be added to it.");
								} else if (importItem.isReplacingFavorites()) {
									group.removeAllFavorites();
								} else if (isRefreshNeeded) {
									group.refresh();
								}
							}
							break;
						case XMLStreamReader.END_ELEMENT:
							if ("Group".equalsIgnoreCase(streamReader.getLocalName())) {
								containerStack.pop();
							}
							break;
						}
					}

					// One update on the top folder is meant to save all the changes made during
					// parsing.
					folder.update();
				}
			}
		} catch (ServiceException e) {
			_rc |= 8;
			operation.getLogger().error(
					Message.format(RB.getResources(), "FavoritesImportListener.MetadataError.fmt.txt",
							e.getLocalizedMessage()));
			if (operation.getLogger().isDebugEnabled()) {
				operation.getLogger().debug("Error retreiving metadata", e);
			}
		} catch (XMLStreamException e) {
			_rc |= 8;
			operation.getLogger().error(
					Message.format(RB.getResources(), "FavoritesImportListener.ParsingError.fmt.txt",
							e.getLocalizedMessage()));
			if (operation.getLogger().isDebugEnabled()) {
				operation.getLogger().debug("Error parsing xml", e);
			}
		} catch (IOException e) {
			_rc |= 8;
			operation.getLogger().error(
					Message.format(RB.getResources(), "FavoritesImportListener.LoadContentsError.fmt.txt",
							e.getLocalizedMessage()));
			if (operation.getLogger().isDebugEnabled()) {
				operation.getLogger().debug("Error reading content", e);
			}
		} catch (Exception e) {
			_rc |= 8;
			operation.getLogger().error(
					Message.format(RB.getResources(), "FavoritesImportListener.ContentError.fmt.txt",
							e.getLocalizedMessage()));
			if (operation.getLogger().isDebugEnabled()) {
				operation.getLogger().debug("Exception occurred", e);
			}
		} finally {
			try {
				if (streamReader != null) {
					streamReader.close();
				}
			} catch (Exception e) {
				operation.getLogger().debug("Unable to close input/output streams.");
			}
		}
	}

	/**
	 * Adds a favorite item to its parent container using the path provided in
	 * the imported content.
	 * 
	 * @param operation
	 *            The import operation.
	 * @param container
	 *            The container to add the favorite to.
	 * @param path
	 *            The absolute path of the favorite object.
	 * @throws ServiceException
	 *             if an error occurs communicating with the service provider.
	 * @throws RemoteException
	 *             if a remote access error occurs.
	 */
	private void addFavorite(final ImportOperationInterface operation,
			final FavoritesContainer container, final String path) throws ServiceException,
			RemoteException {
		if (path != null && container != null) {
			ServerInterface server = operation.getServer();
			// Get PathUrl
			PathUrl url = PathUrl.newPathUrlFromAbsolutePath(server, path);
			// Cannot use getObjectByType because the type is not known
			MetadataInterface mi = server.getObjectByPath(url);

			if (mi == null) {
				operation.getLogger().warn(
						Message.format(RB.getResources(),
								"FavoritesImportListener.ObjectNotFound.fmt.txt", url.getAbsolutePath()));
				// A missing referenced object is a warning (4). The other favorites are still
				// added.
				_rc |= 4;
			} else {
				// The check avoids adding the same favorite twice when merging into existing
				// content.
				if (!container.containsFavorite(mi)) {
					container.addFavorite(mi);
				}
			}
		}
	}

	/**
	 * Favorites export does not have an options panel.
	 */
	public JPanel getOptionsPanel(ExportItemInterface[] items, ExportOperationInterface operation) {
		return null;
	}

	/**
	 * Returns a <code>FavoritesImportOptionsPanel</code> populated with the
	 * provided import items.
	 */
	public JPanel getOptionsPanel(ImportItemInterface[] items, ImportOperationInterface operation) {
		// One panel is created lazily and reused, and it is repopulated on every call.
		if (_optionsPanel == null) {
			_optionsPanel = new FavoritesImportOptionsPanel();
		}
		_optionsPanel.populateImportOptions(items);
		return _optionsPanel;
	}

	/**
	 * Saves the settings of the options panel.
	 * 
	 * @see com.ralnoro.metadata.promotion.visuals.PromotionOptionsInterface#saveSettings()
	 */
	public void saveSettings() {
		// Assumes the import options panel has already been created by getOptionsPanel.
		_optionsPanel.saveSettings();
	}

}
