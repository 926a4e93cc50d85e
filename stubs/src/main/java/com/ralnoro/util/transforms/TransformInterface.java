/* Stand-in for the platform library class TransformInterface: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util.transforms;

/** Turns one value into another. */
public interface TransformInterface {
    Object transform(Object in) throws TransformException;
}
