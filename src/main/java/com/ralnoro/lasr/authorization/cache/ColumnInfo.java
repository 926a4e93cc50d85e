/*
 * A record of one column's four permissions, built from a list of permission names. Each
 * permission starts as UNREAD, becomes GRANTED when its exact name appears in the list, and
 * becomes DENIED afterwards if it did not. After construction no permission is left UNREAD.
 * isPermitted then maps a task to the permissions that task requires.
 */
package com.ralnoro.lasr.authorization.cache;

import com.ralnoro.lasr.Tasks;

import java.util.List;

public class ColumnInfo {

    private String _name;
    private TableInfo.Permission _readMetadata = TableInfo.Permission.UNREAD;
    private TableInfo.Permission _read = TableInfo.Permission.UNREAD;
    private TableInfo.Permission _writeMetadata = TableInfo.Permission.UNREAD;
    private TableInfo.Permission _write = TableInfo.Permission.UNREAD;

    public ColumnInfo(String name, List<String> permissions) {
        _name = name;

        // Matching is exact and case-sensitive, unknown names are ignored, and duplicates have no
        // effect. For example, ["Read", "ReadMetadata"] grants those two and leaves Write and
        // WriteMetadata to be denied below. An empty list denies all four, while a null list
        // throws NullPointerException in the loop.
        for (String perm : permissions) {
            if (perm.equals("ReadMetadata")) {
                _readMetadata = TableInfo.Permission.GRANTED;
            } else if (perm.equals("Read")) {
                _read = TableInfo.Permission.GRANTED;
            } else if (perm.equals("WriteMetadata")) {
                _writeMetadata = TableInfo.Permission.GRANTED;
            } else if (perm.equals("Write")) {
                _write = TableInfo.Permission.GRANTED;
            }
        }

        if (_readMetadata == TableInfo.Permission.UNREAD) {
            _readMetadata = TableInfo.Permission.DENIED;
        }

        if (_read == TableInfo.Permission.UNREAD) {
            _read = TableInfo.Permission.DENIED;
        }

        if (_writeMetadata == TableInfo.Permission.UNREAD) {
            _writeMetadata = TableInfo.Permission.DENIED;
        }

        if (_write == TableInfo.Permission.UNREAD) {
            _write = TableInfo.Permission.DENIED;
        }
    }

    public String getName() {
        return _name;
    }

    public TableInfo.Permission getReadMetadata() {
        return _readMetadata;
    }

    public TableInfo.Permission getRead() {
        return _read;
    }

    public TableInfo.Permission getWriteMetadata() {
        return _writeMetadata;
    }

    public TableInfo.Permission getWrite() {
        return _write;
    }

    /**
     * Example: with only Write granted, TASK_DROPTABLE returns true, while TASK_NEWTABLE returns
     * false because it also needs WriteMetadata. Tasks not listed need Read, and
     * TASK_FORECAST_SERIES is always allowed. ReadMetadata is never consulted. A null action
     * throws NullPointerException at the switch.
     */
    public boolean isPermitted(com.ralnoro.lasr.Tasks action) {
        Boolean permitted;

        switch (action) {
        case TASK_NEWTABLE:
        case TASK_ADDTABLE:
        case TASK_ADD_TKHPS_TABLE:
        case TASK_DIRECT_LASR:
        case TASK_SMP_APPEND:
            permitted = _write == TableInfo.Permission.GRANTED
                && _writeMetadata == TableInfo.Permission.GRANTED;
            break;
        case TASK_DROPTABLE:
        case TASK_TABLE_LIFETIME:
        case TASK_DROP:
            permitted = _write == TableInfo.Permission.GRANTED;
            break;
        case TASK_UPDATE:
        case TASK_APPEND_TABLE:
        case TASK_DELETE_ROWS:
            permitted = _write == TableInfo.Permission.GRANTED;
            break;
        case TASK_COMPUTED_COLUMN:
            permitted = _read == TableInfo.Permission.GRANTED;
            break;
        case TASK_FORECAST_SERIES:
        	permitted = true;  //FORECAST_SERIES is always permitted
            break;
        default:
            permitted = _read == TableInfo.Permission.GRANTED;
            break;
        }

        return permitted;
    }
}
