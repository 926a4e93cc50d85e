package com.ralnoro.analytics.crm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.rmi.RemoteException;

import org.springframework.context.ApplicationContext;

/**
 * Resolves the bean used in web service operations.
 */
public abstract class WebInterfaceFactory<T> {
    /** Bean factory. **/
    private final ApplicationContext _context;
    /** Bean name. **/
    private final String factoryName;
    /** Reference to the web interface implementation. **/
    protected T busInterfaceImpl = null;

    
    /**
     * Constructor.
     * 
     * @param name - The name of the Spring bean.
     * @param context - Our Spring application context.
     */
    protected WebInterfaceFactory(String name, ApplicationContext context) {
        factoryName = name;
        _context = context;
    }
    
    
    /**
     *  Resolves the bean reference. We cache the reference so we
     *  only do this once.
     *  
     * @return The reference to the business support interface.
     * @throws ApplicationException When failure locating the bean.
     * @throws RemoteException Declared for RPC errors.
     */
    @SuppressWarnings("unchecked")
    public T getBusinessInterfaceImpl() throws ApplicationException, RemoteException {
        // The bean is looked up on first use and cached; a failed lookup leaves the cache null, so
        // the next call tries again. There is no synchronization, so two threads may both look it
        // up.
        if (busInterfaceImpl == null) {
            try {
                // The cast is unchecked; a bean of the wrong type fails with ClassCastException
                // only where the caller uses the result, not here.
                busInterfaceImpl = (T) _context.getBean(factoryName);
            } catch (Exception e) {
                throw new ApplicationException("Failure locating the bean.", e);
            }
        } 
        return busInterfaceImpl;
    }

    
    /** 
     * Resolves the business proxy needed process the WebService operation. Publicly 
     * visible.
     * 
     * @return The proxy object to be invoked.
     * @throws ApplicationException Thrown if unable to locate interface.
     * @throws RemoteException Thrown for RPC errors.
     **/
    public T getProxy() throws ApplicationException, RemoteException {
        // Returns the same cached instance as getBusinessInterfaceImpl, so clearCache also affects
        // proxies obtained afterwards.
        return getBusinessInterfaceImpl();
    }
    
    
    /** 
     * clear the cached bean reference.
     */
    public void clearCache() {
        // The next call to getBusinessInterfaceImpl looks the bean up again in the context.
        busInterfaceImpl = null;
    }
    
    
}
