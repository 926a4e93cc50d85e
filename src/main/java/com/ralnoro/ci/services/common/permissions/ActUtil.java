package com.ralnoro.ci.services.common.permissions;

import com.ralnoro.ci.services.common.persistence.repository.OmrUtil;
import com.ralnoro.ci.services.common.services.AuthFilters;
import com.ralnoro.services.information.metadata.AuthorizationInfoInterface;
import com.ralnoro.services.information.metadata.AuthorizationUtil;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Access control templates (ACTs) of the foundation repository: the identities an ACT names, and
 * applying an ACT's permissions to an object.
 */
public class ActUtil {

  private static Logger logger = Logger.getLogger(ActUtil.class);

  /**
   * The identity names of each ACT read so far, by ACT name.
   */
  private final Map<String, Set<String>> actIdentities = new ConcurrentHashMap<String, Set<String>>();

  public ActUtil() throws Exception {
  }

  /**
   * @return the names of the identities that the ACT gives permissions to; empty when there is no
   *         ACT of that name
   */
  public Set<String> getActIdentities(String actName) {
    // The first successful read of a name is cached for the life of this instance. A name with no
    // ACT is cached as an empty set too.
    Set<String> names = actIdentities.get(actName);
    if (names == null) {
      names = new HashSet<String>();
      try {
        MetadataInterface act = findAct(actName);
        if (act != null) {
          AuthorizationUtil au = new AuthorizationUtil(act, false);
          for (AuthorizationInfoInterface auth : nonNull(au.getAuthorizationsAll())) {
            names.add(auth.getIdentityInfo().getIdentity().getName());
          }
          au.discard();
        }
      } catch (Exception e) {
        logger.error(e.getMessage(), e);
        return Collections.<String> emptySet();
      }
      // Unmodifiable because the same set is handed to every later caller.
      names = Collections.unmodifiableSet(names);
      actIdentities.put(actName, names);
    }
    return names;
  }

  /**
   * Gives the identities of the ACT their ACT permissions on the object of the authorization
   * util. The caller commits the util.
   */
  public void addToAct(AuthorizationUtil au, String actName) throws Exception {
    MetadataInterface act = findAct(actName);
    if (act == null) {
      logger.warn("No access control template named " + actName);
      return;
    }
    AuthorizationUtil actAu = new AuthorizationUtil(act, false);
    try {
      for (AuthorizationInfoInterface auth : nonNull(actAu.getAuthorizationsAll())) {
        // Each identity of the ACT gets exactly the permission list it has on the ACT.
        au.setAuthorizations(auth.getIdentityInfo().getIdentity(), auth.getPermissionInfoList());
      }
    } finally {
      // Discarded even when setting an authorization fails.
      actAu.discard();
    }
  }

  private static MetadataInterface findAct(String actName) throws Exception {
    List<MetadataInterface> found = OmrUtil.search(AuthFilters.accessTemplateFilter(actName));
    // When several ACTs match the name, only the first one found is used.
    return found == null || found.isEmpty() ? null : found.get(0);
  }

  private static List<AuthorizationInfoInterface> nonNull(List<AuthorizationInfoInterface> list) {
    return list == null ? Collections.<AuthorizationInfoInterface> emptyList() : list;
  }
}
