/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.ralnoro.bidata.query.lasr;

public class UniqueColumn {
}
