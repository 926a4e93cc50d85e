package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.client.UserAndGroupDO;
import com.ralnoro.analytics.crm.security.client.MAUser;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Utilities to make it easy to move between the VO and DO Lists for
 * security
 *
 */
public class UsersAndGroupsClientUtilities {
    /**
     * @param users - the list of UserAndGroupDO objects - one for each user or
     *                group.
     * @param approvers - the list of UserAndGroupDO objects - one for each
     *                    approver (or member of an approver group)
     * @param restrictAccess - if true, then then only approvers can change the
     *                         the permissions
     * @param currentUser - the user who is trying to change the permissions. If
     *                      it is null, then the current user is assumed to be
     *                      the administrator role (system) and hence, boss of
     *                      everyone. If it is not null, then it is checked to
     *                      see if he is an approver (in case the access is
     *                      restricted)
     * @return the access control list built from the users and approvers
     */
    public static List<AccessControlVO> createVoAccessControlList(List<UserAndGroupDO> users, List<UserAndGroupDO> approvers, boolean restrictAccess, MAUser currentUser) {
        // The same literal is matched in the other methods here, so all of them must change
        // together if the permission id changes.
        final String approve = "Permission.APPROVE";

        boolean userIsApprover = false;
        boolean listContainsApprovers = false;
        boolean userHasPermission = false;

        List<AccessControlVO> accessControlList = new ArrayList<AccessControlVO>();
        // A null or empty user list gives no user entries, but approvers are still added below.
        if (users != null && users.size() > 0) {
            for (UserAndGroupDO user : users) {
                AccessControlVO ace = user.toAccessControlVO();
                if (ace != null) {
                    if (currentUser != null) {
                        if (currentUser.getUserName().equals(ace.subjectId)) {
                            // if the current user is a user in the list of
                            // permissions of this object, then he cannot change
                            // himself if there are no approvers
                            ace.canChange = false;
                            // The user holds an entry of his own, so a group approver that
                            // contains him does not make him an approver below.
                            userHasPermission = true; // which implies that the
                                                      // user can change anyone
                                                      // else.
                        }
                    }
                    accessControlList.add(ace);
                }
            }
        }

        // Runs after the user loop so approver rights can be laid over entries that already exist
        // instead of being added twice.
        if (approvers != null) {
            for (UserAndGroupDO ugdo : approvers) {
                if (ugdo.getEdit()) {
                    // right now we take EDIT and convert it to an APPROVE
                    // activity so it is written to the DB in the table required
                    boolean found = false;
                    for (AccessControlVO ac : accessControlList) {
                        // Only the first entry whose subject matches is upgraded to approve,
                        // because the loop breaks once one is found.
                        if (ac.subjectId.equals(ugdo.getId())) {
                            ac.permissionId = approve;
                            listContainsApprovers = true;
                            if (currentUser != null) {
                                if (currentUser.getUserName().equals(ac.subjectId)) {
                                    ac.canChange = false;
                                    userIsApprover = true;
                                } else if (!userHasPermission && ugdo.isAGroup() && ugdo.hasMember(currentUser.getUserName())) {
                                    userIsApprover = true;
                                }
                            }
                            found = true;
                            break;
                        }
                    }
                    // An approver with no user entry gets a new entry, and that entry can change
                    // unless it is the current user.
                    if (!found) {
                        AccessControlVO ace = ugdo.toAccessControlVO();
                        ace.permissionId = approve;
                        listContainsApprovers = true;
                        if (currentUser != null) {
                            ace.canChange = true;
                            if (currentUser.getUserName().equals(ace.subjectId)) {
                                ace.canChange = false;
                                userIsApprover = true;
                            } else if (!userHasPermission && ugdo.isAGroup() && ugdo.hasMember(currentUser.getUserName())) {
                                userIsApprover = true;
                            }
                        }
                        accessControlList.add(ace);
                    }
                }
            }
        }

        // Approver entries are locked only when access is restricted, the list holds at least one
        // approver, and the current user was not found to be an approver. With a null current
        // user the last test passes, so a restricted list with approvers is locked for the system
        // too.
        if (restrictAccess && listContainsApprovers && !userIsApprover) {
            // the current user cannot change any approver entry now.
            for (AccessControlVO ac : accessControlList) {
                if (ac.permissionId.equals(approve)) {
                    ac.canChange = false;
                }
            }
        }

        return accessControlList;
    }

    /**
     * Compares subject ids as sets, so order and duplicates are ignored. Only approvers whose edit
     * flag is set count on the DO side.
     */
    protected static boolean hasApproversChanged(List<AccessControlVO> accessControlList, List<UserAndGroupDO> currentApprovers) {
        final String approve = "Permission.APPROVE";

        Set<String> approverNamesFromVO = new HashSet<String>();
        if (accessControlList != null) {
            for (AccessControlVO accessControlVO : accessControlList) {
                if (accessControlVO.permissionId.equals(approve)) {
                    approverNamesFromVO.add(accessControlVO.subjectId);
                }
            }
        }

        Set<String> approverNamesFromDO = new HashSet<String>();
        for (UserAndGroupDO userAndGroupDO : currentApprovers) {
            if (userAndGroupDO.getEdit()) {
                approverNamesFromDO.add(userAndGroupDO.getId());
            }
        }
        // if the approvers are the same, then return false. The current
        // approvers are not different than their approvers.
        return !approverNamesFromVO.equals(approverNamesFromDO);
    }

