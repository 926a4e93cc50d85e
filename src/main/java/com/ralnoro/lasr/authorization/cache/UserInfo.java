/*
 * Wraps a per-user TableInfoCache with an expiry; it reports expired at once when that cache is
 * empty, and otherwise defers to CachableGeneric's own check.
 */
package com.ralnoro.lasr.authorization.cache;

public class UserInfo extends CachableGeneric<TableInfoCache> {

    public UserInfo(TableInfoCache item, long expiryTime) {
        super(item, expiryTime);
    }

    @Override
    public boolean isExpired() {
        if (getValue().isEmpty())
        {
            return true;
        }
        else
        {
            return super.isExpired();
        }
    }


}
