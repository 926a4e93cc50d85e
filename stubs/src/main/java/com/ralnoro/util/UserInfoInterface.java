/* Stand-in for the platform library class UserInfoInterface: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

/** Named settings that a user attaches to a definition. */
public interface UserInfoInterface {
    String get(String key);

    boolean contains(String key);

    boolean isEmpty();
}
