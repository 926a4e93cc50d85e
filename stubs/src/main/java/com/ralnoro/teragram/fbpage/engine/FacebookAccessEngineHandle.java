/* Stand-in for the social media page engine's handle of a search of a page's posts, comments and replies. The
 * network's service cannot be reached from here, so run() fails with an IOException after checking the settings;
 * the caller reports the search as failed. */
package com.ralnoro.teragram.fbpage.engine;

import java.io.IOException;

public class FacebookAccessEngineHandle
{
    private String _accessToken;
    private String _pageName;
    private boolean _processComments = true;
    private boolean _processCommentReplies = true;
    private boolean _useProxy;
    private String _proxyHost;
    private int _proxyPort;
    private int _maxPosts;
    private int _maxCommentsPerPost;
    private int _maxRepliesPerComment;
    private String _sinceDate;
    private String _untilDate;
    private FacebookAccessEngineLASRAuthEmitter _emitter;

    public void setAccessToken(String accessToken)
    {
        _accessToken = accessToken;
    }

    public void setPageName(String pageName)
    {
        _pageName = pageName;
    }

    public void setDoNotProcessComments()
    {
        _processComments = false;
    }

    public void setDoNotProcessCommentReplies()
    {
        _processCommentReplies = false;
    }

    public void setUseProxyFlag()
    {
        _useProxy = true;
    }

    public void setProxyHost(String proxyHost)
    {
        _proxyHost = proxyHost;
    }

    public void setProxyPort(int proxyPort)
    {
        _proxyPort = proxyPort;
    }

    public void setMaxPosts(int maxPosts)
    {
        _maxPosts = maxPosts;
    }

    public void setMaxCommentsPerPost(int maxCommentsPerPost)
    {
        _maxCommentsPerPost = maxCommentsPerPost;
    }

    public void setMaxRepliesPerComment(int maxRepliesPerComment)
    {
        _maxRepliesPerComment = maxRepliesPerComment;
    }

    public void setSinceDate(String sinceDate)
    {
        _sinceDate = sinceDate;
    }

    public void setUntilDate(String untilDate)
    {
        _untilDate = untilDate;
    }

    public void setEmitter(FacebookAccessEngineLASRAuthEmitter emitter)
    {
        _emitter = emitter;
    }

    public void run() throws IOException
    {
        if (_pageName == null || _pageName.isEmpty() || _emitter == null)
        {
            throw new IOException("A page search needs a page name and an emitter");
        }
        if (_accessToken == null)
        {
            throw new IOException("A page search needs an access token");
        }
        throw new IOException("The social network service for the page '" + _pageName + "' cannot be reached"
            + (_useProxy ? " through " + _proxyHost + ":" + _proxyPort : ""));
    }
}
