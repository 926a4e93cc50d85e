package com.ralnoro.ci.services.common.permissions;

import com.ralnoro.ci.services.common.persistence.repository.OmrUtil;
import com.ralnoro.ci.services.common.services.AuthFilters;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The users and groups of the foundation repository that belong to the usage role, by name, and
 * the direct members (users and groups) of each group. Built when created.
 */
public class IdentityMap {

  private final Map<String, IdentityInterface> users = new TreeMap<String, IdentityInterface>();
  private final Map<String, IdentityInterface> groups = new TreeMap<String, IdentityInterface>();
  /**
   * Has an entry for every group, possibly an empty set. A member name need not be among the users
   * or groups of this map.
   */
  private final Map<String, Set<String>> childMap = new HashMap<String, Set<String>>();

  public IdentityMap() throws Exception {
    // Every search runs here. Any failure throws out of the constructor, so no partly built map is
    // returned.
    addIdentities(users, OmrUtil.search(AuthFilters.ciIdentityPersonFilter()));
    addIdentities(groups, OmrUtil.search(AuthFilters.ciIdentityGroupFilter()));
    for (String group : groups.keySet()) {
      Set<String> members = new HashSet<String>();
      // Two searches per group: member users and member groups. Only their names are kept.
      addNames(members, OmrUtil.search(AuthFilters.buildGroupFilter("User", "Person", group)));
      addNames(members, OmrUtil.search(AuthFilters.groupRoleFilter(group)));
      childMap.put(group, members);
    }
  }

  /**
   * @return the names of all users and groups
   */
  public Set<String> getIdentityNames() {
    Set<String> names = new TreeSet<String>(users.keySet());
    names.addAll(groups.keySet());
    return names;
  }

  /**
   * @return the identity of the user or group, or null
   */
  public IdentityInterface getIdentity(String name) {
    // A name that is both a user and a group resolves to the user.
    IdentityInterface id = users.get(name);
    return id != null ? id : groups.get(name);
  }

  /**
   * @return the display name of the user or group, or the name itself when it has none
   */
  public String getDisplayName(String name) {
    IdentityInterface id = getIdentity(name);
    String display = null;
    try {
      display = id == null ? null : id.getDisplayName();
    } catch (ServiceException | RemoteException e) {
      // the name itself stands in for a display name that can't be read
    }
    // An empty display name counts as none, so the name is returned.
    return display == null || display.length() == 0 ? name : display;
  }

  /**
   * The sorted map itself, not a copy, so changes made through it change this map.
   */
  public Map<String, IdentityInterface> getUsers() {
    return users;
  }

  public Map<String, IdentityInterface> getGroups() {
    return groups;
  }

  public boolean isUser(String name) {
    return users.containsKey(name);
  }

  public boolean isGroup(String name) {
    return groups.containsKey(name);
  }

  /**
   * @return the names of the direct members of each group, by group name
   */
  public Map<String, Set<String>> getChildMap() {
    return childMap;
  }

  private static void addIdentities(Map<String, IdentityInterface> map, List<MetadataInterface> found) {
    if (found != null) {
      for (MetadataInterface mi : found) {
        if (mi instanceof IdentityInterface) {
          IdentityInterface id = (IdentityInterface) mi;
          // When two found identities share a name, the later one replaces the earlier.
          map.put(id.getName(), id);
        }
      }
    }
  }

  private static void addNames(Set<String> names, List<MetadataInterface> found) {
    if (found != null) {
      for (MetadataInterface mi : found) {
        if (mi instanceof IdentityInterface) {
          names.add(((IdentityInterface) mi).getName());
        }
      }
    }
  }
}
