/* Stand-in for RemoteInvocationProcessor: the platform remoting's invocation processor contract (outside code that no registry serves). */
package com.ralnoro.svcs.remoting;

import org.springframework.remoting.support.RemoteInvocation;

/** Adds to a remote invocation before it is sent, and tidies up after it returns. */
public interface RemoteInvocationProcessor {

    void process(RemoteInvocation invocation);

    void finish(RemoteInvocation invocation);
}
