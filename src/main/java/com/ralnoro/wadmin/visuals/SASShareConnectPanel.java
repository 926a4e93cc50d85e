package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SASClientConnection;

import java.rmi.RemoteException;

/** Creates a connection to a SAS Share server
*/

public class SASShareConnectPanel extends LibraryDetailsPanel
{
    public SASShareConnectPanel()
    {
        super("SASShare",			// indicating to connect to a libref of this type
												// value that should be in the combo box initially

                    "LIBREF",						// first label
                    "SERVER",

                    "", 					// second label
                    false					// flag to set label2 as empty. used for combo box

                    );

    }
    public SASShareConnectPanel(boolean fBorder)
    {
        this();
    }

    /**
     * Only the load direction is handled; the panel never writes back to the library here.
     */
    public boolean doDataExchange(boolean fToModel) throws RemoteException, MdException
    {
        if ( fToModel == false )
        {
			// pull the data out to the widgets.
           m_textField1.setText(m_library.getLibref());
		   // The server field stays empty when the library has no connection or the connection has
		   // no source component.
		   String serverName = "";
		   SASClientConnection sasCC = m_library.getLibraryConnection();
		   if ( sasCC != null )
		   {
               DeployedComponent oServer = sasCC.getSource();
               if ( oServer != null )
               	serverName = oServer.getName();
		   }

           m_textField2.setText(serverName);
        }

        return true;

    }

}
