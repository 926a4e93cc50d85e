/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

/** The attributes of a physical table as one value. */
public class PhysicalTableAttributes {
    private final boolean _compressed;
    private final boolean _encrypted;
    private final boolean _dbmsView;
    private final String _dbmsType;
    private final String _sasTableName;
    private final Object _memberType;

    public PhysicalTableAttributes(boolean compressed, boolean encrypted, boolean dbmsView, String dbmsType, String sasTableName, Object memberType) {
        _compressed = compressed;
        _encrypted = encrypted;
        _dbmsView = dbmsView;
        _dbmsType = dbmsType;
        _sasTableName = sasTableName;
        _memberType = memberType;
    }

    public boolean isCompressed() { return _compressed; }
    public boolean isEncrypted() { return _encrypted; }
    public boolean isDBMSView() { return _dbmsView; }
    public String getDBMSType() { return _dbmsType; }
    public String getSASTableName() { return _sasTableName; }
    public String getMemberType() { return _memberType == null ? null : String.valueOf(_memberType); }
}
