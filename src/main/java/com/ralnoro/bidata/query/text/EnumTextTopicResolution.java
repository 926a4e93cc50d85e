/*
 * Declares three constants in ordinal order low, med, high, with no other members.
 */
package com.ralnoro.bidata.query.text;

public enum EnumTextTopicResolution {
    low, med, high
}
