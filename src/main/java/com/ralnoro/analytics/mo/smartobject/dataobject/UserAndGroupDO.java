package com.ralnoro.analytics.mo.smartobject.dataobject;

import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.BaseAccessControlSubjectVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.GroupSubjectVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.MOPermissionHelper;
import com.ralnoro.analytics.mo.smartobject.permissions.client.UserSubjectVO;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a user/group and its corresponding permissions.
 */
public class UserAndGroupDO extends MOBaseDO
{
	/**
	 * Serial version is 3, unlike the other data objects, so older serialized forms of this class
	 * are not accepted.
	 */
	private static final long serialVersionUID = 3L;
	private boolean _read;
	private boolean _edit;
	private boolean _viewInPortal;
	/**
	 * Chooses between group and user forms in toAccessControlVO and toBaseAccessControlSubjectVO.
	 */
	private boolean _isAGroup;// is a group id or not
	private String _name;
	private String _id;
	private boolean _canBeEdited;

	/** Indicates whether the group is an indirect, inherited, group. */
	private boolean _isInherited;

	/** Members of an allowed group */
	private List<String> _members = new ArrayList<String>();

	/** Is Allowed Member Of the current Business Context */
	private boolean _memberOfCurrentBC = true; // Default to true. Flip to false in code if matches condition

	public UserAndGroupDO()
	{
	}

	/**
	 * Constructor.
	 * 
	 * @param name
	 *          User/group name.
	 * @param read
	 *          Indicates whether user/group has read permission.
	 * @param edit
	 *          Indicates whether user/group has edit permission.
	 */
	public UserAndGroupDO(String name, boolean read, boolean edit, boolean viewInPortal, boolean isAGroup, String id)
	{
		_name = name;
		_read = read;
		_edit = edit;
		_viewInPortal = viewInPortal;
		_isAGroup = isAGroup;
		_id = id;
		// Only this constructor sets _canBeEdited to true; the no-argument constructor leaves it
		// false.
		_canBeEdited = true;
	}

	@Override
	public Object clone()
	{
		try
		{
			UserAndGroupDO clone = (UserAndGroupDO) super.clone();
			clone._canBeEdited = _canBeEdited;
			clone._isInherited = _isInherited;
			// The members list is shared, not copied, so adding a member to the clone also adds it
			// to the original.
			clone._members = _members;
			clone._memberOfCurrentBC = _memberOfCurrentBC;
			return clone;
		}
		catch (CloneNotSupportedException ex)
		{
			// Cannot happen in practice because the class is Cloneable; it is turned into an
			// unchecked error.
			throw new InternalError();
		}
	}

	/**
	 * Indicates whether the user/group info is to be used exclusively for inherited group.
	 */
	public boolean getIsInherited()
	{
		return _isInherited;
	}

	public void setIsInherited(boolean isInherited)
	{
		_isInherited = isInherited;
	}

	/**
	 * Iterates through the usersAndGroups and sets its permissions for the specific user.
	 * 
	 * @param usersAndGroups
	 *          List of usersAndGroups to search for user in.
	 * @param userName
	 *          User name to set permissions for.
	 */
	public static void setEditForUser(List<UserAndGroupDO> usersAndGroups, String userName)
	{
		int found = -1;
		// Stops at the first name match, so only the first duplicate entry is updated. A null name
		// on any entry before the match throws NullPointerException.
		for (int i = 0; found < 0 && i < usersAndGroups.size(); i++)
		{
			UserAndGroupDO userAndGroupDO = usersAndGroups.get(i);
			if (userAndGroupDO.getName().equals(userName))
			{
				found = i;
			}
		}

		if (found != -1)
		{
			// set the edit permissions
			UserAndGroupDO userAndGroupDO = usersAndGroups.get(found);
			userAndGroupDO.setEdit(true);

			// implies view also is set
			userAndGroupDO.setRead(true);
		}
		else
		{
			// A user not already listed is added as a user, not a group, with read and edit, no
			// portal view, and a null id.
			UserAndGroupDO userAndGroupDO = new UserAndGroupDO(userName, true, true, false, false, null);
			usersAndGroups.add(userAndGroupDO);
		}
	}

