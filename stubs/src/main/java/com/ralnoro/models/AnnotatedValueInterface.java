/* Stand-in for AnnotatedValueInterface: the prompt framework's annotated value contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models;

import java.util.Collection;

/** A prompt value with named annotations (such as its formatted text). */
public interface AnnotatedValueInterface {

    Object getValue();

    boolean isAnnotationValueAvailable(String key);

    Object getAnnotationValue(String key);

    Collection<String> getAnnotationKeys();
}
