/* Stand-in for the outside class FacebookAccessEngineLASRAuthEmitter. */
package com.ralnoro.teragram.fbpage.engine;

public class FacebookAccessEngineLASRAuthEmitter
{
}