	/**
	 * Iterates through the usersAndGroups and marks it as "cannot be modified".
	 * 
	 * @param usersAndGroups
	 *          List of usersAndGroups to search for user in.
	 * @param userName
	 *          User/Service name to update.
	 */
	public static void disallowCanBeEditedForUser(List<UserAndGroupDO> usersAndGroups, String userName)
	{
		int found = -1;
		for (int i = 0; found < 0 && i < usersAndGroups.size(); i++)
		{
			UserAndGroupDO userAndGroupDO = usersAndGroups.get(i);
			if (userAndGroupDO.getName().equals(userName))
			{
				found = i;
			}
		}

		if (found != -1)
		{
			UserAndGroupDO userAndGroupDO = usersAndGroups.get(found);
			userAndGroupDO.setCanBeEdited(false);
		}
		else
		{
			// A missing name is added with read and edit already granted, not only marked as not
			// editable.
			UserAndGroupDO userAndGroupDO = new UserAndGroupDO(userName, true, true, false, false, null);
			userAndGroupDO.setCanBeEdited(false);
			usersAndGroups.add(userAndGroupDO);

		}
	}

	public String getId()
	{
		return _id;
	}

	/**
	 * Returns the name of user/group.
	 * 
	 * @return User/group name.
	 */
	public String getName()
	{
		return _name;
	}

	/**
	 * Indicates whether user/group has read permission.
	 * 
	 * @return <code>true</code> if user/group has read permission, otherwise <code>false</code>.
	 */
	public boolean hasRead()
	{
		return _read;
	}

	/**
	 * Indicates whether user/group has read permission.
	 * 
	 * @return <code>true</code> if user/group has read permission, otherwise <code>false</code>.
	 */
	public boolean getRead()
	{
		return _read;
	}

	/**
	 * Indicates whether user/group has edit permission.
	 * 
	 * @return <code>true</code> if user/group has edit permission, otherwise <code>false</code>.
	 */
	public boolean hasEdit()
	{
		return _edit;
	}

	/**
	 * Indicates whether user/group has edit permission.
	 * 
	 * @return <code>true</code> if user/group has edit permission, otherwise <code>false</code>.
	 */
	public boolean getEdit()
	{
		return _edit;
	}

	public void setId(String id)
	{
		this._id = id;
	}

	/**
	 * Sets the name of user/group.
	 * 
	 * @param name
	 *          User/group name.
	 */
	public void setName(String name)
	{
		_name = name;
	}

	/**
	 * Sets whether user/group has read permission.
	 * 
	 * @param read
	 */
	public void setRead(boolean read)
	{
		_read = read;
	}

	/**
	 * Sets whether user/group has edit permission.
	 * 
	 * @param edit
	 */
	public void setEdit(boolean edit)
	{
		_edit = edit;
	}

	/**
	 * Indicates whether user/group has "View In Portal" permission.
	 * 
	 * @param viewInPortal
	 */
	public void setViewInPortal(boolean viewInPortal)
	{
		_viewInPortal = viewInPortal;
	}

	/**
	 * Indicates whether user/group has "View In Portal" permission.
	 * 
	 * @return <code>true</code> if user/group has "View In Portal" permission, otherwise <code>false</code>.
	 */
	public boolean hasViewInPortal()
	{
		return _viewInPortal;
	}

	/**
	 * Indicates whether user/group has "View In Portal" permission.
	 * 
	 * @return <code>true</code> if user/group has "View In Portal" permission, otherwise <code>false</code>.
	 */
	public boolean getViewInPortal()
	{
		return _viewInPortal;
	}

	/**
	 * Sets whether the rule is for a group
	 * 
	 * @param isAGroup
	 *          <code>true</code>, if the rule is for a group, otherwise <code>false</code>.
	 */
	public void setIsAGroup(boolean isAGroup)
	{
		_isAGroup = isAGroup;
	}

