package com.ralnoro.lasr.authorization.user;

import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.lasr.authorization.util.Util;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.session.RemoteSessionContextStateChangedListener;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.session.SessionContextStateChangedEvent;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.apache.log4j.Level;

/**
 * Holding pen for all objects that you may need in the HTTP Session and/or related thereto.
 * <p>
 * Concurrency Concerns:
 * This class assumes that we can do whatever we want without synchronization.
 * 
 * The key methods you probably care about are <code>getRemoteUser()/getLocalUser()</code>.
 */
public class UserAccess implements HttpSessionBindingListener {

    /**
     * Static accessor for this information, you supply the handle to the current HTTP Servlet Request object.
     */
    public static UserAccess getUserAccess(HttpServletRequest httpRequest) {
        UserAccess rval = getUserAccess(httpRequest.getSession());
        return rval;
    }

    /**
     * Static accessor for this information, you supply the handle to the current HTTP Session
     * that you have captured somewhere...
     */
    public static UserAccess getUserAccess(HttpSession httpSession) {
        // Lazily creates one UserAccess per HTTP session and stores it under MY_KEY; with no
        // synchronization two concurrent requests may each create one and the last setAttribute
        // wins.
        UserAccess rval = (UserAccess)httpSession.getAttribute(MY_KEY);
        
        if (rval==null) {
            rval = new UserAccess(httpSession);
            // Storing the object in the session triggers valueBound, which hooks the SAS session
            // listener.
            httpSession.setAttribute(MY_KEY, rval);
        }
        
        return rval;
    }    

    /**
     * Private accessor for the HTTP Session attribute "name"...
     */
    private static final String MY_KEY = UserAccess.class.getName();
    
    private HttpSession httpSession;
    private UserAccess(HttpSession httpSession) {
        this.httpSession = httpSession;
    }       
    
    
    
    /**
     * Determine whether a remote user context is stored in the HTTP Session.
     */
    public static boolean isRemoteUserInHttpSession(HttpSession httpSession) {
        // Uses the same attribute key as getRemoteUser, so this is true exactly when getRemoteUser
        // would return non-null.
        boolean rval = (httpSession.getAttribute("sasRemote.UserContext_s")!=null);
        return rval;
    }

    /**
     * Return a Remote handle of UserContextInterface... this is the handle that you would typically
     * use for sending the user object to a Remote interface.
     */
    public UserContextInterface getRemoteUser() {
        UserContextInterface rval = (UserContextInterface)this.httpSession.getAttribute("sasRemote.UserContext_s");
        return rval;
    }

    /**
     * Return the Remote Session handle... this is where a listener could be added that will
     * automatically delete the current HTTP Session.
     */
    public SessionContextInterface getRemoteSession() {
        SessionContextInterface rval = (SessionContextInterface)this.httpSession.getAttribute("com.ralnoro.services.session.remote.SessionContextInterface");
        return rval;
    }
    
    /**
     * Return a local handle of UserContextInterface... 
     * Do NOT use local Session handles in Remote interfaces; i.e., do NOT send this object
     * to Remote interfaces.
     */
    public UserContextInterface getLocalUser() {
        UserContextInterface rval = (UserContextInterface)this.httpSession.getAttribute("sasUserContext_s");
        return rval;
    }

    /**
     * Return a local Session handle... this is where a session listener could be added that will
     * automatically delete the current HTTP Session.
     */
    public SessionContextInterface getLocalSession() {
        SessionContextInterface rval = (SessionContextInterface)this.httpSession.getAttribute("com.ralnoro.services.session.SessionContextInterface");
        return rval;
    }
    
