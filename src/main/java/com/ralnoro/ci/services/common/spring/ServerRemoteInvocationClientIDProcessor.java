/*
 * Server-side invocation processor that reads the caller-identity attributes set by
 * ClientRemoteInvocationClientIDProcessor and puts them into the session holders: client id with
 * its UI type, Java client type, and client IP. Where the id or IP attribute is missing, it falls
 * back to the current servlet request's headers. finish clears all four holders it fills, so
 * process and finish must be paired around each invocation to keep these values from outliving it.
 */
package com.ralnoro.ci.services.common.spring;

import com.ralnoro.ci.services.common.session.UIClientTypeHolder;
import com.ralnoro.ci.services.common.session.UIClientTypes;
import com.ralnoro.ci.services.common.session.UniqueClientIDHolder;
import com.ralnoro.ci.services.common.session.UniqueClientIPHolder;
import com.ralnoro.ci.services.common.session.UniqueClientTypeHolder;
import com.ralnoro.ci.services.common.session.UniqueJavaClientID;
import com.ralnoro.svcs.remoting.RemoteInvocationProcessor;

import javax.servlet.http.HttpServletRequest;

import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class ServerRemoteInvocationClientIDProcessor implements RemoteInvocationProcessor {

    public void finish(RemoteInvocation ri) {
        UniqueClientIDHolder.clear();
        UIClientTypeHolder.clear();
        UniqueClientTypeHolder.clear();
        UniqueClientIPHolder.clear();
    }

    public void process(RemoteInvocation ri) {
        String flexContext = (String) ri.getAttribute("sas.ci.flexClientAttribute");
        String html5Context = (String) ri.getAttribute("sas.ci.html5ClientAttribute");
        // A Flex id wins over an HTML5 id when both are present. Only these two cases set the UI
        // client type; the header fallback sets the id alone.
        if (flexContext != null) {
            UniqueClientIDHolder.set(flexContext);
            UIClientTypeHolder.set(UIClientTypes.FLEX);
        } else if (html5Context != null) {
            UniqueClientIDHolder.set(html5Context);
            UIClientTypeHolder.set(UIClientTypes.HTML);
        }
        else {
            //fallback if there is no client ID set, use the clientId request header
            if (RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes) {
                ServletRequestAttributes sra = (ServletRequestAttributes)RequestContextHolder.getRequestAttributes();
                if (sra != null) {
                    HttpServletRequest request = sra.getRequest();
                    if (request != null) {
                        String val = request.getHeader("clientId");
                        if (val != null) {
                            UniqueClientIDHolder.set(val);
                        }
                    }
                }                   
            }
        }
        
        String chClientIDString = (String) ri.getAttribute("sas.ci.javaClientTypeAttribute");
        if (chClientIDString != null) {
            try {
                // If valueOf throws, the failure is ignored and the Java client type stays unset.
                UniqueJavaClientID cid = UniqueJavaClientID.valueOf(chClientIDString);
                UniqueClientTypeHolder.set(cid);
            } catch (Throwable t) {
                
            }
        }
        
        String clientIP = (String) ri.getAttribute("sas.ci.uiClientIPAttribute");
        // Fallback for invocations that arrive without the client's IP attribute. As on the client
        // side, the forwarded header takes precedence over the socket address.
        if (clientIP == null) {
            //fallback if there is no client IP set when the request came in  
        	ServletRequestAttributes sra = null; 
            if (RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes) {
               sra = (ServletRequestAttributes)RequestContextHolder.getRequestAttributes();
                if (null != sra) {
                    HttpServletRequest request = sra.getRequest();
                    clientIP = request.getHeader("X-FORWARDED-FOR");
                	if (clientIP == null) {
                		clientIP = request.getRemoteAddr();
                	}
                    
                }
            }     
        }
        if (clientIP != null) {
            UniqueClientIPHolder.set(clientIP);
        }

    }

}
