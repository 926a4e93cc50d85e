package com.ralnoro.ci.services.common.permissions;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.persistence.UidGenerator;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.ContextHolder;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.metadata.AuthorizationInfoInterface;
import com.ralnoro.services.information.metadata.AuthorizationUtil;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PermissionInfoInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserServiceInterface;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.log4j.Logger;

/**
 * Low level object to manage permissions on metadata
 * objects, as represented by PermissionSet objects.
 */
public class PermissionUtil extends ActUtil {

  private static Logger logger = Logger.getLogger(PermissionUtil.class);

  private IdentityMap identityMap = new IdentityMap();

  public PermissionUtil() throws Exception {
    super();
  }

  /**
   * Get the map of user and group identities.
   * @return map of user and group identities
   */
  public IdentityMap getIdentityMap() {
    return identityMap;
  }

  /**
   * Every identity except the current user has all its entries replaced by the explicit grants
   * from PermissionSet.removePermissions. The current user's set is passed back unchanged. The
   * caller still has to commit.
   */
  public void removePermissions(AuthorizationUtil au, String objectName)
      throws Exception {
    if (au == null) {
      return;
    }
    Collection<PermissionSet> existing = getPermissions(au).values();
    String currentUser = ServiceContext.get().getUserContext().getName();
    for (PermissionSet pset : existing) {
      if (! pset.getIdentityName().equals(currentUser)) {
        pset.removePermissions();
      }
    }
    // Copied to a list because setPermissions walks the collection twice: once in its main loop
    // and again in its failure logging.
    List<PermissionSet> updates = new ArrayList<PermissionSet>(existing);
    setPermissions(au, objectName, updates);
  }

  /**
   * Get the permissions for the current session user on the object,
   * perhaps from inherited privileges.
   * @param mi metadata object on which to get permissions
   * @return permissions for the current session user
   */
  public PermissionSet getCurrentUserPermissions(MetadataInterface mi) {
    PermissionSet ps = null;
    try {
      AuthorizationUtil au = new AuthorizationUtil(mi, false);
      ps = getCurrentUserPermissions(au);
      au.discard();
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
    }
    return ps;
  }
  
  /**
   * Returns null, never an empty set, when there is no util, no user name, or any failure occurs.
   */
  public PermissionSet getCurrentUserPermissions(AuthorizationUtil au) {
    try {
      String identName = ServiceContext.get().getUserContext().getName();
      if (au == null || identName == null) {
        return null;
      }
      PermissionSet ps = getPermissions(au, identName);
      return ps;
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
      return null;
    }
  }

  /**
   * Get the permissions on the object for the identities known to the
   * identity map, excluding the ACT identities.
   * @param mi metadata object on which to get permissions
   * @return map of PermissionSets by identity name for the object
   */
  public Map<String, PermissionSet> getPermissions(MetadataInterface mi) {
    Map<String, PermissionSet> permissions = new HashMap<String, PermissionSet>();
    try {
      AuthorizationUtil au = new AuthorizationUtil(mi, false);
      permissions = getPermissions(au);
      au.discard();
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
    }
    return permissions;
  }
  
  /**
   * Only identities present in the identity map and not among the ACT identities are returned.
   * Failures are logged, and whatever entries were gathered before the failure are returned.
   */
  public Map<String, PermissionSet> getPermissions(AuthorizationUtil au) {
    Map<String, PermissionSet> permissions = new HashMap<String, PermissionSet>();
    try {
      if (au != null) {
        Set<String> actIds = getActIdentities("Customer Intelligence Common Server Template");
        List<AuthorizationInfoInterface> auths = au.getAuthorizationsAll();
        if (auths != null) {
          for (AuthorizationInfoInterface auth : auths) {
            String idName = auth.getIdentityInfo().getIdentity().getName();
            if ((! actIds.contains(idName)) &&
              identityMap.getIdentityNames().contains(idName)) {
              String displayName = identityMap.getDisplayName(idName);
              boolean grp = identityMap.getGroups().containsKey(idName);
              PermissionSet pset = new PermissionSet(idName, displayName, grp);
              List<PermissionInfoInterface> perms = auth.getPermissionInfoList();
              for (PermissionInfoInterface perm: perms) {
                pset.addPermission(new Permission(perm));
              }
              permissions.put(idName, pset);
            }
          }
        }
      }
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
    }
    return permissions;
  }
  
