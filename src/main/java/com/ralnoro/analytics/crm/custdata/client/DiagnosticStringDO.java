/*
 * Immutable pair of a diagnostic text and an integer type code. The code selects a localized label
 * from the custdata resources, and toString yields the raw text.
 */
package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * A diagnostic string together with its type.
 */

public class DiagnosticStringDO extends BaseDO{

	/** Constant for Serializable*/
    public static final long serialVersionUID = 1L;
    /**
     * Type codes understood by getStringType; the constructor accepts any other value as well.
     */
    public static final int TSTR_PROBLEMREPORT = 0;
    public static final int TSTR_ROOTATTRIBUTES = 1;
    public static final int TSTR_MAMETAATTRIBUTES = 2;
    public static final int TSTR_XMLMAP = 3;
    public static final int TSTR_BUSINESSCONTEXTINFO = 4;
    ////////////////////////////////////////////////////
    private final int _type;
    private final String _strdata;
    ////////////////////////////////////////////////////
    public DiagnosticStringDO(int type, String strdata) {
        _type = type;
        _strdata = strdata;
    }
    ////////////////////////////////////////////////////
    public int getType() { return _type; }
    ////////////////////////////////////////////////////
    public String getStringType() {
        String txt;

        switch(_type) {
            // An unrecognised code is formatted into the bad-value message, so type 7 passes the
            // argument array {"7"} to the format resource. The default being listed first in the
            // switch does not change which case matches.
            default:
                String[] formatObj = { Integer.toString(_type) };
                txt = CustdataResources.getResource("diag.diagStringDO.type.BadValue.fmt", formatObj);
                break;
            case TSTR_PROBLEMREPORT:
               txt = CustdataResources.getResource("diag.diagStringDO.type.ProbReport.txt");
               break;
            case TSTR_ROOTATTRIBUTES:
               txt = CustdataResources.getResource("diag.diagStringDO.type.RootEA.txt");
               break;
            case TSTR_MAMETAATTRIBUTES:
               txt = CustdataResources.getResource("diag.diagStringDO.type.MAMeta.txt");
               break;
            case TSTR_XMLMAP:
               txt = CustdataResources.getResource("diag.diagStringDO.type.XMLMap.txt");
               break;
            case TSTR_BUSINESSCONTEXTINFO:
               txt = CustdataResources.getResource("diag.diagStringDO.type.BCInfo.txt");
               break;
        }
        // Every branch assigns txt, so the result is whatever the resource lookup returns.
        return txt;
    }
    ////////////////////////////////////////////////////
    @Override
    public String toString() { return _strdata; }
}
