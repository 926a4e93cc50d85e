/*
 * Serves POST clientEvent/getMessages, which returns queued client events for one session and
 * client. It first refreshes session activity for the shared key and records the client in
 * ActiveClientsCache. Any failure in that step is caught and logged, so it never blocks the fetch.
 * It then asks MessageProxy for messages and answers 200 with the list, or 204.
 */
package com.ralnoro.ci.services.common.messaging.controller;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.error.CIRestErrorHandler;
import com.ralnoro.ci.services.common.messaging.CIClientEventVO;
import com.ralnoro.ci.services.common.messaging.MessageProxy;
import com.ralnoro.ci.services.common.messaging.controller.args.MessageQueryArgs;
import com.ralnoro.ci.services.common.services.SessionActivityService;
import com.ralnoro.ci.services.common.session.ActiveClientsCache;
import com.ralnoro.ci.services.common.util.RunnableUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Controller
@RequestMapping("clientEvent")
public class CIClientEventController extends CIRestErrorHandler {

    /**
     * Runs only on a cache miss for a key. It reads the servlet request bound to the current
     * thread, so it must be called on the request thread. getSession(false) never creates an HTTP
     * session, so touch may receive null.
     */
    private class TouchTrigger extends CacheLoader<String, Boolean> {
        @Override
        public Boolean load(String sessionId) throws Exception {
            ServletRequestAttributes attr = (ServletRequestAttributes)
                    RequestContextHolder.currentRequestAttributes();
            HttpSession session = (null != attr && null != attr.getRequest()?attr.getRequest().getSession(false):null);
            svc.touch(sessionId, session);
            // The value is only a marker. While the entry exists, later gets for the same key skip
            // touch until ten minutes after the write.
            return Boolean.TRUE;
        }
    }
    // Touches a shared session at most once until its entry expires
    private final LoadingCache<String, Boolean> touched = CacheBuilder.newBuilder()
            .expireAfterWrite(10, TimeUnit.MINUTES)
            .build(new TouchTrigger());
    
    @Autowired
    private MessageProxy proxy;
    
    @Autowired
    private SessionActivityService svc;
    
    @RequestMapping(value = "getMessages", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getMessages(
            @RequestBody MessageQueryArgs messageArgs) throws Exception {
        
        try {
            // Without a ServiceContext the key is null. The touch is then skipped, but
            // updateClient still runs with a null shared key.
            String sharedKey = ServiceContext.isAvailable()?ServiceContext.get().getSharedKey():null;
            if(null != sharedKey) {
                // A LoadingCache get calls load only when the key is absent, so repeated polls
                // within the expiry window cost no touch.
                RunnableUtil.runIgnoringExceptions(getLogger(), RunnableUtil.wrap(() -> touched.get(sharedKey)));
            }
            RunnableUtil.runIgnoringExceptions(getLogger(), () -> {
                ActiveClientsCache.updateClient(
                        sharedKey, messageArgs.sessionId, messageArgs.clientId);
            });
        } catch (Throwable t) {
            // The stack trace is logged only at trace level; otherwise a one-line debug message is
            // written.
            if(this.getLogger().isTraceEnabled()) {
                getLogger().trace(
                    "Could not get shared context for session updates - " + messageArgs, t);
            } else {
                getLogger().debug(
                    "Could not get shared context for session updates - " + messageArgs);
            }
        }
        
        // Both a missing id and a null proxy result fall through to 204 No Content.
        if (messageArgs.sessionId != null && messageArgs.clientId != null) {
            getLogger().info("getMessages " + messageArgs);
            List<CIClientEventVO> proxyMessages = proxy.getMessages(
                    messageArgs.sessionId, messageArgs.clientId, messageArgs.clientStartTime);
            if (proxyMessages != null) {
                return new ResponseEntity<List<CIClientEventVO>>(proxyMessages, HttpStatus.OK);
            }
        }
        return new ResponseEntity<>(HttpStatus.NO_CONTENT);
    }
}