  /**
   * An identity missing from the identity map still gets a set, but with no permissions. Null is
   * returned only for bad arguments, or when the failure happens before the set is built.
   */
  public PermissionSet getPermissions(AuthorizationUtil au, String identName) {
    PermissionSet permissions = null;
    try {
      if ((au == null) || StringUtil.isEmpty(identName)) {
        return null;
      }
      String displayName = identityMap.getDisplayName(identName);
      boolean grp = identityMap.getGroups().containsKey(identName);
      permissions = new PermissionSet(identName, displayName, grp);
      IdentityInterface id = identityMap.getIdentity(identName);
      if (id != null) {
          AuthorizationInfoInterface aii = au.getAuthorizations(id, null);
          if (aii != null) {
              List<PermissionInfoInterface> perms = aii.getPermissionInfoList();
              for (PermissionInfoInterface perm : perms) {
                  permissions.addPermission(new Permission(perm));
              }
          }
      }
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
    }
    return permissions;
  }

  /**
   * Set the permissions on the object
   * represented in the authorization util. The caller is responsible for
   * persisting the changed metadata object by calling commit() and discard()
   * on the util.
   * @param au authorization util for object on which permissions are being set
   * @param objectName name of object being modified, for logging
   * @param psets individual user or group permission sets to update
   */
  public void setPermissions(AuthorizationUtil au, String objectName,
      Collection<PermissionSet> psets) {
    try {
      if ((au == null) || psets == null || psets.isEmpty()) {
        return;
      }
      // make sure the calling (current) user has authorization on metadata
      PermissionSet userPset = getCurrentUserPermissions(au);
      IdentityInterface id = identityMap.getIdentity(userPset.getIdentityName());
      if (null != id) {
          // First gives the caller explicit metadata read and write rights, so that it can keep
          // writing authorizations for the other identities.
          au.setAuthorizations(id, explicitMetadataPermissions(userPset));
      }
      for (PermissionSet pset: psets) {
        id = identityMap.getIdentity(pset.getIdentityName());
        if (id != null) {
          // The calling user's own entry is held back and applied last. One identity's failure is
          // logged and does not stop the others.
          if (! pset.getIdentityName().equals(userPset.getIdentityName())) {
            try {
              au.setAuthorizations(id, pset.asPermissionInfos());
            } catch (Exception e) {
              logger.error("User '" + userPset.getDisplayName() +
                  "' failed to update permissions on object " +
                  objectName, e);
            }
          }
          // replace explicit PermissionSet for the calling user
          else {
            userPset = pset;
          }
         
        }
      }
      // change the calling user's permissions last; otherwise
      // we run the risk of losing permission to modify permissions
      // before anything else is done
      id = identityMap.getIdentity(userPset.getIdentityName());
      if (null != id) {
          au.setAuthorizations(id, userPset.asPermissionInfos());
      }
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
      // Writes the whole failing input to stdout as well as the log, to help with diagnosis.
      System.out.println("Failing PermissionSet collection");
      for (PermissionSet pset: psets) {
        System.out.println(pset);
      }
    }
    
  }

  /**
   * Set the permissions from the pset onto the object represented in the
   * authorization util. The caller is responsible for persisting the changed
   * metadata object by calling commit() and discard() on the util.
   * 
   * @param au authorization util for object on which permissions are being set
   * @param pset user or group permission mappings to update on this object
   */
  public void setPermissions(AuthorizationUtil au, PermissionSet pset) {
    // Unlike the collection form, null results of asPermissionInfo are passed on here, and the
    // caller's rights are not protected.
    try {
      if ((au == null) || (pset == null)) {
        return;
      }
      IdentityInterface id = identityMap.getIdentity(pset.getIdentityName());
      if (id != null) {
          List<PermissionInfoInterface> updates = new ArrayList<PermissionInfoInterface>();
          for (Permission p: pset.getPermissions()) {
              updates.add(p.asPermissionInfo());
          }
          au.setAuthorizations(id, updates);
      }
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
    }
  }

