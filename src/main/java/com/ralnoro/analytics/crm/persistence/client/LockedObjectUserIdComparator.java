package com.ralnoro.analytics.crm.persistence.client;

import java.util.Comparator;

/**
 * Comparator for a list of LockedObjectConciseInfoDO objects which
 * will sort by the user id, or by the user name if the user id is
 * not set (null)
 *
 */

public class LockedObjectUserIdComparator implements Comparator   
{
	@Override
	public int compare( Object o1, Object o2 )
	{
		// Any element that is not a LockedObjectConciseInfoDO throws ClassCastException.
		LockedObjectConciseInfoDO lociDO1 = (LockedObjectConciseInfoDO) o1;
		LockedObjectConciseInfoDO lociDO2 = (LockedObjectConciseInfoDO) o2;
		
		String userName1 = lociDO1.getUserId();
		String userName2 = lociDO2.getUserId();

		// we can get an instance where we don't have the user id,
		// but we do have the user name, so fall back to the user name
    	userName1 = ( null == userName1 )?(lociDO1.getUserName()):userName1;
    	userName2 = ( null == userName2 )?(lociDO2.getUserName()):userName2;

        // Entries with no user id and no user name sort after all named entries. Two such entries
        // compare as equal. Named entries compare case-sensitively.
        if (userName1 != null)
            return (userName2 != null) ? userName1.compareTo(userName2) : -1;
        else
            if (userName2 != null)
                return 1;
            else    
                return 0;	
	}
}
