/* Stand-in for the application host of the management console: its plug-in repository. */
package com.ralnoro.app;

import java.util.ArrayList;
import java.util.List;

/** The plug-ins the host knows of. */
public class Repository {
    private static final Repository DEFAULT = new Repository();
    private final List<Plugin> _plugins = new ArrayList<Plugin>();

    public static Repository getDefaultRepository() { return DEFAULT; }

    public synchronized void register(Plugin plugin) { _plugins.add(plugin); }

    /** The known plug-ins named in the pick list. */
    public synchronized Plugin[] find(PickList names) {
        List<Plugin> out = new ArrayList<Plugin>();
        for (Plugin p : _plugins) if (names.contains(p.getName())) out.add(p);
        return out.toArray(new Plugin[out.size()]);
    }
}