  /**
   * Refresh the identity map without creating a new PermissionUtil object.
   * Create a new AuthorizationUtil after a refresh() so that newly added
   * identities are picked up.
   * @throws Exception thrown if the identity map can't be rebuilt
   */
  public void refresh() throws Exception {
    // An AuthorizationUtil created before this call does not see identities added by the refresh.
    identityMap = new IdentityMap();
  }

  private static List<PermissionSet> allRequested(Collection<PermissionSet> sets) {
    List<PermissionSet> all = new ArrayList<PermissionSet>(sets.size());
    for (PermissionSet ps : sets) {
      if (null != ps) {
        all.add(ps);
      }
    }
    return all;
  }

  @NonNull
  public List<PermissionSet> validatePermissions(Collection<PermissionSet> setPermissions, Collection<PermissionSet> validatePermissions) {
    if ((null != validatePermissions) && !validatePermissions.isEmpty() && (null != setPermissions) && !setPermissions.isEmpty()) {

      String objectId = null;
      try {

        String repoId = ServiceContext.get().getFoundationRepository().getDefaultRepositoryId();
        MetadataServerInterface msi = ServiceContext.get().getMetadataServer();
        String objectName = new UidGenerator().createId();

        Root r = msi.createMetadata(repoId, "CIPermTest-" + objectName, "Group");
        // This dereferences r before the null check below, so a null r ends in the catch.
        r.updateMetadataAll();
        
        if (null != r) {

          objectId = r.getFQID() + '/' + "Group";
          TestPermissionsRunnable tr = new TestPermissionsRunnable(objectId, setPermissions, validatePermissions);

          // need to run this with full access...
          Thread t = new Thread(tr);
          t.start();
          // Join is used so that the admin context set by ServiceContext.set stays on the worker
          // thread and never touches the calling thread.
          t.join();

          return tr.getInvalidPermissions();
        }

      } catch (Exception e) {
        logger.error("Unable to validate permissions:", e);
        return allRequested(validatePermissions);
      } finally {

        // clean up
        if (null != objectId) {
          Thread t = new Thread(new CleanUpObjectRunnable(objectId));
          t.start();
          try {
            t.join();
          } catch (Exception e) {
            //no-op
          }
        }

      }

    }

    return new ArrayList<PermissionSet>(0);
  }

  /**
   * Runs work in a separate thread under a service context
   * of the server admin user.
   */
  private abstract class AdminRunnable implements Runnable {

    @Override
    public void run() {
      // The admin user context is always destroyed, and the thread's ServiceContext is always
      // removed, even when the work or the login fails.
      try {

        UserServiceInterface us = ContextHolder.getBeanForInterface(UserServiceInterface.class);
        UserContextInterface uc = null;

        try {
          Properties env = (Properties) ContextHolder.getContext().getBean("localJpsProperties");
          String userid = env.getProperty("server.admin.userid");
          String password = env.getProperty("server.admin.password");
          String domain = env.getProperty("metadata.domain");
          uc = us.newUser(userid, password, domain);
          ServiceContext.set(new ServiceContext(uc));

          runWithAdminContext();
        } finally {
          if (null != uc) {
            uc.destroy();
          }
        }

      } catch (Throwable t) {
        handleError(t);
      } finally {
        ServiceContext.remove();
      }
    }

    abstract void runWithAdminContext() throws Throwable;

    abstract void handleError(Throwable t);
  }

  private class CleanUpObjectRunnable extends AdminRunnable {

    private final String metadataId;

    private CleanUpObjectRunnable(String metadataId) {
      super();
      this.metadataId = metadataId;
    }

    @Override
    public void runWithAdminContext() throws Throwable {
      MetadataServerInterface msi = ServiceContext.get().getMetadataServer();
      MetadataInterface mi = msi.fetch(metadataId, false);

      if (null != mi) {
        msi.deleteEntity(mi);
      }

    }

    @Override
    public void handleError(Throwable t) {
      logger.error("Unable to delete object " + metadataId, t);
    }

  }

  private class TestPermissionsRunnable extends AdminRunnable {

    private final String metadataId;
    private final Collection<PermissionSet> setPermissions;
    private final Collection<PermissionSet> validatePermissions;
    /**
     * Starts as an empty list; a failure replaces it with all requested sets in handleError.
     */
    private final AtomicReference<List<PermissionSet>> rv = new AtomicReference<List<PermissionSet>>();

