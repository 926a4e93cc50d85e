package com.ralnoro.analytics.mo.smartobject.permissions;

import com.ralnoro.analytics.mo.smartobject.filters.CIUsersRoleFilter;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.metadata.IdentityInterface;

/**
 * <p>Title: CIIdentities </p>
 * 
 * <p>Description:  Singleton object that contains a list of users and groups that can 
 * be used with the CIAuthControl class.</p>
 *
 */
public class CIIdentities extends IdentityRegister {
    
    private CIIdentities() {
    }
    
    /**
     * Returns the one shared instance; the holder class is only loaded on first call, so creation
     * is lazy and the JVM's class initialisation makes it happen once across threads.
     */
    public static CIIdentities instance() {
        return CIIdentitiesSingletonHolder.singleton;
    }
    
    private static final class CIIdentitiesSingletonHolder {
        public static final CIIdentities singleton = new CIIdentities();
    }

    
    @Override
    protected Filter userFilter() {
        
        return new CIUsersRoleFilter();
        
    }

    /**
     * Always returns null as written; callers must handle a null identity.
     */
    public IdentityInterface superUserForCI() {
        
        IdentityInterface u =  null;
                
        return u;
    }
}
