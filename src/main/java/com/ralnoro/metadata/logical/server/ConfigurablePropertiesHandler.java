/*
 * Saves the configurable properties of server metadata objects before an import and writes them
 * back afterwards. backup converts an import item to its target public object, reads the object's
 * public and private properties, and stores any non-empty set in conProperties under the item
 * name, then repeats this for nested items that pass backupRequired. restore finds each target
 * object in the repository by name and then clears its properties or reapplies the stored set. It
 * walks nested items that pass restoreRequired. The map belongs to the instance, so backup and
 * restore must run on the same instance, with backup first.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.NestedImportItemInterface;
import com.ralnoro.metadata.promotion.ObjectConverter;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.util.ConfigurablePropertiesUtil;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConfigurablePropertiesHandler {
  /**
   * Keyed by import item name. A second backup under the same name replaces the earlier entry, and
   * getProperties reads it back during restore.
   */
  private Map<String, ConfigurableProperties> conProperties = new HashMap<String, ConfigurablePropertiesHandler.ConfigurableProperties>();

  /**
   * An item counts as configurable when either its metadata type or its public type equals one of
   * these four names.
   */
  private static List<String> configurableTypes = new ArrayList<String>(4);
  static {
    configurableTypes.add("ServerContext");
    configurableTypes.add("LogicalServer");
    configurableTypes.add("Spawner.IOM");
    configurableTypes.add("Spawner.Connect");
  }

  private ConfigurablePropertiesHandler() {
  }

  /**
   * Each call returns a new, empty handler, so backed-up properties are only visible through the
   * instance that did the backup.
   */
  public static ConfigurablePropertiesHandler getInstance() {
    return new ConfigurablePropertiesHandler();
  }

  /**
   * Returns true only when this item itself had properties stored; the results of the recursive
   * calls for nested items are ignored. The item passed in is not checked with backupRequired
   * here.
   */
  public boolean backup(ImportItemInterface importItem)
      throws ServiceException, RemoteException, MdException {
    PublicObjectInterface object = ObjectConverter.getInstance().convertToTargetPublicObject(importItem,
        importItem.getImportOperation().getServer());
    
    boolean backedup = false;

    // When conversion yields no object, nothing is stored for this item, but its nested items are
    // still visited.
    if (object != null) {
      Map<String, String> publicProperties = new HashMap<String, String>();
      Map<String, String> privateProperties = new HashMap<String, String>();
      ConfigurablePropertiesUtil.getObjectProperties((ServerComponent) ((MetadataInterface) object).getRepositoryEntity(), publicProperties,
          privateProperties);
      // An object with no properties leaves no entry, so a later restore finds nothing and clears
      // that object's properties.
      if (publicProperties.size() > 0 || privateProperties.size() > 0) {
        conProperties.put(importItem.getName(), new ConfigurableProperties(importItem.getTargetID(), privateProperties, publicProperties));
        backedup = true;
      }
    }
    if (importItem.containsNestedItems()) {
      List<NestedImportItemInterface> children = importItem.getNestedItems();

      Iterator iterator = children.iterator();
      while (iterator.hasNext()) {
        ImportItemInterface child = (NestedImportItemInterface) iterator.next();
        if (backupRequired(child)) {
          backup(child);
        }
      }
    }
    return backedup;
  }

  public boolean backupRequired(ImportItemInterface importItem) {
    // Both the type check and an import state of 2 are required before a nested item is backed up.
    return isConfigurableObject(importItem) && importItem.getImportState() == 2;
  }

  private boolean isConfigurableObject(ImportItemInterface importItem) {
    return configurableTypes.contains(importItem.getTypeInterface().getMetadataType()) || configurableTypes.contains(importItem.getTypeInterface().getPublicType());
  }

  private class ConfigurableProperties {
    Map<String, String> publicProperties;
    Map<String, String> privateProperties;
    String              objectRef;

    /**
     * Arguments arrive in private-then-public order, which is the reverse of the field order and
     * of the setObjectProperties call.
     */
    private ConfigurableProperties(String id, Map<String, String> privateP, Map<String, String> publicP) {
      objectRef = id;
      publicProperties = publicP;
      privateProperties = privateP;
    }

    /**
     * Equality and hashCode depend only on objectRef, the target ID, so two instances with
     * different property maps but the same ID are equal.
     */
    public boolean equals(Object anObject) {
      if (anObject instanceof ConfigurableProperties) {
        return (objectRef.equals(((ConfigurableProperties) anObject).objectRef));
      }
      return false;
    }

    public int hashCode() {
      return objectRef.hashCode();
    }
  }

  public void restore(ImportItemInterface importItem)
      throws ServiceException, RemoteException, MdException {

    SoftwareComponent softwareComponent = getTargetObject(importItem);
    if (softwareComponent != null) {
      // The removal check comes before the state check, so an item flagged for removal is cleared
      // whatever backup stored for it.
      if (removeProperties(importItem)) {
        ConfigurablePropertiesUtil.removeObjectProperties(softwareComponent);
      } else if (importItem.getImportState() == 2) {
        ConfigurableProperties props = getProperties(importItem);
        if (props != null) {
          ConfigurablePropertiesUtil.setObjectProperties(softwareComponent, props.publicProperties, props.privateProperties);
        } else {
          ConfigurablePropertiesUtil.removeObjectProperties(softwareComponent);
        }
      }
    }

    if (importItem.containsNestedItems()) {
      List<NestedImportItemInterface> children = importItem.getNestedItems();
      Iterator iterator = children.iterator();
      while (iterator.hasNext()) {
        ImportItemInterface child = (NestedImportItemInterface) iterator.next();
        // Unlike backup, children are selected by type alone, so a configurable child in any
        // import state reaches restore.
        if (restoreRequired(child)) {
          restore(child);
        }
      }
    }
  }
  
  /**
   * Nested items are compared against state -1 and top-level items against state 1.
   */
  private boolean removeProperties(ImportItemInterface importItem) {
    boolean removeProps = false;
    if (importItem instanceof NestedImportItemInterface) {
      removeProps = importItem.getImportState() == -1;
    } else {
      removeProps = importItem.getImportState() == 1;
    }
    return removeProps;
  }

  private SoftwareComponent getTargetObject(ImportItemInterface importItem) throws MdException, RemoteException {
    // For an item named Main the query becomes <XMLSelect Search="*[ @Name='Main']" />, matched
    // within the item's metadata type.
    String searchCriteria = "<XMLSelect Search=\"*[ @Name='"+importItem.getName()+"']\" />";
    int flags = 8576;
    
    ImportOperationInterface operation = importItem.getImportOperation();
    MdObjectStore store = operation.getMetadataFactory().createObjectStore();
    List servers = operation.getMetadataFactory().getOMIUtil().getMetadataObjectsSubset(store, operation.getRepositoryID(), 
        importItem.getTypeInterface().getMetadataType(), flags, searchCriteria);
    // Only the first match is used. A null or empty result makes restore skip this object but
    // still walk its nested items.
    return servers != null && servers.size() > 0 ? (SoftwareComponent)servers.get(0) : null;
  }

  private ConfigurableProperties getProperties(ImportItemInterface importItem) {
    // A renamed item is looked up by its original name, and otherwise by its current name; no
    // entry gives null.
    String key = importItem.isRenamed() ? importItem.getOriginalName() : importItem.getName();
    return conProperties.get(key);
  }

  public boolean restoreRequired(ImportItemInterface importItem) {
    return isConfigurableObject(importItem);
  }
}