    /**
     * Access helper... returns information on the user's actions (i.e., capabilities) that have been
     * explicitly granted in the S/W Component.
     * <p>
     * Note that although not explicitly denoted by Exception, this method can throw (Runtime) IllegalStateException
     * for UNEXPECTED circumstances, such as the user should already be logged on but is not.  
     */
    public Capabilities getCapabilities() throws IllegalStateException {
        // Capabilities are computed on first use and cached for the life of this session object.
        if (capabilities==null) {
            UserContextInterface localUser = getLocalUser();
            // Without a local user there is nothing to query, so this is treated as a programming
            // error, not a normal state.
            if (localUser==null) {
                //The user should ALREADY be logged on
                throw new IllegalStateException("user not logged on");
            }
            try {
                capabilities = new Capabilities(localUser);
            }
            catch(RemoteException ex) {
                // Checked lookup failures are rethrown unchecked, so callers only see
                // IllegalStateException.
                throw new IllegalStateException("Unexpected failure",ex);
            } catch (ServiceException e) {
                throw new IllegalStateException("Unexpected failure",e);
            }
        }
        return capabilities;
    }
    private Capabilities capabilities;
    
    
    @Override
    public String toString() {
        String rval;
        try {
            // Prefers the local user; the remote user is reported only when no local user is
            // bound.
            if (getLocalUser()!=null) {
                rval = "local user: " + getLocalUser().getName();
            }
            else if (getRemoteUser()!=null) {
                rval = "remote user: " + getRemoteUser().getName();
            }
            else {
                //user should have been set before now
                rval = "ERROR: NO USER BOUND";
            }
        } catch (RemoteException e) {
            rval = "EXCEPTION: " + e;
            e.printStackTrace();
        }
        return rval;
    }
    
    /**
     * Returns an HTML-ish representation of this object, useful/intended for debugging
     */
    public String toStringVerboseHtmlFragment() {
        StringBuilder rval = new StringBuilder();
        
        rval.append("<p/>Information from UserAccess class:");
        rval.append("\n<table border=\"1\">");
        
        try {
            // Each getter may return null, so a missing user or session ends in a
            // NullPointerException, which these catch blocks do not handle.
            rval.append(Util.toHtmlRow("local user name",getLocalUser().getName()));
            rval.append(Util.toHtmlRow("remote user name",getRemoteUser().getName()));
            rval.append(Util.toHtmlRow("local session",getLocalSession().toString()));
            rval.append(Util.toHtmlRow("local user",getLocalUser().toString()));
            rval.append(Util.toHtmlRow("remote session",getRemoteSession().toString()));
            rval.append(Util.toHtmlRow("remote user",getRemoteUser().toString()));
                        
            rval.append(Util.toHtmlRow("user context locale", toString(getLocalUser().getLocale())));
            rval.append(Util.toHtmlRow("thread-local locale", toString(LocaleHolder.get())));

            rval.append(Util.toHtmlRow(" "));
            // May throw IllegalStateException when no one is logged on; that also escapes this
            // method.
            Capabilities capabilities = getCapabilities();
            rval.append(Util.toHtmlRow("CAPABILITIES",capabilities.toString()));
        }
        catch (RemoteException e) {
            rval.append("<br/>** UNEXPECTED EXCEPTION **<br/>").append(e);
            e.printStackTrace();
        }
        catch (ServiceException e) {
            rval.append("<br/>** UNEXPECTED EXCEPTION **<br/>").append(e);
        e.printStackTrace();
        }        
        
        rval.append("\n</table>");
        return rval.toString();
    }
    
    /**
     * Null locales print as "unknown locale" so the debug row is never blank.
     */
    private String toString(Locale locale) {
        if (null==locale) {
            return "unknown locale";
        } else {
            return locale.toString();
        }
    }

    public void valueBound(HttpSessionBindingEvent httpSessionBindingEvent) {
        Util.log(this, Level.INFO, "*\n*\n* valueBound: ", this, "\n*\n*");
        // The listener can only be attached when a local SAS session already exists at bind time;
        // otherwise the HTTP session is not tied to it.
        if (getLocalSession()!=null) {
            try {
                // The name is captured now from toString, so later log lines show the user as
                // bound at this moment.
                getLocalSession().setAttribute(new LocalSASSessionListener(this.toString()));
            } catch (RemoteException e) {
                Util.log(this, Level.INFO, "Unexpected exception", e);
            }      
        }
    }
    
    public void valueUnbound(HttpSessionBindingEvent httpSessionBindingEvent) {
        Util.log(this, Level.INFO, "*\n*\n* valueUnbound: ", this, "\n*\n*");
    }
    
    
    private class LocalSASSessionListener implements RemoteSessionContextStateChangedListener {
        private LocalSASSessionListener(String name) {
            this.name = name;
        }
        private String name;

        public void contextStateChanged(
                SessionContextStateChangedEvent event)
                throws RemoteException {
            Util.log(this, Level.INFO, "**to the log**", "--\n--\n-- ", this.name, " LocalSASSessionListener.contextStateChanged() INVOKED!  event: ", event, "\n--\nDESTROYING HttpSession now...\n--");
            
            // Ending the SAS session invalidates the HTTP session too, so the two lifetimes end
            // together.
            UserAccess.this.httpSession.invalidate();
        }
        
    }

    
}
