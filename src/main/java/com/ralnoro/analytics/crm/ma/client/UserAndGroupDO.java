package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.BaseAccessControlSubjectVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.GroupSubjectVO;
import com.ralnoro.ci.services.common.permissions.UserSubjectVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The data object model for BaseAccessControlSubjectVO.
 */
@SuppressWarnings("rawtypes")
public class UserAndGroupDO extends BaseDO {
	private static final long serialVersionUID = 4L;

	private boolean _read;
	private boolean _edit;
	private boolean _viewInPortal;
	private boolean _isAGroup;
	private String _name;
	private String _displayName;
	private String _id;
	private boolean _canBeEdited;
	private boolean _isInherited;
	private List _members = new ArrayList();
	private boolean _memberOfCurrentBC = true;
	private boolean _approve;

	/**
	 * Constructs an empty UserAndGroupDO object. The object attributes can then
	 * be set using mutator methods.
	 */
	public UserAndGroupDO() {

	}

	/*
	 * Constructor for internal use. The display name is a nice name for the end
	 * user (for example, a mix of mixed case).
	 */
	public UserAndGroupDO(String name, String displayName, boolean read,
			boolean edit, boolean viewInPortal, boolean isAGroup, String id) {
		_name = name;
		_displayName = displayName;
		_read = read;
		_edit = edit;
		_viewInPortal = viewInPortal;
		_isAGroup = isAGroup;
		_id = id;
		_canBeEdited = true;
	}

