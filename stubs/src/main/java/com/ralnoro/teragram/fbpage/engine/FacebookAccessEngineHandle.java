/* Stand-in for the outside class FacebookAccessEngineHandle. */
package com.ralnoro.teragram.fbpage.engine;

public class FacebookAccessEngineHandle
{
}
