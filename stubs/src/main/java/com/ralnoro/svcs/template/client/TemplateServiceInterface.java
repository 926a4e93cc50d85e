/* Stand-in for TemplateServiceInterface (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.template.client;

public interface TemplateServiceInterface {
}
