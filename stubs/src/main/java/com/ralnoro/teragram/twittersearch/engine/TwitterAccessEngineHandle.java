/* Stand-in for the social media search engine's handle of a search of a social network. The network's service
 * cannot be reached from here, so run() fails with an IOException after checking the settings; the caller
 * reports the search as failed. */
package com.ralnoro.teragram.twittersearch.engine;

import java.io.IOException;

import twitter4j.Query;

public class TwitterAccessEngineHandle
{
    private String _proxyHost;
    private int _proxyPort;
    private String _accessToken;
    private String _accessTokenSecret;
    private String _consumerKey;
    private String _consumerSecret;
    private int _maxResults;
    private Query _query;
    private TwitterAccessEngineEmitter _emitter;

    public void setProxyHost(String proxyHost)
    {
        _proxyHost = proxyHost;
    }

    public void setProxyPort(int proxyPort)
    {
        _proxyPort = proxyPort;
    }

    public void setAccessToken(String accessToken)
    {
        _accessToken = accessToken;
    }

    public void setAccessTokenSecret(String accessTokenSecret)
    {
        _accessTokenSecret = accessTokenSecret;
    }

    public void setConsumerKey(String consumerKey)
    {
        _consumerKey = consumerKey;
    }

    public void setConsumerSecret(String consumerSecret)
    {
        _consumerSecret = consumerSecret;
    }

    public void setMaxResults(int maxResults)
    {
        _maxResults = maxResults;
    }

    public void setQuery(Query query)
    {
        _query = query;
    }

    public void setEmitter(TwitterAccessEngineEmitter emitter)
    {
        _emitter = emitter;
    }

    public void run() throws IOException
    {
        if (_query == null || _emitter == null)
        {
            throw new IOException("A search needs a query and an emitter");
        }
        if (_accessToken == null || _consumerKey == null)
        {
            throw new IOException("A search needs access and consumer credentials");
        }
        throw new IOException("The social network service for the search '" + _query.getQuery()
            + "' cannot be reached" + (_proxyHost != null && !_proxyHost.isEmpty() ? " through " + _proxyHost + ":" + _proxyPort : ""));
    }
}
