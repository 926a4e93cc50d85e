/* Stand-in for the social media search engine's receiver of the posts that a search finds. */
package com.ralnoro.teragram.twittersearch.engine;

public interface TwitterAccessEngineEmitter
{
    /** Takes one found post, as column name and value pairs. */
    void emit(java.util.Map<String, Object> post) throws java.io.IOException;
}
