/* Stand-in for the platform library class Comparator: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

/** A comparator of plain objects. */
public interface Comparator extends java.util.Comparator<Object> {
    int compare(Object o1, Object o2);
}
