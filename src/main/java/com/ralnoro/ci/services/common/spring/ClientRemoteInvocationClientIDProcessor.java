/*
 * Client-side invocation processor that stamps each outgoing RemoteInvocation with who is calling:
 * a Flex client id, an HTML5 clientId header, a Java client type from UniqueClientTypeHolder, and
 * the caller's IP address. Each attribute is filled only when it is absent, and each lookup stands
 * alone, so any of them may end up unset. The attribute keys must match the ones
 * ServerRemoteInvocationClientIDProcessor reads on the receiving side, where the values are copied
 * into the session holders.
 */
package com.ralnoro.ci.services.common.spring;

import com.ralnoro.ci.services.common.session.UniqueClientTypeHolder;
import com.ralnoro.ci.services.common.session.UniqueJavaClientID;
import com.ralnoro.svcs.remoting.RemoteInvocationProcessor;

import flex.messaging.FlexContext;
import flex.messaging.client.FlexClient;

import javax.servlet.http.HttpServletRequest;

import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class ClientRemoteInvocationClientIDProcessor implements RemoteInvocationProcessor {

    public void finish(RemoteInvocation ri) {
    }

    public void process(RemoteInvocation ri) {
        //This logic is for a flex client       
        if (null == ri.getAttribute("sas.ci.flexClientAttribute")) {
            try {
                // Any Throwable from the Flex lookup is swallowed, so a failure here stops neither
                // the other attributes nor the call.
                FlexClient fc = FlexContext.getFlexClient();
                if (null != fc) {
                    String cltId = fc.getId(); 
                    ri.addAttribute("sas.ci.flexClientAttribute", cltId);
                }
            } catch (Throwable t1) {
            }           
        }

        //this logic is for an HTML5 client.
        if (null == ri.getAttribute("sas.ci.html5ClientAttribute")) {
            try {
                // Only a servlet-bound request is read. The header value is sent as it arrives,
                // without checking its format.
                if (RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes) {
                    ServletRequestAttributes sra = (ServletRequestAttributes)RequestContextHolder.getRequestAttributes();
                    if (sra != null) {
                        HttpServletRequest request = sra.getRequest();
                        if (request != null) {
                            String val = request.getHeader("clientId");
                            if (val != null) {
                                ri.addAttribute("sas.ci.html5ClientAttribute", val);
                            }
                        }
                    }                   
                }               
            } catch (Throwable t1) {
            }           
        }
        
        //this logic is for a Java client
        if (null == ri.getAttribute("sas.ci.javaClientTypeAttribute")) {
            // Sent as the id's string form. The server side rebuilds it with
            // UniqueJavaClientID.valueOf and ignores a string it cannot parse, so toString and
            // valueOf must stay in step.
            UniqueJavaClientID cid = UniqueClientTypeHolder.get();
            if (null != cid){
                ri.addAttribute("sas.ci.javaClientTypeAttribute", cid.toString());
            }
        }
        
        //client IP: from the servlet request, else from the flex request
        if (null == ri.getAttribute("sas.ci.uiClientIPAttribute")) {
        	String clientIP = null;
        	try {
                if (RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes) {
                    ServletRequestAttributes sra = (ServletRequestAttributes)RequestContextHolder.getRequestAttributes();
                    if (sra != null) {
                        HttpServletRequest request = sra.getRequest();
                        if (request != null) { 
                        	// The forwarded header is preferred over the socket address, so a
                        	// caller behind a proxy is recorded by its forwarded value. The header
                        	// is taken whole, so a chain such as "a, b" is sent as one string.
                        	clientIP = request.getHeader("X-FORWARDED-FOR");
                        	if (clientIP == null ) {
                        		clientIP = request.getRemoteAddr();
                        	}
                        }
                    }                   
                }            	
        	} catch (Throwable t) {
        	}
            
            // Falls back to the Flex HTTP request when the servlet route gave nothing. This lookup
            // sits outside the try block, so an exception from it reaches the caller of process.
            if (clientIP == null) {
            	HttpServletRequest request = FlexContext.getHttpRequest();
                if (null != request) { 
                	clientIP = request.getHeader("X-FORWARDED-FOR");
                	if (clientIP == null ) {
                		clientIP = request.getRemoteAddr();
                	}
                }

            }

            if (null != clientIP){
                ri.addAttribute("sas.ci.uiClientIPAttribute", clientIP);
            }
        }
        
    }

}