	@Override
	@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "CN_IDIOM_NO_SUPER_CALL", justification = "Cannot invoke super.clone() in this case; must instantiate new instance")
	public Object clone() {
		// Built through the public constructor instead of super.clone(), so _canBeEdited is first
		// forced to true and then overwritten with this object's value.
		UserAndGroupDO clone = new UserAndGroupDO(_name, _displayName, _read,
				_edit, _viewInPortal, _isAGroup, _id);
		clone._canBeEdited = _canBeEdited;
		clone._isInherited = _isInherited;
		// The members list is shared, not copied: adding a member through the clone also changes
		// this object's list.
		clone._members = _members;
		clone._memberOfCurrentBC = _memberOfCurrentBC;
		clone._approve = _approve;
		return clone;
	}

	/**
	 * If a UserAndGroupDO with the specified userName or groupName is found in
	 * the list, the edit permission is set to true. Also, the view permission
	 * is set to true.
	 * 
	 * If a UserAndGroupDO with the specified userName or groupName is not found
	 * it is added to the list with both edit and view permission set to true.
	 * 
	 * @param userAndGroups
	 *            is a list of UserAndGroupDO which contains all the users and
	 *            groups with permissions.
	 * @param userOrGroupName
	 *            is the user name or group name to be set for edit permission.
	 * 
	 */
	public static void setEditForUser(List userAndGroups,
			String userOrGroupName) {
		// Holds the index of the first entry whose name matches; -1 means no match, and the loop
		// stops at the first hit.
		int found = -1;
		String foundDisplayName = null;

		for (int i = 0; (found < 0) && (i < userAndGroups.size()); i++) {
			UserAndGroupDO userAndGroupDO = (UserAndGroupDO) userAndGroups
					.get(i);
			// Names are compared with equals, so every entry in the list must have a non-null name
			// or a NullPointerException is thrown.
			if (userAndGroupDO.getName().equals(userOrGroupName)) {
				found = i;
				foundDisplayName = userAndGroupDO.getDisplayName();
			}
		}

		if (found != -1) {
			UserAndGroupDO userAndGroupDO = (UserAndGroupDO) userAndGroups
					.get(found);
			userAndGroupDO.setEdit(true);
			userAndGroupDO.setRead(true);
		} else {
			// foundDisplayName is always null on this path, so the new entry has no display name,
			// is treated as a user, and has no id.
			UserAndGroupDO userAndGroupDO = new UserAndGroupDO(userOrGroupName,
					foundDisplayName, true, true, false, false, null);
			userAndGroups.add(userAndGroupDO);
		}
	}

	/**
	 * If a UserAndGroupDO with the specified userName or groupName is found in
	 * the list, the canEdit permission is set to false. Also, the view
	 * permission for this user or group is not changed.
	 * 
	 * If a UserAndGroupDO with the specified userName or groupName is not found
	 * it is added to the list. The UserAndGroupDO.edit and UserAndGroupDO.read
	 * are set to true and UserAndGroupDO.canBeEdited is set to false.
	 * 
	 * @param userAndGroups
	 *            A list of UserAndGroupDO objects which contains the list of
	 *            users and groups already existing with permissions
	 * @param userOrGroup
	 *            The user name or group name to be checked
	 */
	public static void disallowCanBeEditedForUser(List userAndGroups,
			String userOrGroup) {
		int found = -1;
		String foundDisplayName = null;

		for (int i = 0; (found < 0) && (i < userAndGroups.size()); i++) {
			UserAndGroupDO userAndGroupDO = (UserAndGroupDO) userAndGroups
					.get(i);
			// Same lookup as setEditForUser; every entry needs a non-null name.
			if (userAndGroupDO.getName().equals(userOrGroup)) {
				found = i;
				foundDisplayName = userAndGroupDO.getDisplayName();
			}
		}

		if (found != -1) {
			UserAndGroupDO userAndGroupDO = (UserAndGroupDO) userAndGroups
					.get(found);
			// Only canBeEdited changes for an existing entry; its read and edit flags stay as they
			// were.
			userAndGroupDO.setCanBeEdited(false);
		} else {
			// A new entry gets read and edit set to true even though it can't be edited, with a
			// null display name and id.
			UserAndGroupDO userAndGroupDO = new UserAndGroupDO(userOrGroup,
					foundDisplayName, true, true, false, false, null);
			userAndGroupDO.setCanBeEdited(false);
			userAndGroups.add(userAndGroupDO);
		}
	}

	/**
	 * Get the permission value "approve" that indicates whether or not this
	 * user is allowed approve access to a definition.
	 */
	public boolean isApprove() {
		return _approve;
	}

	/**
	 * Set the permission value "approve" that indicates whether or not this
	 * user is allowed approve access to a definition.
	 */
	public void setApprove(boolean flag) {
		_approve = flag;
	}

	/**
	 * Gets the ID of the subject as a string.
	 * 
	 * @return The ID of the subject as a string.
	 * 
	 */
	public String getId() {
		return _id;
	}

	/**
	 * Get the internal name of the user or group.
	 * 
	 * @return string object of Name. The name field is strictly for internal
	 *         use.
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Returns the read permission.
	 * 
	 * @return true if the user can read, false otherwise.
	 */
	public boolean hasRead() {
		return _read;
	}

	public boolean getRead() {
		return _read;
	}

	/**
	 * Returns the edit permission.
	 * 
	 * @return true if the user can edit, false otherwise.
	 */
	public boolean hasEdit() {
		return _edit;
	}

	public boolean getEdit() {
		return _edit;
	}

	/**
	 * Sets the ID of the subject as a string.
	 * 
	 * @param id
	 *            The ID of the subject as a string.
	 */
	public void setId(String id) {
		_id = id;
	}

	/**
	 * Sets the internal name of the user or group.
	 * 
	 * @param name
	 *            String representation of Name. The name field is strictly for
	 *            internal use.
	 */
	public void setName(String name) {
		_name = name;
	}

	/**
	 * Sets the read permission.
	 * 
	 * @param read
	 *            Flag indicating the read permission.
	 */
	public void setRead(boolean read) {
		_read = read;
	}

	/**
	 * Sets the edit permission.
	 * 
	 * @param edit
	 *            Flag indicating the edit permission.
	 */
	public void setEdit(boolean edit) {
		_edit = edit;
	}

	/**
	 * Sets the viewInPortal permission.
	 * 
	 * @param viewInPortal
	 *            viewInPortal permission.
	 */
	public void setViewInPortal(boolean viewInPortal) {
		_viewInPortal = viewInPortal;
	}

	/**
	 * Returns the viewInPortal permission.
	 * 
	 * @return true if the user can view in the portal, false otherwise.
	 */
	public boolean hasViewInPortal() {
		return _viewInPortal;
	}

	public boolean getViewInPortal() {
		return _viewInPortal;
	}

	/**
	 * Sets whether the UserAndGroupDO represents a group.
	 */
	public void setIsAGroup(boolean isAGroup) {
		_isAGroup = isAGroup;
	}

	/**
	 * Returns whether the UserAndGroupDO represents a group.
	 */
	public boolean getIsAGroup() {
		return _isAGroup;
	}

	/**
	 * Returns whether the UserAndGroupDO represents a group.
	 * 
	 * @return true if the UserAndGroupDO is a group, false if it is a user.
	 */
	public boolean isAGroup() {
		return _isAGroup;
	}

	@Override
	public boolean equals(Object obj) {
		// Equality depends only on the internal name, so a user and a group with the same name are
		// equal. hashCode is not overridden here.
		boolean rval = true;
		if (!(obj instanceof UserAndGroupDO)) {
			rval = false;
		} else {
			UserAndGroupDO otherItem = (UserAndGroupDO) obj;
			// Throws NullPointerException if this object's name is null.
			rval = getName().equals(otherItem.getName());
		}
		return rval;
	}

	public boolean getCanBeEdited() {
		return _canBeEdited;
	}

	public void setCanBeEdited(boolean canEdit) {
		_canBeEdited = canEdit;
	}

	public boolean getIsInherited() {
		return _isInherited;
	}

	public void setIsInherited(boolean isInherited) {
		_isInherited = isInherited;
	}

	@Override
	public String toString() {
		// Returns the internal name, not the display name, and may be null.
		return getName();
	}

	/**
	 * Gets the list of members if this object is a group. The list contains ID
	 * representations of users.
	 * 
	 * @return list of group members.
	 */
	public List getMembers() {
		// Returns the live list, so changes by the caller affect this object.
		return _members;
	}

	/**
	 * Sets the list of members if this object is a group. The list contains ID
	 * representations of users.
	 * 
	 * @param members
	 *            A list of IDs.
	 */
	@SuppressWarnings("unchecked")
	public void setMembers(List members) {
		// Stores the caller's list as given; a null list makes addMember throw and
		// toBaseAccessControlSubjectVO throw for a group.
		_members = members;
	}

	/**
	 * Adds the specified member.
	 * 
	 * @param member
	 *            the member to be added.
	 */
	@SuppressWarnings("unchecked")
	public void addMember(String member) {
		_members.add(member);
	}

	/**
	 * Checks if the list contains the specified member.
	 * 
	 * @param member
	 *            the member to be checked.
	 * @return true if the specified member is contained in the list, otherwise
	 *         false.
	 */
	public boolean hasMember(String member) {
		// Returns false for a null list or a null member instead of throwing.
		if (_members != null && member != null)
			return _members.contains(member);
		else
			return false;
	}

	/**
	 * Gets whether this object is a member of the current business context.
	 * 
	 * @return true if this object represents a non-global user or if this
	 *         object represents a group with at least one member in the current
	 *         business context; otherwise, false. This is only important when
	 *         editing object ACLs within a workspace (that is, a business
	 *         context). Note that true will be returned in all other cases.
	 */
	public boolean getMemberOfCurrentBC() {
		return _memberOfCurrentBC;
	}

	/**
	 * Sets whether this object is a member of the current business context.
	 * 
	 * @param flag
	 *            true if this object represents a non-global user or if this
	 *            object represents a group with at least one member in the
	 *            current business context; otherwise, false. This is only
	 *            important when editing object ACLs within a workspace (that
	 *            is, a business context). Note that true will be returned in
	 *            all other cases.
	 */
	public void setMemberOfCurrentBC(boolean flag) {
		_memberOfCurrentBC = flag;
	}

	/**
	 * Converts this object to an AccessControlVO object.
	 * 
	 * @return a new AccessControlVO instance corresponding to this object.
	 */
	public AccessControlVO toAccessControlVO() {
		// save param: non null vo
		AccessControlVO vo = new AccessControlVO();
		// save param: subject type
		if (getIsAGroup())
			vo.subjectType = "AccessControlSubjectTypes.GROUP";
		else
			vo.subjectType = "AccessControlSubjectTypes.USER";
		// save param: subject id
		vo.subjectId = getId();
		// save param: subject display name
		if (getDisplayName() != null && getDisplayName().length() > 0)
			vo.subjectDisplayName = getDisplayName();
		else
			vo.subjectDisplayName = getName();
		// save param: can change flag
		vo.canChange = getCanBeEdited();
		// save param: permission
		if (hasEdit())
			vo.permissionId = "Permission.EDIT";
		else if (hasRead())
			vo.permissionId = "Permission.VIEW";
		else if (isApprove())
			vo.permissionId = "Permission.APPROVE";
		else
			return null;
		// Returns null instead of a VO when none of edit, read or approve is set. Edit takes
		// precedence over read, and read over approve, so an entry with both read and approve set
		// maps to VIEW.
		return vo;
	}

	/**
	 * Converts this object to a BaseAccessControlSubjectVO object.
	 * 
	 * @return a new BaseAccessControlSubjectVO instance corresponding to this
	 *         object.
	 */
	public BaseAccessControlSubjectVO toBaseAccessControlSubjectVO() {

		// save param: non null vo
		BaseAccessControlSubjectVO vo;

		// The concrete class depends on the group flag; later code casts to GroupSubjectVO only in
		// the group branch.
		if (getIsAGroup()) {
			vo = new GroupSubjectVO();
		} else {
			vo = new UserSubjectVO();
		}

		// save param: subject type, members, isInherited
		if (getIsAGroup()) {

			BaseAccessControlSubjectVO vobase = vo;
			// For a group, members are copied into a new list so the VO doesn't share this
			// object's list. This assumes the list holds only strings; any other element type
			// fails on the cast while looping.
			List<String> doMembers = getMembers();
			List<String> voMembers = new ArrayList<String>();
			vobase.type = "AccessControlSubjectTypes.GROUP";
			for (String member : doMembers) {
				voMembers.add(member);
			}
			((GroupSubjectVO) vo).members = voMembers;
			((GroupSubjectVO) vo).isInherited = getIsInherited();
		} else {
			BaseAccessControlSubjectVO vobase = vo;
			vobase.type = "AccessControlSubjectTypes.USER";
		}

		// save param: subject display name
		if (getDisplayName() != null && getDisplayName().length() > 0)
			vo.displayName = getDisplayName();
		else
			vo.displayName = getName();

		// save param: subject id
		vo.id = getId();

		// The business-context flag is always copied, and it defaults to true.
		vo.memberOfCurrentBC = getMemberOfCurrentBC();

		return vo;
	}

	/**
	 * Updates the contents of this object from the values within the specified
	 * AccessControlVO object.
	 * 
	 * @param vo
	 *            the AccessControlVO object to copy values from.
	 */
	public void updateDO(AccessControlVO vo) {
		// Any subject type other than the group constant is treated as a user.
		setIsAGroup("AccessControlSubjectTypes.GROUP".equals(vo.subjectType));
		setId(vo.subjectId);
		// The name is taken from the subject id, so after an update, equals compares ids.
		setName(vo.subjectId);
		setDisplayName(vo.subjectDisplayName);
		setCanBeEdited(vo.canChange);
		// APPROVE maps to edit and read but doesn't set the approve flag, so converting back with
		// toAccessControlVO yields EDIT. An unknown or null permission id leaves read and edit
		// unchanged.
		if ("Permission.APPROVE".equals(vo.permissionId)) {
			setEdit(true);
			setRead(true);
		}
		if ("Permission.EDIT".equals(vo.permissionId)) {
			setEdit(true);
			setRead(true);
		}
		if ("Permission.VIEW".equals(vo.permissionId)) {
			setEdit(false);
			setRead(true);
		}
	}

	/**
	 * Gets a nice display name for the end user. For example, a mix of mixed
	 * case.
	 * 
	 * @return the display name as a string.
	 */
	public String getDisplayName() {
		return _displayName;
	}

	/**
	 * Sets a nice display name for the end user.
	 * 
	 * @param displayName
	 *            the display name as a string.
	 */
	public void setDisplayName(String displayName) {
		_displayName = displayName;
	}

}
