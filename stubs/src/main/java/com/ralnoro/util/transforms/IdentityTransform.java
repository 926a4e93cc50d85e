/* Stand-in for the platform library class IdentityTransform: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util.transforms;

/** Returns the value unchanged. */
public class IdentityTransform implements TransformInterface {
    public static final IdentityTransform identityTransform = new IdentityTransform();

    public Object transform(Object in) {
        return in;
    }
}
