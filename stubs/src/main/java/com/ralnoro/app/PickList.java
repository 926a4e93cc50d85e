/* Stand-in for the application host of the management console: its plug-in repository. */
package com.ralnoro.app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/** Names of the plug-ins to load, one a line ('#' starts a comment). */
public class PickList {
    private final List<String> _names = new ArrayList<String>();

    public PickList(Reader reader) throws IOException {
        BufferedReader r = new BufferedReader(reader);
        try {
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                String t = line.trim();
                if (t.length() > 0 && !t.startsWith("#")) _names.add(t);
            }
        } finally {
            r.close();
        }
    }

    public List<String> getNames() { return _names; }

    public boolean contains(String name) { return _names.contains(name); }
}
