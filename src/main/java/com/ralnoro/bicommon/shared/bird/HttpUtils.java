/*
 * Makes one blocking HTTP call with HttpURLConnection and wraps the outcome in a RequestResponse.
 * It sets cookie, authorization and content headers and writes the optional body as UTF-8. On a
 * status below 400 it reads the response text and collects the Set-Cookie pairs and the
 * authentication-token header. A status of 400 or more is returned with only an error message, and
 * an IOException becomes a 500 result. The connection is disconnected on every path, and two
 * helpers URL-encode and URL-decode strings.
 */
package com.ralnoro.bicommon.shared.bird;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.springframework.http.HttpStatus;

public class HttpUtils {

    /**
     * Passes preserveNewLines as false, so the lines of the response are joined with no separator.
     */
    public static RequestResponse invokeHttp(String urlString, String requestMethod, String cookie, String authString, String contentType, String body) {
        return invokeHttp(urlString, requestMethod, cookie, authString, contentType, body, false);
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value="DM_DEFAULT_ENCODING",justification="Default encoding is fine")
    public static RequestResponse invokeHttp(String urlString, String requestMethod, String cookie, String authString, String contentType, String body, boolean preserveNewLines) {
        System.out.println("Invoking " + urlString);
        HttpURLConnection httpURLConnection = null;
        try {
            //create connection
            URL url = new URL(urlString);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod(requestMethod);
            // Output is enabled on every request, even when no body is sent.
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);

            //set any request properties
            if (cookie != null) {
                httpURLConnection.setRequestProperty("Cookie", cookie);
            }
            
            if (authString != null) {
            	// The auth string is sent after a fixed scheme word in the Authorization header.
            	httpURLConnection.setRequestProperty("Authorization", "SASRest "+authString);
            }

            httpURLConnection.setRequestProperty("Content-Type", contentType);

            //set the length of the content if supplying it
            if (body != null) {
                httpURLConnection.setRequestProperty("Content-Length", String.valueOf(body.length()));
            }

            // follow redirects
            httpURLConnection.setInstanceFollowRedirects(true);

            httpURLConnection.connect();

            // write the body of the request to the connection
            if (body != null) {
                OutputStream os = httpURLConnection.getOutputStream();
                os.write(body.toString().getBytes("UTF-8"));
                os.flush();
                os.close();
            }

            //get the response status code and response body
            int responseCode = httpURLConnection.getResponseCode();
            StringBuffer responseMsg = new StringBuffer("");

            // if the request is successful, return a success with the body of the response
            if (responseCode < 400) {
                BufferedReader in = new BufferedReader(new InputStreamReader( httpURLConnection.getInputStream()));
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    responseMsg.append(inputLine);
                    // A "\n" is added after every line, including the last one.
                    if (preserveNewLines) {
                        responseMsg.append("\n");
                    }
                }
                in.close();

                // capture the cookies and the authentication token from the response headers
                String headerName = null;
                String headerField = null;
                String responseCookie = null;
                // Read once before the loop; it is null when the header is absent.
                String respAuthToken = httpURLConnection.getHeaderField("sas_authentication_token");
                // Header index 0 is the status line, whose key is null, so starting there would
                // end the loop at once. The loop stops at the first null key.
                for (int i = 1; (headerName = httpURLConnection.getHeaderFieldKey(i)) != null; i++) {
                    if (headerName.equalsIgnoreCase("Set-Cookie")) {
                        headerField = httpURLConnection.getHeaderField(i);
                        if (headerField != null) {
                            // Keeps only the name=value part before the first ";". For example,
                            // "a=1; Path=/" and "b=2" combine into "a=1;b=2".
                            int end = headerField.indexOf(";");
                            String currentcookie = null;
                            if (end > -1) {
                                currentcookie = headerField.substring(0, end);
                            } else {
                                currentcookie = headerField;
                            }
                            if (responseCookie == null) {
                                responseCookie = currentcookie;
                            } else {
                                responseCookie = responseCookie + ";"+ currentcookie;
                            }
                        }
                    }
                }
                return new RequestResponse(responseCode, responseMsg.toString(), responseCookie, respAuthToken);
            //if the response is >= 400, the request failed - log this and return an error message
            } else {
            	String debugString = "";
            	// The request body is logged only when it does not contain "password" in any
            	// letter case.
            	if (body != null && body.toLowerCase().indexOf("password") < 0) {
            		debugString = body;
            	}
            	if (responseCode < 500) {
            		System.out.println(responseCode + " - Error invoking url " + urlString + "... "+debugString);
            	} else {
            		System.out.println(responseCode + " - Error invoking url " + urlString + "..."+debugString);
            	}
                // A failed call carries the status code and a message naming the URL, with a null
                // cookie and a null token.
                return new RequestResponse(responseCode,  responseCode + " - Error invoking url " + urlString, null, null);
            }

            //catch the exception, print it and return an error
        } catch (IOException ex) {
            ex.printStackTrace();
            System.out.println("Error processing url " + urlString);
            // Only IOException is caught here, including a malformed URL. Runtime exceptions
            // propagate to the caller after the finally block disconnects.
            return new RequestResponse(HttpStatus.INTERNAL_SERVER_ERROR.value(), ex.toString(), null, null);
            // finally, clean up the connection
        } finally {
            try {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception e) {
                System.out.println();
            }
        }
    }

    /**
     * URLEncoder turns a space into "+", and that is then rewritten to "%20", so "a b" becomes
     * "a%20b". A literal "+" in the input is already encoded as "%2B" and is not affected. On
     * failure the original string is returned.
     */
    public static String encodeUtf8(String originalString) {
        String encodedString = originalString;
        try {
            encodedString = URLEncoder.encode(originalString, "UTF-8").replaceAll("\\+","%20");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error encoding string - " + originalString);
        }
        return encodedString;
    }

    /**
     * Decodes "+" as a space and %XX sequences as UTF-8. If decoding fails, the input is returned
     * unchanged.
     */
    public static String decodeUtf8(String originalString) {
        String decodedString = originalString;
        try {
            decodedString = URLDecoder.decode(originalString, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error decoding string - " + originalString);
        }
        return decodedString;
    }
}
