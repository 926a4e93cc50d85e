/* Stand-in for the outside class TwitterAccessEngineEmitter. */
package com.ralnoro.teragram.twittersearch.engine;

public class TwitterAccessEngineEmitter
{
}