	/**
	 * Indicates whether the rule is for a group
	 * 
	 * @return <code>true</code> if the rule is for a group, otherwise <code>false</code>.
	 */
	public boolean getIsAGroup()
	{
		return _isAGroup;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((_name == null) ? 0 : _name.hashCode());
		return result;
	}

	/**
	 * equals compares only names after super.equals, and hashCode mixes in only the name, so two
	 * objects with the same name and different permissions hash alike.
	 */
	@Override
	public boolean equals(Object obj)
	{
		boolean rval = true;
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof UserAndGroupDO))
		{
			rval = false;
		}
		else
		{
			UserAndGroupDO otherItem = (UserAndGroupDO) obj;
			// A null name on this object throws NullPointerException.
			rval = getName().equals(otherItem.getName());
		}
		return rval;
	}

	/**
	 * Returns whether this user/group can be edited in the GUI.
	 * 
	 * @return <code>true</code> if user/group can be edited, otherwise <code>false</code>.
	 */
	public boolean getCanBeEdited()
	{
		return _canBeEdited;
	}

	/**
	 * Sets whether this user/group can be edited in the GUI.
	 * 
	 * @param canEdit
	 *          <code>true</code> if user/group can be edited, otherwise <code>false</code>.
	 */
	public void setCanBeEdited(boolean canEdit)
	{
		_canBeEdited = canEdit;
	}

	@Override
	public String toString()
	{
		return this.getName();
	}

	/**
	 * Returns list of members of a group for which this object is a display name.
	 * 
	 * @return _members
	 */
	public List<String> getMembers()
	{
		return _members;
	}

	/**
	 * Sets list of members of a group for which this object is a display name.
	 * 
	 * @param members
	 */
	public void setMembers(List<String> members)
	{
		_members = members;
	}

	/**
	 * Adds member to the list of members of a group for which this object is a display name.
	 * 
	 * @param member
	 */
	public void addMember(String member)
	{
		// Adding after setMembers(null) throws NullPointerException.
		_members.add(member);
	}

	public boolean getMemberOfCurrentBC()
	{
		return _memberOfCurrentBC;
	}

	public void setMemberOfCurrentBC(boolean flag)
	{
		_memberOfCurrentBC = flag;
	}

	public void updateDO(AccessControlVO vo)
	{
	}

	public AccessControlVO toAccessControlVO()
	{
		AccessControlVO vo = new AccessControlVO();
		if (this.getIsAGroup())
			vo.subjectType = "AccessControlSubjectTypes.GROUP";
		else
			vo.subjectType = "AccessControlSubjectTypes.USER";

		vo.subjectId = this.getId();
		vo.subjectDisplayName = this.getName();
		vo.canChange = this.getCanBeEdited();

		// Edit takes precedence over read. With neither flag set, null is returned, so callers
		// must skip null entries.
		if (this.hasEdit())
			vo.permissionId = MOPermissionHelper.EDIT_PERMISSION.id;
		else if (this.hasRead())
			vo.permissionId = MOPermissionHelper.VIEW_PERMISSION.id;
		else
			vo = null;

		return vo;
	}

	public BaseAccessControlSubjectVO toBaseAccessControlSubjectVO()
	{
		BaseAccessControlSubjectVO ret;
		if (this.getIsAGroup())
		{
			ret = new GroupSubjectVO();
			List<String> doMembers = this.getMembers();
			List<String> voMembers = new ArrayList<String>();
			ret.type = "AccessControlSubjectTypes.GROUP";

			// The copy keeps the returned value object separate from later changes to this
			// object's members; null members throws NullPointerException.
			for (final String member : doMembers)
			{
				voMembers.add(member);
			}
			((GroupSubjectVO) ret).members = voMembers;
			((GroupSubjectVO) ret).isInherited = this.getIsInherited();
		}
		else
		{
			ret = new UserSubjectVO();
			ret.type = "AccessControlSubjectTypes.USER";
		}
		ret.displayName = this.getName();
		ret.id = this.getId();
		ret.memberOfCurrentBC = this.getMemberOfCurrentBC();
		return ret;
	}

}
