/*
 * Keeps two lists of User objects, all users and those to share with, and converts between user
 * names and ids. getNames maps a list to names in order, and getUserIdsWithNames looks each name
 * up in allUsers.
 */
package com.ralnoro.analytics.mo.model.user;

import java.io.Serializable;
import java.util.List;

public class UserSharingPreferences implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private List allUsers;
    private List shareWithUsers;
    
    public List getAllUsers()
    {
        return allUsers;
    }
    public List getShareWithUsers()
    {
        return shareWithUsers;
    }
    public void setAllUsers(List allUsers)
    {
        this.allUsers = allUsers;
    }
    public void setShareWithUsers(List shareWithUsers)
    {
        this.shareWithUsers = shareWithUsers;
    }
    public String[] getAllUserNames()
    {
        return getNames(this.allUsers);
    }
    public String[] getShareWithUserNames()
    {
        return getNames(this.shareWithUsers);
    }
    /**
     * Expects every element to be a User; a null list throws NullPointerException and any other
     * element type throws ClassCastException.
     */
    private String[] getNames(List users)
    {
        String usernames[] = new String[users.size()];
        for (int i=0; i<users.size(); i++)
        {
            User user = (User)users.get(i);
            usernames[i]=user.getName();
        }
        return usernames;
    }
    /**
     * Uses the first User whose name matches exactly; a name with no match leaves its slot at 0,
     * so names {a, x} with only a (id 5) present yield {5, 0}.
     */
    public int[] getUserIdsWithNames(String usernames[])
    {
        int userids[] = new int[usernames.length];
        for (int i=0; i<usernames.length; i++)
        {
            for (int j=0; j<allUsers.size(); j++)
            {
                User user = (User)allUsers.get(j);
                if (usernames[i].equals(user.getName()))
                {
                    userids[i] = user.getUserId();
                    break;
                }
            }
        }
        return userids;
    }
}
