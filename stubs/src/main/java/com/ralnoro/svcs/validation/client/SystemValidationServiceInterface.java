/* Stand-in for SystemValidationServiceInterface: the platform licence validation service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.validation.client;

/** Tells the licence state of products. */
public interface SystemValidationServiceInterface {

    SASProduct getProductInformation(String productNumber);
}
