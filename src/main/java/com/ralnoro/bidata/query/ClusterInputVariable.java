/*
 * Pairs a cluster-analysis variable's identifier with its server column and a flag saying whether
 * it is nominal or interval. Ordering compares server column names.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.util.StringUtil;

/**
 * A class describing a variable to be used in cluster analysis.
 */
public class ClusterInputVariable implements Comparable<ClusterInputVariable> {

    private String _identifier = null;
    private String _serverColumn = null;
    private boolean _nominal = false;

    public ClusterInputVariable(String identifier, String serverColumn, boolean nominal) {
        _identifier = identifier;
        _serverColumn = serverColumn;
        _nominal = nominal;
    }

    public String getIdentifier() {
        return _identifier;
    }

    public String getServerColumn() {
        return _serverColumn;
    }

    public boolean getNominal() {
        return _nominal;
    }

    /**
     * Pretty printer.
     */
    @Override
    public String toString() {
        // Produces identifier=serverColumn followed by (nominal) or (interval), for example
        // "age=AGE(interval)". Each part goes through StringUtil.toString, which receives the
        // field even when it is null.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(StringUtil.toString(_identifier));
        stringBuffer.append("=");
        stringBuffer.append(StringUtil.toString(_serverColumn));
        if (_nominal) {
            stringBuffer.append("(nominal)");
        } else {
            stringBuffer.append("(interval)");
        }
        return stringBuffer.toString();
    }

    @Override
    public int compareTo(ClusterInputVariable other) {
        // String comparison is case-sensitive. If this column, the other variable or its column is
        // null, the method returns 0 and the two are treated as equal in order.
        if (_serverColumn != null && other != null && other._serverColumn != null) {
            return _serverColumn.compareTo(other._serverColumn);
        }
        return 0;
    }
}
