/*
 * Declares two constants, none and std, with no other members.
 */
package com.ralnoro.bidata.query.text;

public enum EnumTextEntityExtraction {
    none, std
}
