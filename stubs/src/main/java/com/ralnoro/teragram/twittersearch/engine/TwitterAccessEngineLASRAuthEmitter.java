/* Stand-in for the outside class TwitterAccessEngineLASRAuthEmitter. */
package com.ralnoro.teragram.twittersearch.engine;

public class TwitterAccessEngineLASRAuthEmitter
{
}