    /**
     * This changes the passed DO objects in place and returns the same list. Edit flags that are
     * already set are never cleared, and sid is not used.
     */
    protected static List<UserAndGroupDO> createApprovalsList(SID sid, List<UserAndGroupDO> allUsersAndGroups, List<AccessControlVO> accessControlList) {
        HashSet<String> approvers = new HashSet<String>();

        if (accessControlList != null) {
            for (AccessControlVO acVO : accessControlList) {
                if (acVO.permissionId.equals("Permission.APPROVE")) {
                    approvers.add(acVO.subjectId);
                }
            }
        }

        // use the filtered list to figure out which user or group is an
        // approver
        for (UserAndGroupDO ug : allUsersAndGroups) {
            if (approvers.contains(ug.getId())) {
                // right now we return this status as an edit and then convert
                // to an "APPROVE" when posting to the server. Since the DO
                // doesn't have approve right now.
                ug.setEdit(true);
            }
        }
        return allUsersAndGroups;
    }

    /**
     * Creates 2 lists of userAndGroupDO's for display and edit. The first list
     * is the list of approvers and the 2nd is a filtered list of all other
     * users. Users without an entry in the access control list are left out.
     */
    public static List<List<UserAndGroupDO>> createListsForDO(SID sid, List<UserAndGroupDO> allUsersAndGroups, List<AccessControlVO> accessControlList) throws ApplicationException {
        List<List<UserAndGroupDO>> result = new ArrayList<List<UserAndGroupDO>>();
        List<UserAndGroupDO> resultingListOfApprovers = new ArrayList<UserAndGroupDO>();
        List<UserAndGroupDO> resultingListOfAllSubjects = new ArrayList<UserAndGroupDO>();

        // Each DO is matched to the first access entry with its id, so duplicate entries after the
        // first are ignored.
        for (UserAndGroupDO oneUser : allUsersAndGroups) {
            AccessControlVO accessControlVOForUser = null;
            for (AccessControlVO accessControlVO : accessControlList) {
                if (accessControlVO.subjectId.equals(oneUser.getId())) {
                    accessControlVOForUser = accessControlVO;
                    break;
                }
            }

            // An entry with any other permission id is still added to the subjects list, but no
            // read or edit flag is set on it.
            if (accessControlVOForUser != null) {
                // the add to the right lists if the user has a permission
                if (accessControlVOForUser.permissionId.equals("Permission.APPROVE")) {
                    // right now we return this status as an edit and then
                    // convert to an "APPROVE" when posting to the server. Since
                    // the DO doesn't have approve right now.
                    oneUser.setEdit(true);
                    oneUser.setRead(true);
                    resultingListOfApprovers.add(oneUser);
                } else if (accessControlVOForUser.permissionId.equals("Permission.EDIT")) {
                    oneUser.setEdit(true);
                    oneUser.setRead(true);
                } else if (accessControlVOForUser.permissionId.equals("Permission.VIEW")) {
                    oneUser.setRead(true);
                }
                resultingListOfAllSubjects.add(oneUser);
            }
        }
        result.add(resultingListOfApprovers);
        result.add(resultingListOfAllSubjects);
        return result;
    }

    /**
     * @param accessControlList - the accessControlList from the dialog
     * @param allUsersAndGroups
     * @param currentApprovers - the current approver list of UserAndGroupDO
     * @param sid - not used
     * @param approvalCampaign true if Approval campaign, false if regular campaign
     * @return the two client's lists of UserAndGroupDO
     */
    public static List<List<UserAndGroupDO>> createListsForDO(List<AccessControlVO> accessControlList, List<UserAndGroupDO> allUsersAndGroups, List<UserAndGroupDO> currentApprovers,
                                                              SID sid, boolean approvalCampaign) {
        List<List<UserAndGroupDO>> result = new ArrayList<List<UserAndGroupDO>>();
        // By default the caller's approver list is returned as is and is only replaced below when
        // the approvers differ.
        List<UserAndGroupDO> resultingListOfApprovers = currentApprovers;
        List<UserAndGroupDO> resultingListOfSubjects = new ArrayList<UserAndGroupDO>();

        // Create the 2nd (all) list by creating a new DO with the updated
        // information and adding it to that list.
        if (accessControlList != null && accessControlList.size() > 0) {
            // New DOs are built from the access entries rather than reused from allUsersAndGroups,
            // so this list follows the order of the access list.
            for (AccessControlVO ace : accessControlList) {
                UserAndGroupDO userDO = new UserAndGroupDO();
                userDO.updateDO(ace);
                resultingListOfSubjects.add(userDO);
            }
        }
        // now process the 1st (approvers) list
        if (approvalCampaign && hasApproversChanged(accessControlList, currentApprovers)) {
            resultingListOfApprovers = createApprovalsList(sid, allUsersAndGroups, accessControlList);
        }

        // lastly build the result set
        result.add(resultingListOfApprovers);
        result.add(resultingListOfSubjects);
        return result;
    }
}
