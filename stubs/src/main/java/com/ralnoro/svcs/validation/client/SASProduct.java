/* Stand-in for SASProduct (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.validation.client;

public class SASProduct {
}
