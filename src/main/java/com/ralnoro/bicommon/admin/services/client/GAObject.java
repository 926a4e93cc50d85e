/*
 * Talks to the Google Analytics management API over a transport built in the constructor from the
 * proxy host and port in a GAOptions. authenticate turns an access token into a credential and
 * builds the Analytics client, which wraps that credential so every request gets a three-minute
 * connect and read timeout. getAccountList then walks accounts, web properties and profiles. It
 * makes one list request per node and caches the resulting tree. authenticate must run before
 * getAccountList, or the null client makes the account walk fail with GaResponseException.
 */
package com.ralnoro.bicommon.admin.services.client;

import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.analytics.Analytics;
import com.google.api.services.analytics.model.Account;
import com.google.api.services.analytics.model.Accounts;
import com.google.api.services.analytics.model.Profile;
import com.google.api.services.analytics.model.Profiles;
import com.google.api.services.analytics.model.Webproperties;
import com.google.api.services.analytics.model.Webproperty;
import com.ralnoro.bicommon.admin.services.server.web.GaResponseException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps the Google Analytics management API: builds its transport, holds the credential and
 * client, and caches the account, web property and profile tree.
 */
public class GAObject {
    /**
     * Built by the constructor from this instance's proxy options.
     */
    private HttpTransport httpTransport;
    /**
     * Shared by every instance; passed to the Analytics builder to parse API responses.
     */
    private static final JsonFactory JSON_FACTORY = JacksonFactory.getDefaultInstance();

    /**
     * Sent through setApplicationName on the Analytics client.
     */
    private static final String APPLICATION_NAME = "SAS Visual Analytics";

    /**
     * Set by authenticate; it also serves as the request initializer wrapped by setHttpTimeout.
     */
    private GoogleCredential m_credential;
    /**
     * Stays null until authenticate succeeds; all three list methods read it.
     */
    private Analytics m_analytics;
    /**
     * Cached account tree; a null or empty list makes getAccountList fetch it again.
     */
    private List<GAAccount> m_fullAccountInfo;

    // Connect and read timeout, in milliseconds, used for all requests
    private int m_default_timeout = 180*1000;

    /**
     * A fresh GAOptions has a null proxy host and port 0, so this builds a direct transport with
     * no proxy.
     */
    public GAObject() throws Exception {
        this( new GAOptions() );
    }
    
    /**
     * @param gaOptions options supplying the HTTP proxy settings
     */
    public GAObject( GAOptions gaOptions ) throws Exception {
        try {
            // The proxy settings are read once here; changing the GAOptions later does not affect
            // this transport.
            httpTransport = newProxyTransport( gaOptions.getHttpProxyHost(), gaOptions.getHttpProxyPort() );
        } catch( Exception e ) {
            // The message is printed only when it is non-empty, and the same exception is then
            // rethrown so callers see its original type.
            String msg = e.getLocalizedMessage();
            if( msg != null && ! msg.isEmpty() )
                System.out.println("Unable to build httpTransport for Google Analytics: " + msg);
            throw e;
        }
    }
    
    /**
     * Builds a transport trusting Google's certificates, using an HTTP proxy when host and port are given.
     */
    public static HttpTransport newProxyTransport( String proxyHost, int proxyPort ) throws GeneralSecurityException, IOException {
        NetHttpTransport.Builder builder = new NetHttpTransport.Builder();
        // Trusts the certificate store bundled with the Google API client library for HTTPS.
        builder.trustCertificates( GoogleUtils.getCertificateTrustStore() );
        // Both values are needed: for example, host "proxy" with port 0 still gives a direct
        // connection.
        if( proxyHost != null && proxyPort > 0 )
            builder.setProxy( new Proxy( Proxy.Type.HTTP, new InetSocketAddress( proxyHost, proxyPort ) ) );
        return builder.build();
    }
    
    public boolean authenticate() throws Exception {
        // Passes a null token through the same path as an explicit one.
        return authenticate( null );
    }

    public boolean authenticate( String accessToken ) throws Exception {
        // Authorization.
        m_credential = authorize( accessToken );
        if( m_credential == null )
            return false;
        
        // Set up the Analytics object
        m_analytics = initializeAnalytics();
        return true;
    }
    
    public Analytics getAnalytics() {
        return m_analytics;
    }
    
    public List<GAAccount> getAccountList() throws Exception {
        // An empty list counts as not loaded, so a login with zero accounts repeats the remote
        // walk on every call.
        if( m_fullAccountInfo == null || m_fullAccountInfo.isEmpty() )
            getAccounts();
        
        return m_fullAccountInfo;
    }

