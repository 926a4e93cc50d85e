//O1-SKELETON
package com.ralnoro.ci.dataviewer.resource.client.exception;


public class ResourceCheckoutException extends Exception {
}
