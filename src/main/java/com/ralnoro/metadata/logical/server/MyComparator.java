package com.ralnoro.metadata.logical.server;

/**
 * MyComparator
 */
public class MyComparator extends com.ralnoro.metadata.logical.server.OtherServerConnectionPanel
{

}
