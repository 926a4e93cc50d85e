/*
 * Hands out InboundAssetsInterface implementations from one lazily created, shared factory. Each
 * request first asks the web application for an implementation and uses it when it is not null.
 * Otherwise it sets the factory name and falls back to the inherited lookup, passing along the
 * caller's context overrides. The one-argument overload routes through the two-argument one with
 * no overrides.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Sets up the correct connection to the InboundAssets interface
 *
 */
public class InboundAssetsFactory
    extends BusinessInterfaceFactory
{
            
        /**
         * Stays null until the first getInstance call; because the constructor is private,
         * getInstance is the only way to obtain the factory.
         */
        private static InboundAssetsFactory _singleton = null;

        /**
         * Private constructor for the singleton.
         */
        private InboundAssetsFactory( )
        {
                super();
        }

        /**
         * Returns the singleton instance, creating it on first use.
         */
        public static synchronized InboundAssetsFactory getInstance( )
        {
                // Running this check under the class lock keeps two concurrent first calls from
                // creating two factories.
                if(_singleton == null)
                {
                        _singleton = new InboundAssetsFactory();
                }
                return(_singleton);
        }

        @Override
        public synchronized InboundAssetsInterface getBusinessInterfaceImpl(
                MAUser maUser 
            )
            throws 
                ApplicationException, RemoteException
        {
            return getBusinessInterfaceImpl(maUser, null);
        }


        /**
         * @see com.ralnoro.analytics.crm.client.BusinessInterfaceFactory#getBusinessInterfaceImpl( com.ralnoro.analytics.crm.security.client.MAUser, java.util.Hashtable )
         */
        @Override
        public synchronized InboundAssetsInterface getBusinessInterfaceImpl(
                MAUser maUser, 
                @SuppressWarnings({ "rawtypes" }) Hashtable contextOverrides                 
            )
            throws 
                ApplicationException, RemoteException
        {
            // When this result is not null it is cast and returned, so maUser and contextOverrides
            // play no part in that path.
            Object resultFromWebApp = super.getBusinessInterfaceFromWebApp("getInboundAssets");
            if(resultFromWebApp==null)
            {
                _factoryName="InboundAssetsFactory";            // set factoryName for super.getBusinessInterfaceImpl
                return (InboundAssetsInterface) super.getBusinessInterfaceImpl(maUser, contextOverrides);
            }
            else
            {
                return(InboundAssetsInterface) resultFromWebApp;
            }
        }

}
