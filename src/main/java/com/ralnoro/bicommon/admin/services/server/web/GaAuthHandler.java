/*
 * Runs the OAuth 2.0 authorization-code sign-in against Google accounts and keeps the resulting
 * identity and tokens in a preferences service. getSignInURL builds the consent URL with a random
 * state value. authenticate later trades the returned code for tokens, fetches the user's profile
 * with the new access token, and writes the id, name, tokens and expiry to preferences.
 * validateAccessToken compares a caller's token with the stored one and, on a match, posts the
 * stored refresh token to the token endpoint to get a fresh access token. Tokens are written in
 * the form produced by OAuthHelper.encodeString and decoded before use, and the servlet context
 * given at construction is the only route to the preferences bean.
 */
package com.ralnoro.bicommon.admin.services.server.web;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.google.api.client.auth.oauth2.AuthorizationCodeFlow;
import com.google.api.client.auth.oauth2.AuthorizationCodeTokenRequest;
import com.google.api.client.auth.oauth2.BearerToken;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.ralnoro.svcs.prefs.client.SASPreferences;
import com.ralnoro.util.Strings;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class GaAuthHandler extends SocialMediaAuthHandler{
	private static final long serialVersionUID = 1L;

	/**
	 * Read only by getPrefService to reach the Spring web application context; the no-argument
	 * constructor leaves it unset, and getPrefService has no other way to find the preferences
	 * bean.
	 */
	private ServletContext _servletContext;
	
    //************* BEGIN GOOGLE SPECIFIC PART *******************************    
    // Client credentials of the installed application
    //
    public static final String INSTALLED_APP_ID 	= "YOUR_CLIENT_ID";
    public static final String INSTALLED_APP_SECRET = "YOUR_CLIENT_SECRET";
    //
    // Out-of-band redirect URL for installed applications
    public static final String INSTALLED_REDIRECT_URL = "urn:ietf:wg:oauth:2.0:oob";

    /**
     * Built once at class load and placed verbatim in the scope parameter, so getSignInURL does
     * not pass it through encode again.
     */
    private static final String GA_PERM_ENCODED = OAuthHelper.encodeList(OAuthHelper.GA_PERM_LIST);
            
    /**
     * The four placeholders take, in order, the state value, client id, redirect URI and scope;
     * getSignInURL URL-encodes the client id and redirect URI and supplies the scope already
     * encoded.
     */
    private static final String OAUTH_DIALOG_URL_FMT= "https://accounts.google.com/o/oauth2/auth?"
    		+ "state=%s&"
    		+ "display=popup&"
            + "response_type=code&"
            + "client_id=%s&"
            + "redirect_uri=%s&"
            + "scope=%s"
            ;
    /**
     * Used only by the hand-built refresh POST in accessTokenFromRefreshToken; the code exchange
     * in codeToToken relies on the endpoint configured inside the flow builder instead.
     */
    private static final String ACOUNTS_API_TOKEN_ENDPOINT_FMT = "https://accounts.google.com/o/oauth2/token";
    /**
     * Returns the signed-in user's profile as JSON, from which storeUserAndTokenInfo keeps the
     * "id" and "name" fields.
     */
    private static final String USER_INFO_ENDPOINT_FMT = "https://www.googleapis.com/oauth2/v1/userinfo";

	//************* END GOOGLE SPECIFIC PART *******************************    

    public static String PREFERENCE_KEY_GOOGLE_ID = "ImportGA.lastUsedScreenId";
    /**
     * Holds the value of the "name" field from the user-info reply.
     */
    public static String PREFERENCE_KEY_GOOGLE_SCREENNAME = "ImportGA.lastUsedScreenName";
    /**
     * Holds the refresh token in encoded form; storeTokenInfo overwrites it only when a token
     * response carries a refresh token.
     */
    public static String PREFERENCE_KEY_GOOGLE_REFRESHTOKEN = "ImportGA.lastUsedRefreshToken";
    /**
     * Holds the access token in encoded form; validateAccessToken decodes it before comparing it
     * with a caller's token.
     */
    public static String PREFERENCE_KEY_GOOGLE_ACCESSTOKEN = "ImportGA.lastUsedAccessToken";
    /**
     * Epoch milliseconds as a decimal string, computed as the current time plus expires_in seconds
     * times 1000.
     */
    public static String PREFERENCE_KEY_GOOGLE_ACCESSTOKENEXPIRATION = "ImportGA.lastUsedAccessTokenExpiration";

    public GaAuthHandler(){}
    
    public GaAuthHandler(ServletContext servletContext)
    {
    	_servletContext = servletContext;
    }
	
    /**
     * Builds the popup consent URL and stores the same state value in the session under "state",
     * so the value sent out is also available from the session when the redirect comes back.
     */
    @Override
	public String getSignInURL(HttpServletRequest request, HttpServletResponse response) throws ServletException {
		try {
	        // 130 random bits written in base 32 give at most 26 digits, since each digit carries
	        // 5 bits.
	        String state = new BigInteger(130, new SecureRandom()).toString(32);
	        request.getSession().setAttribute("state", state);
		    String authURL = String.format(OAUTH_DIALOG_URL_FMT, state,
		    		OAuthHelper.encode(INSTALLED_APP_ID), 
		    		OAuthHelper.encode(INSTALLED_REDIRECT_URL),
		    		GA_PERM_ENCODED);
		
	    	return authURL;
		} catch (Exception e) {
			// Any failure, including one from session access, reaches the servlet container as a
			// ServletException wrapping the cause.
			throw new ServletException(e);
		}		
	}

    /**
     * Looks up the Spring bean named "preferences" on every call instead of caching it, so each
     * caller gets whatever the application context holds at that moment.
     */
    private SASPreferences getPrefService(){
		ApplicationContext applicationContext = WebApplicationContextUtils.getWebApplicationContext(_servletContext);
		SASPreferences prefService = (SASPreferences) applicationContext.getBean("preferences");    	
		return prefService;
    }

    /**
     * Exchanges the returned code for a token, queries the user info with that token
     * and stores the user and token information in the preferences.
     */
	public boolean authenticate(String access_code, String state) throws IOException, GeneralSecurityException, GaResponseException {
		try{
	    	// The code exchange must come first, because the user-info call needs the access token
	    	// it returns.
	    	TokenResponse manualResponse = codeToToken(access_code);
	    	String jsonIdentity = getUserInfo(createCredential(manualResponse.getAccessToken()));
	    	// The profile JSON supplies the id and name; storeTokenInfo then writes the tokens and
	    	// expiry from the token response itself, including a refresh token when one is
	    	// returned.
	    	storeUserAndTokenInfo(jsonIdentity,getPrefService());
	    	storeTokenInfo(manualResponse,getPrefService());
	        
	        // Only true is ever returned; every failure ends in a GaResponseException instead.
	        return true;
	    } catch (Exception e) {
	    	// A GaResponseException raised inside is wrapped again, and the wrapping constructor
	    	// copies its code, reason and message, so those values survive.
	    	throw new GaResponseException(e);
		}
	}
	
	/**
	 * If the passed-in access token matches the one stored in the preferences,
	 * use the stored refresh token to obtain and return a new access token.
	 */
	public String validateAccessToken(String accessToken) throws IOException {
		try {
			// Both tokens go through decodeString, so the comparison is made between values in the
			// same form.
			String returnToken = OAuthHelper.decodeString(accessToken);
			SASPreferences prefService = getPrefService();
			String storedToken = prefService.getPreference(PREFERENCE_KEY_GOOGLE_ACCESSTOKEN);
			storedToken = OAuthHelper.decodeString(storedToken);
			
			if (Strings.equal(returnToken,storedToken,true,false)){
				// the refresh token is saved in the preferences
		        String refreshToken = prefService.getPreference(PREFERENCE_KEY_GOOGLE_REFRESHTOKEN);
				// Only a matching token triggers the refresh POST, whose result comes back in the
				// stored, encoded form; with no match, the decoded input is returned.
				returnToken = accessTokenFromRefreshToken(refreshToken);
			}
			return returnToken;
		} catch (Exception e) {
			// GaResponseException is unchecked, so callers see a runtime exception here rather
			// than the declared IOException.
			throw new GaResponseException(e);
		}
	}
	

    /**
     * Posts a refresh_token grant as a form body carrying the client credentials, then stores the
     * access token and expiry from the JSON reply and returns the access token read back from
     * preferences.
     */
    private String accessTokenFromRefreshToken(String refreshToken) throws IOException {
    	// use the refresh token to return an access token
    	// through the apache HttpClient directly
		  HttpPost post = new HttpPost(ACOUNTS_API_TOKEN_ENDPOINT_FMT);

	      List<NameValuePair> params = new ArrayList<>();

	      // Build the body payload
	      params.add(new BasicNameValuePair("refresh_token", OAuthHelper.decodeString(refreshToken)));
	      params.add(new BasicNameValuePair("client_id", INSTALLED_APP_ID));
	      params.add(new BasicNameValuePair("client_secret", INSTALLED_APP_SECRET));
	      params.add(new BasicNameValuePair("redirect_uri", INSTALLED_REDIRECT_URL));
	      params.add(new BasicNameValuePair("grant_type", "refresh_token"));
	      post.setEntity(new UrlEncodedFormEntity(params));

	      HttpClient httpClient = new DefaultHttpClient();
	      String proxyHost = System.getProperty("http.proxyHost");
	      String proxyPort = System.getProperty("http.proxyPort");

	      // A proxy is set only when both the http.proxyHost and http.proxyPort system properties
	      // exist; a non-numeric port makes parseInt throw before any request is sent.
	      if(proxyHost != null && proxyPort != null){
	    	    HttpHost proxy = new HttpHost(proxyHost, Integer.parseInt(proxyPort));
	    	    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
	      }

	      try {
		      HttpResponse response = httpClient.execute(post);
		      HttpEntity entity = response.getEntity();
		      String responseBody = EntityUtils.toString(entity);
		      // check the return code
		      if (response.getStatusLine().getStatusCode() >= HttpStatus.SC_BAD_REQUEST) {
		    	  clearPreferences();
		          // Takes the error code and reason from the status line and lets the JSON error
		          // body override them; the catch below rewraps the exception and keeps those
		          // fields.
		          throw new GaResponseException(response, responseBody);
		      }
		      
	    	  // The response is JSON in a string, for example:
		        /*
		        { "access_token":"4/A7g9H17h-vMoUxBhCvOw7zJgkiz6",
		          "expires_in":3600, 
		          "token_type" : "Bearer"
		        }   */
		      storeUserAndTokenInfo(responseBody, getPrefService());

	    	  // The refresh reply carries no id or name, so only the access token and expiry
	    	  // change; reading back returns what storeUserAndTokenInfo just wrote.
	    	  return getPrefService().getPreference(PREFERENCE_KEY_GOOGLE_ACCESSTOKEN);
	      }catch (Exception e)
	      {
	    	  throw new GaResponseException(e);
	      } finally {
		      // Runs on both the success path and the failure path, and closes only connections
		      // that have already expired.
		      httpClient.getConnectionManager().closeExpiredConnections();
	      }
    }

	// exchange the authorization code for tokens
    private TokenResponse codeToToken(String accessCode) throws GaResponseException, IOException, GeneralSecurityException
    {
    	// The flow sends the client id and secret along with the code, and the out-of-band
    	// redirect set below matches the one placed in the dialog URL.
    	try{
			AuthorizationCodeFlow codeFlow =  getAuthorizationCodeFlow();
	        AuthorizationCodeTokenRequest tokenRequest = codeFlow.newTokenRequest(accessCode);
	        tokenRequest.setRedirectUri(INSTALLED_REDIRECT_URL);
	        TokenResponse response = tokenRequest.execute();
	        return response;     
    	    } catch (TokenResponseException re){
    	    	// Only token-endpoint errors are wrapped here, so GaResponseException can read
    	    	// their status and error_description; transport and security failures pass through
    	    	// as declared.
    	    	throw new GaResponseException(re);
    	    }
    }
    
    /**
     * Builds a fresh flow on every call, using the app credentials and the same scope list that
     * goes into the dialog URL.
     */
    private AuthorizationCodeFlow getAuthorizationCodeFlow() throws GeneralSecurityException, IOException
    {
    	JsonFactory jsonFactory = new JacksonFactory();
        HttpTransport transport = GoogleNetHttpTransport.newTrustedTransport();
	    // add to support proxy
	  String proxyHost = System.getProperty("http.proxyHost");
	  String proxyPort = System.getProperty("http.proxyPort");
	  // When both proxy properties are set, the trusted Google transport is replaced by a plain
	  // NetHttpTransport routed through that HTTP proxy.
	  if(proxyHost != null  && proxyPort != null){
		  int port = Integer.parseInt(proxyPort);
		  Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost,port));
		  transport = new NetHttpTransport.Builder().setProxy(proxy).build();
	  }
     
	   AuthorizationCodeFlow.Builder codeFlowBuilder = 
	    			new GoogleAuthorizationCodeFlow.Builder(
	    	    			transport,
	    	                jsonFactory,
	    	                INSTALLED_APP_ID,
	    	                INSTALLED_APP_SECRET,
	    	                OAuthHelper.GA_PERM_LIST);
	    
	   return codeFlowBuilder.build();
    }
    
    /**
     * Sends the token as an Authorization: Bearer header; only the access token is set, with no
     * refresh token or token server attached.
     */
    private com.google.api.client.auth.oauth2.Credential createCredential(String accessToken) {
        com.google.api.client.auth.oauth2.Credential credential = new com.google.api.client.auth.oauth2.Credential(BearerToken.authorizationHeaderAccessMethod())
        .setAccessToken(accessToken);
        return credential;
    }
    
    /**
     * The credential acts as the request initializer and adds the bearer header; the raw JSON body
     * is returned, and a non-success status makes execute throw HttpResponseException.
     */
    private String getUserInfo(com.google.api.client.auth.oauth2.Credential credential) throws IOException {
        HttpTransport transport = new NetHttpTransport();
        HttpRequestFactory requestFactory = transport.createRequestFactory(credential);
        GenericUrl url = new GenericUrl(USER_INFO_ENDPOINT_FMT);
        HttpRequest request = requestFactory.buildGetRequest(url);
        request.getHeaders().setContentType("application/json");
        String jsonIdentity = request.execute().parseAsString();
        
        return jsonIdentity;
    }
    
    /**
     * For example, expires_in 3600 read at time T gives a stored expiry of T + 3,600,000 ms.
     */
    private void storeTokenInfo(TokenResponse tokenResponse, SASPreferences prefService){
        long initialTime = System.currentTimeMillis();
        long numSeconds = tokenResponse.getExpiresInSeconds();
        long numMilliSeconds = numSeconds*1000;
        long expiryTime = initialTime + numMilliSeconds;

        String refreshToken = tokenResponse.getRefreshToken();
    	// A response without a refresh token leaves the previously stored one in place.
    	if(refreshToken != null)prefService.setPreference(PREFERENCE_KEY_GOOGLE_REFRESHTOKEN, OAuthHelper.encodeString(refreshToken));
  		prefService.setPreference(PREFERENCE_KEY_GOOGLE_ACCESSTOKEN, OAuthHelper.encodeString(tokenResponse.getAccessToken()));
  		prefService.setPreference(PREFERENCE_KEY_GOOGLE_ACCESSTOKENEXPIRATION, Long.toString(expiryTime));

    }    

    /**
     * Writes empty strings to the five keys rather than removing them.
     */
    private void clearPreferences() throws IOException
    {
        SASPreferences prefService = getPrefService();
        prefService.setPreference(PREFERENCE_KEY_GOOGLE_ID, "");
        prefService.setPreference(PREFERENCE_KEY_GOOGLE_SCREENNAME, "");
        prefService.setPreference(PREFERENCE_KEY_GOOGLE_REFRESHTOKEN, "");
        prefService.setPreference(PREFERENCE_KEY_GOOGLE_ACCESSTOKEN, "");
        prefService.setPreference(PREFERENCE_KEY_GOOGLE_ACCESSTOKENEXPIRATION, "");
    	
    }
    
    /**
     * Streams one JSON object and writes each known field as it appears, which lets it handle both
     * the user-info reply (id, name) and token replies (access_token, expires_in, id_token); it
     * stops at the first END_OBJECT token.
     */
    private void storeUserAndTokenInfo(String result, SASPreferences prefService) throws IOException
    {
        // get values
        JsonParser jsonParser = new com.fasterxml.jackson.core.JsonFactory().createJsonParser(result);
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String name = jsonParser.getCurrentName();
        	// id_token and id both write the same id key, so whichever comes later in the object
        	// is kept.
        	if ("id_token".equals(name)) {         
	        	jsonParser.nextToken();
	        	String id = jsonParser.getText();
	    		// A null value returns at once, so fields later in the object are not stored.
	    		if(id == null)return;	// no token
	    		prefService.setPreference(PREFERENCE_KEY_GOOGLE_ID, id);
            } else if ("id".equals(name)) {         
            	jsonParser.nextToken();
            	String id = jsonParser.getText();
        		if(id == null)return;	// no id
        		prefService.setPreference(PREFERENCE_KEY_GOOGLE_ID, id);
        	} else if ("name".equals(name)) {         
                jsonParser.nextToken();
        		prefService.setPreference(PREFERENCE_KEY_GOOGLE_SCREENNAME, jsonParser.getText());
            } else if ("access_token".equals(name)) {         
                jsonParser.nextToken();
                String accessToken = jsonParser.getText();
        		if(accessToken == null)return;	// no token
        		// Encoded before storing, matching storeTokenInfo, so readers of this key always
        		// decode it.
        		prefService.setPreference(PREFERENCE_KEY_GOOGLE_ACCESSTOKEN, OAuthHelper.encodeString(accessToken));
            } else if ("expires_in".equals(name)) {         
                jsonParser.nextToken();
                // store as epoch milliseconds so callers know when the token expires
                long numSeconds = Long.parseLong(jsonParser.getText());
                long numMilliSeconds = numSeconds*1000;
                long expiryTime = System.currentTimeMillis() + numMilliSeconds;
                prefService.setPreference(PREFERENCE_KEY_GOOGLE_ACCESSTOKENEXPIRATION, Long.toString(expiryTime));
            }
       }
	}

}
