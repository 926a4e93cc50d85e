/* Stand-in for the desktop application framework's object versions: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.util.HashMap;
import java.util.Map;

import com.ralnoro.util.UsageVersion;

/** Records, per metadata type, the usage version the application writes and the oldest it reads. */
public abstract class WsAbstractVersionedObjectManager {
    private static WsAbstractVersionedObjectManager s_instance;
    private final Map<String, UsageVersion[]> m_versions = new HashMap<String, UsageVersion[]>();

    public static synchronized WsAbstractVersionedObjectManager getInstance() {
        if (s_instance == null) {
            s_instance = new WsAbstractVersionedObjectManager() {
            };
        }
        return s_instance;
    }

    public synchronized void registerVersion(String type, UsageVersion current, UsageVersion minimum) {
        m_versions.put(type, new UsageVersion[] { current, minimum });
    }

    /**
     * Whether an object of the public type stored at the usage version (a UsageVersion, or its
     * encoded form such as "1000000.0" for 1.0) can be upgraded: the type is registered and the
     * version is older than the current one, but not older than the oldest one the application reads.
     */
    public static boolean isUpgradeable(Object publicType, Object usageVersion) {
        UsageVersion[] v;
        synchronized (WsAbstractVersionedObjectManager.class) {
            v = getInstance().m_versions.get(String.valueOf(publicType));
        }
        UsageVersion stored = usageVersion instanceof UsageVersion ? (UsageVersion) usageVersion
            : decode(usageVersion == null ? null : usageVersion.toString());
        return v != null && stored != null && stored.compareTo(v[0]) < 0 && stored.compareTo(v[1]) >= 0;
    }

    /** The usage version the application writes objects of the public type with, or null when the type is not registered. */
    public static UsageVersion getCurrentVersion(Object publicType) {
        UsageVersion[] v;
        synchronized (WsAbstractVersionedObjectManager.class) {
            v = getInstance().m_versions.get(String.valueOf(publicType));
        }
        return v == null ? null : v[0];
    }

    /** The version of an encoded usage version (major * 1000000 + minor * 10000), or null when it does not parse. */
    private static UsageVersion decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            double d = Double.parseDouble(encoded.trim());
            int major = (int) (d / 1000000);
            int minor = (int) Math.round((d - major * 1000000.0) / 10000);
            return new UsageVersion(major, minor);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
