/* Stand-in for OLAPMemberNameType: the prompt framework's OLAP member data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

public class OLAPMemberNameType extends BaseDataType {

    public static final OLAPMemberNameType DEFAULT_INSTANCE = new OLAPMemberNameType();
}

