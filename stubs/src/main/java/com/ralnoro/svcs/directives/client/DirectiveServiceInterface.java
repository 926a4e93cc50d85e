/* Stand-in for DirectiveServiceInterface: the platform directive service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.directives.client;

import java.util.List;

/** Finds directives by name. */
public interface DirectiveServiceInterface {

    List<Directive> find(String name);
}
