/*
 * Stub of the user preferences service that reports no object history for any user.
 */
package com.ralnoro.analytics.crm.prefs.test;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.prefs.client.UserPreferencesInterface;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.List;

/**
 * Test implementation of UserPreferencesInterface
 */
public class UserPreferencesTest implements UserPreferencesInterface
{
    public List getObjectHistory(SID sid)
    throws ApplicationException
    {
        // A new empty list each call; the sid is never read.
        return new ArrayList();
    }
}
