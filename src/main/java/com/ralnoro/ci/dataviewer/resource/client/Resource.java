//O1-SKELETON
package com.ralnoro.ci.dataviewer.resource.client;


public class Resource {
}
