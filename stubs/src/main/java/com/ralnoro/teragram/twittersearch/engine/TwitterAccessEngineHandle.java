/* Stand-in for the outside class TwitterAccessEngineHandle. */
package com.ralnoro.teragram.twittersearch.engine;

public class TwitterAccessEngineHandle
{
}
