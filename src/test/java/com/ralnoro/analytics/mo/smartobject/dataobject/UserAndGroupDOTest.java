/*
 * Checks that set membership of UserAndGroupDO ignores the four permission flags: two objects with
 * the same name and the same last argument but different flags must collapse into one HashSet
 * entry.
 */
package com.ralnoro.analytics.mo.smartobject.dataobject;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class UserAndGroupDOTest {

    @Test
    public void aNameWithOtherPermissionsIsOneEntryOfASet() {
        Set<UserAndGroupDO> set = new HashSet<UserAndGroupDO>();
        set.add(new UserAndGroupDO("Marketing Users", true, false, false, true, "A1"));
        set.add(new UserAndGroupDO("Marketing Users", true, true, true, true, "A1"));

        assertEquals(1, set.size());
    }
}
