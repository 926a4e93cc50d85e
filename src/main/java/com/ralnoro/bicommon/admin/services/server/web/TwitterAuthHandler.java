/*
 * Runs the Twitter OAuth PIN ("oob") sign-in through twitter4j and saves the resulting access
 * token and screen name as user preferences. getSignInURL starts the flow. It keeps the Twitter
 * client, the request token and an optional twitterId in the HTTP session. A later request in the
 * same session finishes the flow in one of two ways: getRedirectURL takes the verifier from the
 * oauth_verifier parameter and uses the preferences passed in, while authenticate takes a PIN and
 * looks the preferences up in the Spring context. Each way then removes the three session
 * attributes. verfifyTwitterPreferrence later checks the stored token with Twitter and refreshes
 * the stored screen name.
 */
package com.ralnoro.bicommon.admin.services.server.web;

import com.ralnoro.bicommon.admin.services.server.channel.TwitterChannelHelper;
import com.ralnoro.svcs.prefs.client.SASPreferences;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.support.WebApplicationContextUtils;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterAuthHandler extends SocialMediaAuthHandler {
    
    private static final long serialVersionUID = 1L;

    /**
     * The screen name, token and secret keys are written by authSuccess and storeToken and read
     * back by verfifyTwitterPreferrence.
     */
    public static final String PREFERENCE_KEY_TWITTER_ACCESSTOKEN = "Twitter.lastUsedAccessToken";
    public static final String PREFERENCE_KEY_TWITTER_ACCESSTOKENSECRET = "Twitter.lastUsedAccessTokenSecret";
    public static final String PREFERENCE_KEY_TWITTER_SCREENNAME = "Twitter.lastUsedScreenName";
    public static final String PREFERENCE_KEY_TWITTER_CONSUMERKEY = "Twitter.lastUsedConsumerKey";
    public static final String PREFERENCE_KEY_TWITTER_CONSUMERKEYSECRET = "Twitter.lastUsedConsumerKeySecret";

    private static String CONSUMER_KEY = "{SAS002}02E5704A191C4B212D60CE781C3CE7F143CB45662EB7D9454B6B398F3E3D1AAE13DBC2D9";
    private static String CONSUMER_SECRET = "{SAS002}375D0D0F055498FA4BD7CE913BC057A63AB7C04517D9B61156879CF74D05E46E5C219FDC3E594B7329726AEA5BFE51DD0EDCB7A10673E4F73538851F1027C81C";
    private final static int TWITTER_TYPE = 0x01;

    /**
     * Only the one-argument constructor sets this. getPrefService needs it, so authenticate and
     * verfifyTwitterPreferrence need a handler built with a servlet context.
     */
    private ServletContext _servletContext;

    public TwitterAuthHandler() {
    }

    public TwitterAuthHandler(ServletContext servletContext){
        _servletContext = servletContext;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.admin.services.server.web.SocialMediaSignin#getSignInURL(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    public String getSignInURL(HttpServletRequest request, HttpServletResponse response) throws ServletException {

        try {
            // If twitterId isn't empty then save it
            String twitterId = request.getParameter("twitterId");
            // Only a non-empty id is kept in the session, so that getRedirectURL can reselect that
            // account afterwards.
            if(twitterId!=null&&twitterId.length()>0){
                request.getSession().setAttribute("twitterId", twitterId);
            }
            Twitter twitter = getTwitterFactory().getInstance();
            // The callback request reads the client and the request token back from the session.
            // Without them, the access token exchange cannot run.
            request.getSession().setAttribute("twitter", twitter);
            // "oob" selects the out-of-band PIN flow: the user gets a verifier code to enter,
            // which authenticate later receives as its pin.
            String callbackURL = "oob";
            RequestToken requestToken = twitter.getOAuthRequestToken(callbackURL);
            request.getSession().setAttribute("requestToken", requestToken);
            String authURL = requestToken.getAuthorizationURL();
            authURL += "&force_login=true";
            // The screen name is appended whenever the request carried a twitterId parameter. For
            // example, twitterId=alice ends the URL with &force_login=true&screen_name=alice.
            if(twitterId!=null){
                authURL += "&screen_name=" + twitterId;
            }
            System.out.println("twitter authURL: " + authURL);
            return authURL;
        } catch (TwitterException e) {
            throw new ServletException(e);
        } catch (Exception e){
            // Every other exception is wrapped the same way, so callers only ever see
            // ServletException from this method.
            throw new ServletException(e);
        }
    }

    private TwitterFactory getTwitterFactory() {
        // Each call asks TwitterChannelHelper for a factory and passes no property list.
        List<String> props = null;  // you would add your props here if you have them
        TwitterFactory tf = TwitterChannelHelper.getTwitterFactory(props);
        return tf;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.admin.services.server.web.SocialMediaCallback#getRedirectURL(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, com.ralnoro.svcs.prefs.client.SASPreferences)
     */
    @Override
    public String getRedirectURL(HttpServletRequest request, HttpServletResponse response, SASPreferences prefService) throws ServletException {
        // selectedTwitterId was stored in the session by getSignInURL
        String selectedTwitterId= (String) request.getSession().getAttribute("twitterId");
        String redirectURL = null;

        String denied = request.getParameter("denied");
        // A denied parameter with any value selects the failure path. Only its absence runs the
        // token exchange.
        if(denied == null ){
            redirectURL = authSuccess(request, response, selectedTwitterId, prefService);
        }else{
            redirectURL = authFailure(request, response, selectedTwitterId, denied);
        }
        // The one-time flow state is dropped once the callback has been handled, so a repeated
        // callback finds no request token to exchange.
        request.getSession().removeAttribute("twitter");
        request.getSession().removeAttribute("requestToken");
        request.getSession().removeAttribute("twitterId");

        // Add the params that show the accounts and select the Twitter id.
        redirectURL = OAuthHelper.addParams(redirectURL , "showAccounts", "true", "twitterId", selectedTwitterId);

        return redirectURL;
    }

    private String authSuccess(HttpServletRequest request, HttpServletResponse response, String selectedTwitterId, SASPreferences prefService) throws ServletException {

        try {
            // The verifier arrives as the oauth_verifier query parameter of the callback.
            String verifier = request.getParameter("oauth_verifier");
            // Locale.toString joins language and country with an underscore, so en_US becomes
            // en_us, which is the form used in the page path below.
            String locale = request.getLocale().toString().toLowerCase();

            Twitter twitter = (Twitter) request.getSession().getAttribute("twitter");
            RequestToken requestToken = (RequestToken) request.getSession().getAttribute("requestToken");
            // Exchanging the request token and the verifier yields the access token and its
            // secret. This fails if the session no longer holds the client or the request token.
            AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
            String accessTokenString = accessToken.getToken();
            String accessTokenSecretString = accessToken.getTokenSecret();
            // The screen name comes from a credentials check made with the new token, so it names
            // the account that actually granted access.
            String screenName = twitter.verifyCredentials().getScreenName();
            twitter.showUser(screenName).getProfileImageURL();
            // These are the same three keys that storeToken writes.
            prefService.setPreference(PREFERENCE_KEY_TWITTER_SCREENNAME,screenName);
            prefService.setPreference(PREFERENCE_KEY_TWITTER_ACCESSTOKEN,accessTokenString);
            prefService.setPreference(PREFERENCE_KEY_TWITTER_ACCESSTOKENSECRET,accessTokenSecretString);

            String redirectURL = OAuthHelper.getRedirectURLWithMessage(request, "Twitter CallbackServlet msg");

            if(locale == null){
                locale = "en_us";
            }
            // The target page path contains the lowercased locale; for example, de_DE gives de_de.
            redirectURL="http://www.analytics-vendor.example/"+locale+"/software/business-intelligence/visual-analytics.html";

            // Fall back to the en_us page when the localized page isn't reachable
            HttpURLConnection testRedirectURL = null;
            try{
                URL testRedirect = new URL(redirectURL);
                testRedirectURL = (HttpURLConnection) testRedirect.openConnection();
                // HEAD asks only for the status line and headers, not the page body.
                testRedirectURL.setRequestMethod("HEAD");
                
                int code = testRedirectURL.getResponseCode();
                System.out.println("Testing redirect URL, response code: " + code);
                // Only an exact 200 keeps the localized page. For example, a 404 for a fr_ca path
                // falls back to the en_us page.
                if (code != 200) {
                    redirectURL="http://www.analytics-vendor.example/en_us/software/business-intelligence/visual-analytics.html";
                } 
            } catch (Exception e) {
                // Errors while opening or probing the connection also fall back, so the probe
                // alone never fails the sign-in.
                redirectURL="http://www.analytics-vendor.example/en_us/software/business-intelligence/visual-analytics.html";
            }

            System.out.println("This is being returned: " + redirectURL);
            return redirectURL;
        } catch (Exception e) {
            // Failures in the token exchange, the verification or the preference writes all
            // surface as ServletException.
            throw new ServletException(e);
        }
    }

    private String authFailure(HttpServletRequest request, HttpServletResponse response, String selectedTwitterId, String denied) throws ServletException {
        // A refusal stores nothing and sends the user to OAuthHelper's default redirect for the
        // request.
        return OAuthHelper.getRedirectURL(request);
    }

    /**
     * Reuses the client already in the session. Otherwise it creates one and stores it, so later
     * calls in the same session share it.
     */
    private Twitter getTwitter(HttpServletRequest request){
        Twitter twitter = (Twitter) request.getSession().getAttribute("twitter");
        if(twitter==null){
            twitter = getTwitterFactory().getInstance();
            request.getSession().setAttribute("twitter", twitter);
        }
        return twitter;
    }

    private SASPreferences getPrefService(){
        // Looks up the "preferences" bean in the web application context that belongs to the
        // servlet context given at construction.
        ApplicationContext applicationContext = WebApplicationContextUtils.getWebApplicationContext(_servletContext);
        SASPreferences prefService = (SASPreferences) applicationContext.getBean("preferences");
        return prefService;
    }

    /**
     * Turns the user's PIN into an access token using the client and the request token that
     * getSignInURL left in the session. If either is gone, for example because a callback already
     * cleared them, it throws a ServletException.
     */
    private AccessToken pin2Token(String pin, HttpServletRequest request) throws ServletException{

        AccessToken accessToken = null;
        Twitter twitter = (Twitter) request.getSession().getAttribute("twitter");
        RequestToken requestToken = (RequestToken) request.getSession().getAttribute("requestToken");

        try {
            if(twitter ==null ){
                throw new TwitterException("Can't get twitter from session");
            }
            if(requestToken ==null ){
                throw new TwitterException("Can't get requestToken from session");
            }
            accessToken = twitter.getOAuthAccessToken(requestToken, pin);
            return accessToken;
        } catch (TwitterException e) {
            e.printStackTrace();
            throw new ServletException(e);
        }
    }

    /**
     * Returns true or throws; it never returns false. As a result, authenticate stores the token
     * whenever no exception occurs.
     */
    private boolean verifyCredentials(HttpServletRequest request) throws ServletException{

        boolean rtn = true;
        Twitter twitter = getTwitter(request);
        try {
            twitter.verifyCredentials();
            return rtn;
        } catch (TwitterException e) {
            e.printStackTrace();
            throw new ServletException(e);
        } 
    }

    /**
     * Saves the screen name, token and secret carried by the access token under the same keys that
     * authSuccess uses.
     */
    private void storeToken(AccessToken accessToken){
        // store the token in the preference service
        SASPreferences prefService= getPrefService();
        prefService.setPreference(PREFERENCE_KEY_TWITTER_SCREENNAME,accessToken.getScreenName());
        prefService.setPreference(PREFERENCE_KEY_TWITTER_ACCESSTOKEN,accessToken.getToken());
        prefService.setPreference(PREFERENCE_KEY_TWITTER_ACCESSTOKENSECRET,accessToken.getTokenSecret());
    }

    public boolean authenticate(String pin, String state) throws ServletException {
        boolean ret = false;
        // The request comes from Spring's thread-bound request attributes, so this must run on a
        // thread that is serving a web request. Otherwise currentRequestAttributes throws
        // IllegalStateException.
        ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        HttpServletRequest request =   attr.getRequest();
        // If the session no longer holds the flow state, pin2Token throws before anything is
        // stored.
        AccessToken accessToken = pin2Token(pin,request);
        // verify the credential 
        ret = verifyCredentials(request);
        if(ret){
            storeToken(accessToken);
        }
        // clean up the session variables
        request.getSession().removeAttribute("twitter");
        request.getSession().removeAttribute("requestToken");
        request.getSession().removeAttribute("twitterId");
        return ret;
    }

    /**
     * Returns false without contacting Twitter when the stored token or secret is null or empty.
     * Otherwise it checks the pair with Twitter and returns true, or throws ServletException if
     * the check fails.
     */
    public boolean verfifyTwitterPreferrence() throws ServletException {
        SASPreferences prefService= getPrefService();

        String screenName = prefService.getPreference(PREFERENCE_KEY_TWITTER_SCREENNAME);
        String accToken = prefService.getPreference(PREFERENCE_KEY_TWITTER_ACCESSTOKEN);
        String accTokenSecret = prefService.getPreference(PREFERENCE_KEY_TWITTER_ACCESSTOKENSECRET);

        if(!StringUtils.isEmpty(accToken)&& !StringUtils.isEmpty(accTokenSecret)) {
            AccessToken accessToken=new AccessToken(accToken,accTokenSecret);
            Twitter twitter=getTwitterFactory().getInstance(accessToken);
            try{
                User user = twitter.verifyCredentials();
                // If the account's screen name has changed, or no name was stored (null never
                // equals), the stored name is rewritten. For example, stored old_name and returned
                // new_name writes new_name.
                if(!user.getScreenName().equals(screenName)){
                    prefService.setPreference(PREFERENCE_KEY_TWITTER_SCREENNAME,user.getScreenName());
                }
                return true;
            }catch(TwitterException e){
                e.printStackTrace();
                throw new ServletException(e);
            }
        }        
        return false;
    }
}
