/*
 * Builds DesignServer and RepositoryServer clients as dynamic proxies whose calls are forwarded by
 * reflection to a single DesignServerWebservice instance. The constructor indexes the web
 * service's declared methods by name. Each proxy's handler logs the call at trace level and
 * handles release locally. For DesignServer, the handler prepends the bound repository name to the
 * arguments. invokeService then looks up the same-named service method, runs it inside a log4j NDC
 * entry, and turns service faults into DesignServerException.
 */
package com.ralnoro.rtdm.designserver.client.implementation;

import com.ralnoro.rtdm.designserver.DesignServer;
import com.ralnoro.rtdm.designserver.DesignServerException;
import com.ralnoro.rtdm.designserver.DesignServerFactory;
import com.ralnoro.rtdm.designserver.RepositoryServer;
import com.ralnoro.rtdm.designserver.ws.DesignServerWebservice;
import com.ralnoro.rtdm.designserver.ws.FaultMessagesHolder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.NDC;

/**
 * This is an implementation of {@link DesignServerFactory} which takes an
 * instance of the web services implementation of Design Server and forwards
 * invocations to it.
 */
public class DesignServerDelegatingFactory
        implements
            DesignServerFactory {
    /**
     * Creates a new DesignServerDelegatingFactory.
     *
     * @param service
     *            the Design Server web service to which to delegate all calls.
     */
    public DesignServerDelegatingFactory(final DesignServerWebservice service) {
        // Field initializers run before this body, so _methods is already filled when the loop
        // reads it.
        _service = service;
        for (final Method method : _methods) {
            _methodMap.put(method.getName(), method);
        }
    }

    @Override
    public DesignServer getDesignServer(final String repositoryName)
            throws DesignServerException {
        if (_logger.isTraceEnabled()) {
            _logger.trace("Creating DesignServer for repository:"
                + repositoryName);
        }
        // A new proxy is made for each call, capturing repositoryName. All proxies share this
        // factory's service and method map.
        return (DesignServer)Proxy.newProxyInstance(DesignServer.class
            .getClassLoader(), new Class[]{DesignServer.class},
            new InvocationHandler() {
                @Override
                public Object invoke(final Object proxy, final Method method,
                        final Object[] args) throws Throwable {
                    if (_logger.isTraceEnabled()) {
                        final StringBuilder sb = new StringBuilder();
                        sb.append("Invoking method: ");
                        sb.append(method.getName());
                        sb.append(" on DesignServer repository:");
                        sb.append(repositoryName);
                        sb.append(" Parameters:");
                        // Proxy passes null args for methods with no parameters, so this branch
                        // logs "void" instead of iterating.
                        if (args == null) {
                            sb.append("void");
                        } else {
                            for (final Object o : args) {
                                sb.append(' ');
                                sb.append(o == null ? "null" : o.toString());
                            }
                        }
                        _logger.trace(sb.toString());
                    }
                    // Matched by name, so release never reaches the service, and it needs no
                    // counterpart in DesignServerWebservice.
                    if (method.getName().equals("release")) {
                        // Just return because this particular design server implementation
                        // will not be dependent on release.
                        return null;
                    }
                    // The web service methods take the repository name as first argument.
                    final Object[] newArgs = newArgs(args, 1);
                    try {
                        // Slot 0 was left empty by newArgs(args, 1) for this name. For example,
                        // getFlow("f") becomes the service call getFlow(repositoryName, "f").
                        newArgs[0] = repositoryName;
                        // Pushes the repository onto the log4j nested diagnostic context;
                        // invokeService then pushes the method name, so log lines during the call
                        // carry both. The finally block pops it even when the call throws, keeping
                        // the per-thread stack balanced.
                        NDC.push(repositoryName);
                        return invokeService(method, newArgs);
                    } finally {
                        NDC.pop();
                    }
                }
            });
    }

    @Override
    public RepositoryServer getRepositoryServer() throws DesignServerException {
        if (_logger.isTraceEnabled()) {
            _logger.trace("Creating RepositoryServer");
        }
        // The RepositoryServer proxy forwards calls without adding a repository argument.
        return (RepositoryServer)Proxy.newProxyInstance(RepositoryServer.class
            .getClassLoader(), new Class[]{RepositoryServer.class},
            new InvocationHandler() {
                @Override
                public Object invoke(final Object proxy, final Method method,
                        final Object[] args) throws Throwable {
                    if (_logger.isTraceEnabled()) {
                        final StringBuilder sb = new StringBuilder();
                        sb.append("Invoking method: ");
                        sb.append(method.getName());
                        sb.append(" on RepositoryServer with parameters:");
                        if (args == null) {
                            sb.append("void");
                        } else {
                            for (final Object o : args) {
                                sb.append(' ');
                                sb.append(o == null ? "null" : o.toString());
                            }
                        }
                        _logger.trace(sb.toString());
                    }
                    if (method.getName().equals("release")) {
                        // Just return because this particular design server implementation
                        // will not be dependent on release.
                        return null;
                    }
                    // Arguments pass through unchanged. For getRepositoryNames they are null,
                    // which Method.invoke accepts for a method with no parameters.
                    return invokeService(method, args);
                }
            });
    }

    @Override
    public void release() {
        // Web services implementation is not dependent on release.
    }

    /**
     * Copies args into a new array that is shift slots longer, leaving the first shift slots null.
     * For example, args [a, b] with shift 1 gives [null, a, b], and null args with shift 1 give
     * [null].
     */
    private Object[] newArgs(final Object[] args, final int shift) {
        final int length = (args == null ? shift : args.length + shift);
        final Object[] retVal = new Object[length];
        for (int i = 0; i < length - shift; i++) {
            retVal[i + shift] = args[i];
        }

        return retVal;
    }

    private Object invokeService(final Method method, final Object[] args)
            throws Throwable {
        // Lookup is by name only, so the argument count and types must fit the service method, or
        // invoke throws IllegalArgumentException.
        final Method newMethod = _methodMap.get(method.getName());
        if (newMethod == null) {
            throw new NoSuchMethodException(method.getName());
        }
        // Stacked above any repository entry the caller pushed. The finally block below pops only
        // this method-name entry.
        NDC.push(method.getName());
        try {
            return newMethod.invoke(_service, args);
        } catch (final InvocationTargetException e) {
            // Reflection wraps whatever the service method threw; it is unwrapped here so callers
            // see the service's own exception rather than InvocationTargetException.
            final Throwable t = e.getTargetException();
            if (t instanceof FaultMessagesHolder) {
                final FaultMessagesHolder f = (FaultMessagesHolder)t;
                final StringBuilder sb = new StringBuilder();
                sb.append("Received fault messages:");
                for (final String s : f.getFaultMessagesType()
                    .getFaultMessages()) {
                    sb.append('\n');
                    sb.append(s);
                }
                _logger.error(sb.toString());
                // Every fault message is logged, but only the first becomes the exception message.
                // For example, faults ["bad flow", "x"] produce DesignServerException("bad flow"),
                // and an empty list produces "Design Server Fault". The original fault is kept as
                // the cause.
                if (f.getFaultMessagesType().getFaultMessages().size() > 0) {
                    throw new DesignServerException(f.getFaultMessagesType()
                        .getFaultMessages().get(0), t);
                } else {
                    throw new DesignServerException("Design Server Fault", t);
                }
            }
            // Exceptions other than faults are rethrown unwrapped.
            throw t;
        } finally {
            NDC.pop();
        }
    }

    private final DesignServerWebservice _service;
    /**
     * getDeclaredMethods returns only methods declared on DesignServerWebservice itself, not those
     * it inherits.
     */
    private final Method[] _methods = DesignServerWebservice.class
        .getDeclaredMethods();
    /**
     * Keyed by name alone. When two declared methods share a name, the one put last by the
     * constructor loop is the one kept.
     */
    private final Map<String, Method> _methodMap = new HashMap<String, Method>();

    private static final Logger _logger = Logger
        .getLogger(DesignServerDelegatingFactory.class);
}
