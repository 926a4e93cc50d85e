/*
 * Builds a twitter4j TwitterFactory configured with OAuth consumer credentials and fixed OAuth
 * endpoint URLs. getTwitterFactory passes its list to createPropertyConfiguration, which fills a
 * Properties object and wraps it in a PropertyConfiguration for the factory.
 */
package com.ralnoro.bicommon.admin.services.server.channel;

import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;

import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

import twitter4j.TwitterFactory;
import twitter4j.conf.PropertyConfiguration;

public class TwitterChannelHelper
{
    private static final Logger helperLogger = Logger.getLogger(TwitterChannelHelper.class);    
    /**
     * Held in encoded form and decoded anew on each configuration build, never cached decoded.
     */
    private static String CONSUMER_KEY = "{SAS002}02E5704A191C4B212D60CE781C3CE7F143CB45662EB7D9454B6B398F3E3D1AAE13DBC2D9";
    private static String CONSUMER_SECRET = "{SAS002}375D0D0F055498FA4BD7CE913BC057A63AB7C04517D9B61156879CF74D05E46E5C219FDC3E594B7329726AEA5BFE51DD0EDCB7A10673E4F73538851F1027C81C";
    
    public static TwitterFactory getTwitterFactory(List<String> msgList) {
        TwitterFactory tf=new TwitterFactory(createPropertyConfiguration(msgList));
        return tf;
    }
    
    private static PropertyConfiguration createPropertyConfiguration(List<String> msgList) {
        Properties p = new Properties();
        String decodedKey = "";
        String decodedSecret = "";
        
        // A decode failure is logged rather than thrown, so the configuration is still built, with
        // any value not yet decoded left at its initial value.
        try {
            decodedKey = SasPasswordString.decode(CONSUMER_KEY);
            decodedSecret = SasPasswordString.decode(CONSUMER_SECRET);
        } catch (SasPasswordEncodingException ex) {
            helperLogger.error(ex.getStackTrace());
        }

        // The property keys follow twitter4j's naming, which PropertyConfiguration reads when
        // constructed below.
        p.setProperty("oauth.consumerKey", decodedKey);
        p.setProperty("oauth.consumerSecret", decodedSecret);
        p.setProperty("http.prettyDebug", "true");
        p.setProperty("oauth.accessTokenURL", "https://api.twitter.com/oauth/access_token");
        p.setProperty("oauth.authenticationURL", "https://api.twitter.com/oauth/authenticate");
        p.setProperty("oauth.authorizationURL", "https://api.twitter.com/oauth/authorize");
        p.setProperty("oauth.requestTokenURL", "https://api.twitter.com/oauth/request_token");
        PropertyConfiguration pc = new PropertyConfiguration(p);
        return pc;
    }    
}