    private GoogleCredential authorize( String accessToken ) throws Exception {

            // The credential carries only the given access token.
            return new GoogleCredential().setAccessToken( accessToken );
    }
    
    /**
     * The delegate runs first and the timeouts are set afterwards, so these 180000 ms (180*1000)
     * values win over any the delegate sets.
     */
    private HttpRequestInitializer setHttpTimeout(final HttpRequestInitializer requestInitializer) {
       return new HttpRequestInitializer() {
         @Override
         public void initialize(HttpRequest httpRequest) throws IOException {
           requestInitializer.initialize(httpRequest);
           httpRequest.setConnectTimeout(m_default_timeout);
           httpRequest.setReadTimeout(m_default_timeout);
         }
       };
     }
    
    /**
     * Builds and returns an Analytics service object authorized with the credential
     * from {@link #authorize(String)}.
     *
     * @return An Analytics service object.
     */
    private Analytics initializeAnalytics() throws Exception {  
        // Set up and return Google Analytics API client.
        return new Analytics.Builder(
                httpTransport, JSON_FACTORY, setHttpTimeout(m_credential)).setApplicationName(APPLICATION_NAME).build();
    }

    /**
     * Rebuilds the cache from scratch. Each account triggers one web property request, and each
     * property triggers one profile request, so 2 accounts with 3 properties each take 1 + 2 + 6 =
     * 9 calls.
     */
    private void getAccounts() throws Exception {

        m_fullAccountInfo = new ArrayList<GAAccount>();

        // Retrieve the list of accounts
        try {
            // Any failure here, including a null client before authenticate, lands in the catch
            // below.
            Accounts accounts = m_analytics.management().accounts().list().execute();

            List<Account> accountList = accounts.getItems();

            Iterator<Account> accountItr = accountList.iterator();

            while (accountItr.hasNext()) {
                GAAccount gaAccount = new GAAccount();

                Account accountRec = new Account();
                accountRec = accountItr.next();

                gaAccount.setName(accountRec.getName());
                gaAccount.setId(accountRec.getId());

                // Failures for an account's properties are absorbed in getWebProperties, so that
                // account is kept with an empty property list.
                gaAccount.setWebProperties(getWebProperties(gaAccount.getId()));

                m_fullAccountInfo.add(gaAccount);        
            }    
        }  catch (Exception e) {
            System.err.println("No accounts found");
            // Clearing drops the accounts gathered so far, so the cache is empty and the next
            // getAccountList retries the whole walk.
            m_fullAccountInfo.clear();
            throw new GaResponseException(e);
        }
    }

    /**
     * Never throws: on any failure it prints a line and returns an empty list, so an account gets
     * all of its properties or none.
     */
    private List<GAWebProperty> getWebProperties(String accountId) {
        List<GAWebProperty> gaWebPropertyList = new ArrayList<GAWebProperty>();

        try {
            Webproperties webproperties = m_analytics.management().webproperties().list(accountId).execute();

            List<Webproperty> propertyList = webproperties.getItems();

            Iterator<Webproperty> propertyItr = propertyList.iterator();

            while (propertyItr.hasNext()) {
                Webproperty property = new Webproperty();

                GAWebProperty gaProperty = new GAWebProperty();

                property = propertyItr.next();
                gaProperty.setName(property.getName());
                gaProperty.setId(property.getId());

                // Property and profile ids are passed together because profiles are listed under
                // both.
                gaProperty.setProfiles(getProfiles(accountId, gaProperty.getId()));

                gaWebPropertyList.add(gaProperty);
            }

        }  catch (Exception e) {
            System.err.println("No web properties found");
            gaWebPropertyList.clear();
        }

        return gaWebPropertyList;
    }

    /**
     * Same pattern as getWebProperties: any failure yields an empty list instead of a partial one.
     */
    private List<GAProfile> getProfiles(String accountId, String propertyId) {
        List<GAProfile> gaProfileList = new ArrayList<GAProfile>();

        try {
            Profiles profiles = m_analytics.management().profiles().list(accountId, propertyId).execute();

            List<Profile> profileList = profiles.getItems();

            Iterator<Profile> profileItr = profileList.iterator();

            while (profileItr.hasNext()) {
                Profile profile = new Profile();

                GAProfile gaProfile = new GAProfile();

                profile = profileItr.next();
                gaProfile.setName(profile.getName());
                gaProfile.setId(profile.getId());

                gaProfileList.add(gaProfile);
            }

        }  catch (Exception e) {
            System.err.println("No profiles/views found");
            gaProfileList.clear();
        }

        return gaProfileList;
    }
}
