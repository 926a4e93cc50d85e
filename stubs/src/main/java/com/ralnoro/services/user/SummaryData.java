/* Stand-in for the user service of the platform (in memory). */
package com.ralnoro.services.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** How many users the user service holds, and with details their names. */
public class SummaryData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int _userCount;
    private final List<String> _userNames = new ArrayList<String>();

    public SummaryData() { this(0); }

    public SummaryData(int userCount) { _userCount = userCount; }

    public int getUserCount() { return _userCount; }

    public List<String> getUserNames() { return _userNames; }

    void addUserName(String name) { _userNames.add(name); }
}
