/*
 * Declares two constants, none and log, with no other members.
 */
package com.ralnoro.bidata.query.text;

public enum EnumTextCellWeight {
    none, log
}
