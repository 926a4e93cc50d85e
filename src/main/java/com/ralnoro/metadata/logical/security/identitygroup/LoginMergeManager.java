/*
 * Decides which logins nested under imported identity-group items get added or skipped. It sets
 * each nested login's import state and returns an int built by OR-ing 4 for a login skipped with a
 * warning and 8 for an error. analyzeLoginForOverwrite handles items in state 2 and compares their
 * logins with those of the target group. analyzeLoginForAdd handles items in state 1 that have no
 * target and searches the repository by user ID. Both first build a key of the form
 * "userid::##::domain" for each nested login from the association data. The overwrite path stores
 * that key on the nested item, and analyzeNestedImportedlogins reads it back, so that order must
 * be kept.
 */
package com.ralnoro.metadata.logical.security.identitygroup;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.logical.security.LoginUtil;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.promotion.NestedImportItemInterface;
import com.ralnoro.metadata.promotion.StatusMessageUtil;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.AuthenticationDomain;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Identity;
import com.ralnoro.metadata.remote.IdentityGroup;
import com.ralnoro.metadata.remote.Login;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoginMergeManager {
    /**
     * Used by the private helpers for the server and logger. The public methods use their own
     * operation argument instead, so the two may be different objects.
     */
    ImportOperationInterface m_operation = null;
    /**
     * Used only to send a progress message for each analyzed item.
     */
    AbstractImportListener m_listener = null;
    /**
     * Always true in the shown code. It is passed to generateloginUniqueId when keys are built for
     * the target group's logins.
     */
    boolean m_ignoreLoginCase = true;

    public LoginMergeManager(UserGroupImportListener importListener,
            ImportOperationInterface operation) {
        this.m_listener = importListener;
        this.m_operation = operation;
    }

    /**
     * Returns 0 when nothing is in state 2 or all logins merge cleanly. Returns 4 if any login was
     * skipped with a warning, and 8 on a missing target or a caught exception. These can combine,
     * for example 12.
     */
    public int analyzeLoginForOverwrite(ImportOperationInterface operation, List objects)
            throws MetadataPromotionException {
        int iRC = 0;
        try {
            List<ImportItemInterface> objectsToOverwrite =
                    new ArrayList<ImportItemInterface>();

            // Separate out the objects whose import state is currently
            // set to overwrite.
            for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
                ImportItemInterface importItem =
                        (ImportItemInterface) iterator.next();

                // Only state 2 (overwrite) is collected. Items in any other state are left
                // untouched here.
                switch (importItem.getImportState()) {
                case 2:
                    objectsToOverwrite.add(importItem);
                    break;
                }
            }

            // If there are no objects to check, just return.
            if (objectsToOverwrite.isEmpty()) {
                // Returns before any association query when there is nothing to check.
                return iRC;
            }

            // Get the associations for the objects.
            Map mapExternalFiles =
                    operation.getAssociationsForObjects(objectsToOverwrite,
                            "<Template><IdentityGroup Name=\"\"><Logins><Login Name=\"\" UserID=\"\"></Login></Logins></IdentityGroup></Template>"); //$NON-NLS-1$ //$NON-NLS-2$

            // The 1-based index and the total let each progress message show the item's position,
            // such as 2 of 5.
            int index = 1;
            int count = objectsToOverwrite.size();

            for (ImportItemInterface importItem : objectsToOverwrite) {
                m_listener.fireDisplayMessage(StatusMessageUtil
                        .createAnalyzingMessage(importItem.getTypeInterface(),
                                importItem.getDisplayName(), index++, count));

                List lstlogins = importItem.getNestedItems();
                // The association map is keyed by the item's ID, and its login list lets
                // getUserIdforLogin find the user ID of each nested login by that login's ID.
                Map mapExtFile =
                        (Map) mapExternalFiles.get(importItem.getID());
                List llogins =
                        (List) mapExtFile.get(UserGroupUtil.ASSOCIATION_LOGIN_NAME);
                // Build the unique id (user id plus authentication domain)
                // of each nested login
                Iterator iterator2 = lstlogins.iterator();
                while (iterator2.hasNext()) {
                    ImportItemInterface nestedImportItem =
                            (ImportItemInterface) iterator2.next();
                    List connectionPoint = nestedImportItem.getConnectionPoints();
                    // Stays true when the login has no AuthenticationDomain connection point. If
                    // several such points exist, the last one processed sets the key.
                    boolean NullAuth = true;
                    String importloginUniqueId = ""; //$NON-NLS-1$
                    String importloginId = ""; //$NON-NLS-1$
                    Iterator iterConnections = connectionPoint.iterator();
                    while (iterConnections.hasNext()) {
                        ConnectionPointInterface connPoint =
                                (ConnectionPointInterface) iterConnections.next();
                        if ("AuthenticationDomain".equals(connPoint.getMetadataType())) { //$NON-NLS-1$
                            NullAuth = false;
                            String AuthName = connPoint.getName();
                            importloginId = nestedImportItem.getID();
                            String userGroupId =
                                    UserGroupUtil.getUserIdforLogin(llogins,
                                            importloginId);
                            userGroupId =
                                    LoginUtil.getModifiedUserId(userGroupId);
                            // For a modified user ID "jdoe" and domain "DefaultAuth", the key is
                            // "jdoe::##::DefaultAuth".
                            importloginUniqueId = userGroupId
                                    + "::##::" + AuthName; //$NON-NLS-1$
                        }
                    }
                    // A nested Login without a domain is keyed with the AuthDomainNone text, the
                    // same key the target side uses for domainless logins. A nested item that is
                    // neither a domain-linked item nor a Login keeps the empty key.
                    if (nestedImportItem.getTypeInterface().getMetadataType()
                            .equalsIgnoreCase("Login") //$NON-NLS-1$
                            && NullAuth) {
                        importloginId = nestedImportItem.getID();
                        String userGroupId =
                                UserGroupUtil.getUserIdforLogin(llogins,
                                        importloginId);
                        userGroupId = LoginUtil.getModifiedUserId(userGroupId);
                        importloginUniqueId = userGroupId
                                + "::##::" //$NON-NLS-1$
                                + RB.getStringResource("UserGroupImportListener.AuthDomainNone.txt"); //$NON-NLS-1$
                    }
                    // Stored here and read back by analyzeNestedImportedlogins, which uses it both
                    // for exact matching and to split out the user ID and domain.
                    nestedImportItem.setUserObject(importloginUniqueId);
                }
                String targetUserID = importItem.getTargetID();
                // Items with a null or empty target ID get their keys set but are not compared, so
                // their nested states stay as they were.
                if (targetUserID != null && targetUserID.length() > 0) {
                    // The target has a defined destination, use it.
                    MdObjectStore mdStore = null;
                    try {
                        // Each item gets its own store, and the finally block disposes it even
                        // when the lookup throws.
                        mdStore =
                                operation.getMetadataFactory()
                                        .createObjectStore();

                        // Retrieve the user group
                        IdentityGroup targetUser =
                                getIdentityGroupMetadataObject(mdStore,
                                        importItem);

                        // An unresolved target logs an error and adds 8. That item's nested logins
                        // keep their current states.
                        if (targetUser == null) {
                            iRC |= 8;
                            operation
                                    .getLogger()
                                    .error(UtilMisc.getMessage(RB.getStringResource("UserGroupImportListener.TargetFqidNotFoundError.fmt"), importItem.getTargetID())); //$NON-NLS-1$
                        } else {
                            iRC |=
                                    analyzeNestedImportedlogins(mdStore,
                                            importItem, targetUser);
                        }
                    } finally {
                        if (mdStore != null && !mdStore.isDisposed()) {
                            mdStore.dispose();
                        }
                    }
                }
            }
        } catch (RemoteException re) {
            // The catch blocks sit outside the item loop, so the first exception stops analysis of
            // all remaining items. Each one logs and adds 8.
            operation.getLogger().error(re.getLocalizedMessage());
            iRC |= 8;
        } catch (MdException e) {
            operation.getLogger().error(e.getLocalizedMessage());
            iRC |= 8;
        } catch (LogicalTypeException e) {
            operation.getLogger().error(e.getLocalizedMessage());
            iRC |= 8;
        }
        return iRC;
    }

    /**
     * Compares the stored keys of the nested logins with the target group's logins. An exact match
     * is skipped silently, a domain or repository conflict is skipped with a warning and 4, and
     * anything else is set to state 1.
     */
    private int analyzeNestedImportedlogins(MdObjectStore mdStore,
            ImportItemInterface importItem, IdentityGroup targetUserGroup)
            throws RemoteException, MdException, LogicalTypeException {

        String objectType = null;
        try {
            ServerInterface server = m_operation.getServer();
            TypeDescriptorInterface type =
                    server.getTypeDescriptor(targetUserGroup.getPublicType());
            if (type != null) {
                objectType = type.getType();
            }
        } catch (Exception e) {
            m_operation.getLogger().debug(e.getLocalizedMessage());
        }
        if (objectType == null) {
            objectType = "UserGroup"; //$NON-NLS-1$
        }

        int iRC = 0;

        // Create the map with the logins of the target user group
        // where the key is the unique identifier
        // generated by using the userid.
        Map<String, Login> idMappings = new HashMap<String, Login>();
        // Map of logins keyed by authentication domain name.
        List logins = targetUserGroup.getLogins();
        // Holds one login per domain. When two target logins share a domain, the later one
        // replaces the earlier.
        Map<String, Login> AuthDomainMap =
                new HashMap<String, Login>(logins.size());
        Iterator iterator2 = logins.iterator();
        while (iterator2.hasNext()) {
            Login login = (Login) iterator2.next();
            String uniqueloginId =
                    UserGroupUtil.generateloginUniqueId(login,
                            this.m_ignoreLoginCase);
            idMappings.put(uniqueloginId, login);
            AssociationList lstDomain = login.getDomains();
            if (lstDomain != null && lstDomain.size() > 0) {
                AuthenticationDomain Domain =
                        (AuthenticationDomain) lstDomain.get(0);
                // The import side keys by the connection point's name, so a domain conflict is
                // found only when that name equals Domain.toString().
                AuthDomainMap.put(Domain.toString(), login);
            } else {
                // All domainless target logins share this one entry, so any domainless import
                // login with a new user ID counts as a domain conflict.
                AuthDomainMap.put(RB.getStringResource("UserGroupImportListener.AuthDomainNone.txt"), login); //$NON-NLS-1$
            }
        }

        // For each nested login, determine if there is a corresponding
        // current login object. If so, skip the nested login. Otherwise,
        // add it unless its domain or user id is already in use.
        if (importItem.containsNestedItems()) {
            List nestedlogins = importItem.getNestedItems();
            Iterator iterator3 = nestedlogins.iterator();
            while (iterator3.hasNext()) {
                NestedImportItemInterface nestedItem =
                        (NestedImportItemInterface) iterator3.next();

                // The lookup hits only when the import key and generateloginUniqueId produce the
                // same string.
                Login target =
                        idMappings.get(nestedItem.getUserObject()
                                .toString());

                // See if this nested login object already exists.
                if (target != null) {
                    // The login already exists in the target group, so it is skipped without a
                    // warning and without changing the return code.
                    nestedItem
                            .setImportState(0);
                } else {
                    String Key = nestedItem.getUserObject().toString();
                    String Domain = ""; //$NON-NLS-1$
                    Login oLogin = null;
                    String UserID = ""; //$NON-NLS-1$
                    boolean chkUnique = false;

                    boolean chkDomain = false;
                    // An empty key skips both checks, so such a login ends up in state 1.
                    if (Key != null && !Key.equals("")) { //$NON-NLS-1$
                        String Uniquepair = Key;
                        String UserId2 = ""; //$NON-NLS-1$
                        // For "jdoe::##::DefaultAuth", indexOf(":") is 4, giving the user ID
                        // "jdoe". lastIndexOf(":") + 1 points just past the last colon, giving the
                        // domain "DefaultAuth".
                        UserID =
                                Uniquepair.substring(0, Uniquepair
                                        .indexOf(":")); //$NON-NLS-1$
                        Domain =
                                Uniquepair.substring(Uniquepair.lastIndexOf(":") + 1, //$NON-NLS-1$
                                        Uniquepair.length());
                        // Any target login in the same domain conflicts, whatever its user ID,
                        // because the map is keyed by domain alone.
                        oLogin = checkifDomainExist(AuthDomainMap, Domain);
                        // The search covers both the user ID and its counterpart form from
                        // getCounterUserId.
                        UserId2 = LoginUtil.getCounterUserId(UserID);
                        chkUnique =
                                checkifloginExistsinreposiroty(mdStore,
                                        importItem, Uniquepair, UserID, UserId2);
                    }
                    // A conflict of either kind skips the login. Both warnings are logged when
                    // both conflicts apply, but 4 is added once per login.
                    if (oLogin != null || chkUnique) {
                        // Warn and skip the login
                        nestedItem
                                .setImportState(0);
                        if (oLogin != null) {
                            // Event message to be sent regarding existence of
                            // Domain.
                            m_operation
                                    .getLogger()
                                    .warn(Message
                                            .format(RB.getResources(),
                                                    "UserGroupImportListener.AuthenticationDomainExists.fmt", UserID, Domain, importItem.getDisplayName(), nestedItem.getTypeInterface().getDisplayType(), importItem.getTypeInterface().getDisplayType(), oLogin.getUserID())); //$NON-NLS-1$
                        }
                        if (chkUnique) {
                            m_operation
                                    .getLogger()
                                    .warn(UtilMisc.getMessage(RB.getStringResource("UserGroupImportListener.LoginExists.fmt"), UserID, importItem.getDisplayName(), nestedItem.getTypeInterface().getDisplayType(), importItem.getTypeInterface().getDisplayType())); //$NON-NLS-1$
                        }
                        iRC |= 4;
                    } else {
                        // Neither the domain nor the login exists, so the
                        // login is added
                        nestedItem
                                .setImportState(1);
                    }
                }
                // Remove the login from the map.
                idMappings.remove(nestedItem.getUserObject().toString());
            }
        }
        return iRC;
    }

    /**
     * A plain map lookup that returns null when no target login has that domain.
     */
    private Login checkifDomainExist(Map hmmAuthDomain, String Domain)
            throws RemoteException {
        Login objLogin = null;
        objLogin = (Login) hmmAuthDomain.get(Domain);
        return objLogin;
    }

    /**
     * Returns true only when the first login found with either user ID belongs to an identity
     * whose name differs from the import item's name, ignoring case. No match, no identity, or the
     * same name returns false.
     */
    private boolean checkifloginExistsinreposiroty(MdObjectStore mdStore,
            ImportItemInterface importItem, String Uniquepair, String UserID,
            String UserId2) throws RemoteException, MdException {
        String ReposId = importItem.getImportOperation().getRepositoryID();
        // Both values are quoted and escaped by quoteSearchValue before they are placed in the
        // search attribute.
        String XMLSelect =
                "<XMLSelect search=\"Login[@UserID=" + quoteSearchValue(UserID) + " or @UserID=" + quoteSearchValue(UserId2) + "]\"/>"; //$NON-NLS-1$ //$NON-NLS-2$
        int Flag = 8588;
        List object =
                mdStore.getFactory().getOMIUtil()
                        .getMetadataObjectsSubset(mdStore, ReposId,
                                "Login", Flag, XMLSelect); //$NON-NLS-1$
        // Only the first result is examined, even if more logins match.
        if (object != null && object.size() > 0) {
            Login objLogin = (Login) object.get(0);
            Identity lstIdnty = objLogin.getAssociatedIdentity();
            if (lstIdnty != null) {
                if (lstIdnty.getName().equalsIgnoreCase(importItem.getName())) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The value is wrapped in single quotes, or in double quotes if it already contains a single
     * quote, and that quote character is doubled inside the value. The result is then XML-escaped
     * because it sits inside an attribute. For example, O'Hara becomes "O'Hara" and is then
     * escaped to &quot;O'Hara&quot;. A null value becomes the text "null".
     */
    private static String quoteSearchValue(String value) {
        String text = String.valueOf(value);
        String quote = text.indexOf('\'') < 0 ? "'" : "\""; //$NON-NLS-1$ //$NON-NLS-2$
        String quoted = quote + text.replace(quote, quote + quote) + quote;
        // The ampersand is escaped first so that the ampersands of the entities added afterwards
        // are not escaped again.
        return quoted.replace("&", "&amp;").replace("<", "&lt;") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                .replace(">", "&gt;").replace("\"", "&quot;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }

    /**
     * Fetches the target by the item's metadata type and target ID, using a template that loads
     * its logins.
     */
    public IdentityGroup getIdentityGroupMetadataObject(MdObjectStore store,
            ImportItemInterface importItem) throws RemoteException, MdException {

        String type = importItem.getTypeInterface().getMetadataType();
        String fqid = importItem.getTargetID();

        int options = 268;

        CMetadata object =
                // Get the object from the repository
                store.getFactory()
                        .getOMIUtil()
                        .getMetadataAllDepths(store, type, fqid, null, null,
                                "<Templates><IdentityGroup><Logins/></IdentityGroup></Templates>", options); //$NON-NLS-1$

        // A null result, or an object of another class, fails the instanceof check, so the method
        // returns null.
        if (object instanceof IdentityGroup) {
            return (IdentityGroup) object;
        }
        return null;
    }

    /**
     * Mirrors analyzeLoginForOverwrite for items in state 1. The difference is that logins are
     * checked against the whole repository, because a new group has no existing logins.
     */
    public int analyzeLoginForAdd(ImportOperationInterface operation, List objects)
            throws MetadataPromotionException {
        int iRC = 0;
        try {
            List<ImportItemInterface> objectsToAdd =
                    new ArrayList<ImportItemInterface>();

            // Separate out the objects whose import state is currently
            // set to add.
            for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
                ImportItemInterface importItem =
                        (ImportItemInterface) iterator.next();

                // Only state 1 (add) is collected here.
                switch (importItem.getImportState()) {
                case 1:
                    objectsToAdd.add(importItem);
                    break;
                }
            }

            // If there are no objects to check, just return.
            if (objectsToAdd.isEmpty()) {
                return iRC;
            }

            // Get the associations for the objects.
            Map mapExternalFiles =
                    operation.getAssociationsForObjects(objectsToAdd,
                            "<Template><IdentityGroup Name=\"\"><Logins><Login Name=\"\" UserID=\"\"></Login></Logins></IdentityGroup></Template>"); //$NON-NLS-1$ //$NON-NLS-2$

            int index = 1;
            int count = objectsToAdd.size();

            for (ImportItemInterface importItem : objectsToAdd) {
                m_listener.fireDisplayMessage(StatusMessageUtil
                        .createAnalyzingMessage(importItem.getTypeInterface(),
                                importItem.getDisplayName(), index++, count));

                List lstlogins = importItem.getNestedItems();
                Map mapExtFile =
                        (Map) mapExternalFiles.get(importItem.getID());
                List llogins =
                        (List) mapExtFile.get(UserGroupUtil.ASSOCIATION_LOGIN_NAME);
                // The keys are the "userid::##::domain" strings and the values are the nested
                // items' IDs. Two nested logins with the same key leave only the later ID.
                Map loginMetadataIdToUniqueId =
                        new HashMap(llogins.size());
                // Map the unique id of each nested login to its metadata id
                Iterator iterator2 = lstlogins.iterator();
                while (iterator2.hasNext()) {
                    ImportItemInterface nestedImportItem =
                            (ImportItemInterface) iterator2.next();
                    List connectionPoint = nestedImportItem.getConnectionPoints();
                    boolean NullAuth = true;
                    Iterator iterConnections = connectionPoint.iterator();
                    while (iterConnections.hasNext()) {
                        ConnectionPointInterface connPoint =
                                (ConnectionPointInterface) iterConnections.next();
                        if ("AuthenticationDomain".equals(connPoint.getMetadataType())) { //$NON-NLS-1$
                            NullAuth = false;
                            String AuthName = connPoint.getName();
                            String importloginId = nestedImportItem.getID();
                            String userGroupId =
                                    UserGroupUtil.getUserIdforLogin(llogins,
                                            importloginId);
                            userGroupId =
                                    LoginUtil.getModifiedUserId(userGroupId);
                            String importloginUniqueId =
                                    userGroupId + "::##::" //$NON-NLS-1$
                                            + AuthName;
                            loginMetadataIdToUniqueId.put(importloginUniqueId,
                                    importloginId);
                        }
                    }
                    if (nestedImportItem.getTypeInterface().getMetadataType()
                            .equalsIgnoreCase("Login") //$NON-NLS-1$
                            && NullAuth) {
                        String importloginId = nestedImportItem.getID();
                        String userGroupId =
                                UserGroupUtil.getUserIdforLogin(llogins,
                                        importloginId);
                        userGroupId = LoginUtil.getModifiedUserId(userGroupId);
                        String importloginUniqueId =
                                userGroupId
                                        + "::##::" //$NON-NLS-1$
                                        + RB.getStringResource("UserGroupImportListener.AuthDomainNone.txt"); //$NON-NLS-1$
                        loginMetadataIdToUniqueId.put(importloginUniqueId,
                                importloginId);
                    }
                }
                String targetUserID = importItem.getTargetID();
                // Only items without a target are analyzed. An add item that already has a target
                // adds 8 without a log message.
                if (targetUserID == null) {
                    // No target exists, analyze the logins to be added.
                    MdObjectStore mdStore = null;
                    try {
                        mdStore =
                                operation.getMetadataFactory()
                                        .createObjectStore();
                        iRC |=
                                analyzeloginsforAddedObject(mdStore, importItem,
                                        loginMetadataIdToUniqueId);
                    } finally {
                        if (mdStore != null && !mdStore.isDisposed()) {
                            mdStore.dispose();
                        }
                    }
                } else {
                    // An item to be added already has a target.
                    iRC |= 8;
                }
            }
        } catch (RemoteException re) {
            operation.getLogger().error(re.getLocalizedMessage());
            iRC |= 8;
        } catch (MdException e) {
            operation.getLogger().error(e.getLocalizedMessage());
            iRC |= 8;
        } catch (MetadataPromotionException e) {
            iRC |= 8;
            throw new MetadataPromotionException(e);
        }
        return iRC;
    }

    /**
     * Recovers each nested login's key by reverse lookup on its ID, then checks the repository for
     * that user ID or its counterpart.
     */
    private int analyzeloginsforAddedObject(MdObjectStore mdStore,
            ImportItemInterface importItem, Map loginMetadataIdToUniqueId)
            throws RemoteException, MdException {
        int iRC = 0;

        if (importItem.containsNestedItems()) {
            List nestedlogins = importItem.getNestedItems();
            Iterator iterator3 = nestedlogins.iterator();
            while (iterator3.hasNext()) {
                NestedImportItemInterface nestedItem =
                        (NestedImportItemInterface) iterator3.next();

                // See whether login exists by searching for uid
                List Key =
                        UserGroupUtil.getKeysFromValue(loginMetadataIdToUniqueId,
                                nestedItem.getID().toString());
                // A nested item with no key, such as one whose key was replaced by a duplicate,
                // keeps its current state.
                boolean chkExists = false;
                if (Key.size() > 0) {
                    String UserId2 = ""; //$NON-NLS-1$
                    // Only the first key found for the ID is used.
                    String Uniquepair = (String) Key.get(0);
                    String UserID =
                            Uniquepair.substring(0, Uniquepair
                                    .indexOf(":")); //$NON-NLS-1$
                    UserId2 = LoginUtil.getCounterUserId(UserID);
                    chkExists =
                            checkifloginExistsinreposiroty(mdStore, importItem,
                                    Uniquepair, UserID, UserId2);
                    // A login held by a differently named identity is skipped with a warning and
                    // 4. Otherwise the login is set to state 1.
                    if (chkExists) {
                        nestedItem
                                .setImportState(0);
                        m_operation
                                .getLogger()
                                .warn(UtilMisc.getMessage(RB.getStringResource("UserGroupImportListener.LoginExists.fmt"), UserID, importItem.getDisplayName(), nestedItem.getTypeInterface().getDisplayType(), importItem.getTypeInterface().getDisplayType())); //$NON-NLS-1$
                        iRC |= 4;
                    } else {
                        nestedItem
                                .setImportState(1);
                    }
                }
            }
        }
        return iRC;
    }
}
