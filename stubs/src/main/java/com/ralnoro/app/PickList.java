/* Stand-in for the application host of the management console. */
package com.ralnoro.app;

import java.io.FileReader;

public class PickList {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public PickList() {
    }
    public PickList(FileReader v0) {
        _values.put("arg0", v0); /* S1-TODO ctor */
    }
}