    public List<PermissionSet> getInvalidPermissions() {
      return CollectionUtil.nonNullList(rv.get());
    }

    private TestPermissionsRunnable(String metadataId, Collection<PermissionSet> setPermissions, 
        Collection<PermissionSet> validatePermissions) {
      super();
      this.metadataId = metadataId;
      this.setPermissions = setPermissions;
      this.validatePermissions = validatePermissions;
      this.rv.set(new ArrayList<PermissionSet>(0));
    }

    @Override
    public void runWithAdminContext() throws Throwable {

      MetadataServerInterface msi = ServiceContext.get().getMetadataServer();
      MetadataInterface mi = msi.fetch(metadataId, true);
      AuthorizationUtil au = new AuthorizationUtil(mi, false);
      // Uses the outer setPermissions, which is called with the admin as the current user.
      setPermissions(au, mi.getName(), setPermissions);
      au.commit();

      List<PermissionSet> invalidPermissions = new ArrayList<PermissionSet>(setPermissions.size());

      try {
        for (PermissionSet ps : validatePermissions) {
          if (null == ps) {
            continue;
          }

          // A copy is taken because entries are removed from it below while the set itself stays
          // unchanged.
          List<Permission> testPermissions = new ArrayList<Permission>(ps.getPermissions());

          if (null == ps.getPermissions()) {
            if (logger.isDebugEnabled()) {
              logger.debug("Permission set rejected for " + ps.getIdentityName() + " because of null ps.getPermissions()");
            }
          } else {
            au = new AuthorizationUtil(mi, false);
            PermissionSet currentPermissions = getPermissions(au, ps.getIdentityName());
            au.discard();
            if (null == currentPermissions) {

              if (logger.isDebugEnabled()) {
                logger.debug("Permission set rejected because getPermissions(mi) for " + ps.getIdentityName() + " returned no permissions.");
              }

            } else {

              Collection<Permission> permissions = currentPermissions.getPermissions();

              if ((null == permissions) || permissions.isEmpty()) {

                if (logger.isDebugEnabled()) {
                  logger.debug("Permission set rejected because currentPermissions.getPermissions() for "
                      + ps.getIdentityName() + " returned no permissions.");
                }

              } else {
                // keep only the requested permissions that did not take effect
                Iterator<Permission> permissionIter = testPermissions.iterator();
                while (permissionIter.hasNext()) {
                  Permission p = permissionIter.next();

                  if (currentPermissions.hasPermission(p.getType())) {
                    permissionIter.remove();
                  } else {

                    if (logger.isDebugEnabled()) {
                      logger.debug("Permission set rejected because " + ps.getIdentityName() + " does not have the " + p.getType() + " permission.");
                    }

                  }
                }
              }
            }
          }

          // When the current permissions could not be read, every requested type stays in the list
          // and is reported as invalid.
          if (!testPermissions.isEmpty()) {

            PermissionSet userInvalidPermissions = new PermissionSet(ps.getIdentityName(), ps.getDisplayName(), ps.isGroup());

            for (Permission p : testPermissions) {
              userInvalidPermissions.addPermission(p.getType());
            }

            invalidPermissions.add(userInvalidPermissions);
          }

        }
      } finally {
        // Set in finally so that partial results found before an exception are kept.
        rv.set(invalidPermissions);
      }

    }

    @Override
    public void handleError(Throwable t) {
      logger.error("Unable to test permissions on object " + metadataId, t);
      rv.set(allRequested(validatePermissions));
    }

  }

  /**
   * This builds a new set with only the metadata grants, including WriteMemberMetadata. The user's
   * other permissions are left out, and they are reapplied at the end of setPermissions.
   */
  private List<PermissionInfoInterface> explicitMetadataPermissions(
          PermissionSet p) {
      PermissionSet pset = new PermissionSet(p.getIdentityName(), 
              p.getDisplayName(), false);
      pset.addPermission(Permission.Type.ReadMetadata);
      pset.addPermission(Permission.Type.WriteMetadata);
      pset.addPermission(Permission.Type.WriteMemberMetadata);
      return pset.asPermissionInfos(); 
  }
  
}
