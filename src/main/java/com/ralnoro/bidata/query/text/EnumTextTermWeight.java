/*
 * Declares three constants, none, entropy and mutualInfo, with no other members.
 */
package com.ralnoro.bidata.query.text;

public enum EnumTextTermWeight {
    none, entropy, mutualInfo
}
