package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;

/** Creates a connection to a SAS SPDS server
*/

public class SASSPDSConnectPanel extends LibraryDetailsPanel
{
	// Should create constructor based on parameters. However constructor with
	// one parameter is a problem when instantiating from within a java bean because
	// the designer will assume that the first parameter is the container for the bean.
	// As a result, a constructor with no paramters was created.
    public SASSPDSConnectPanel(boolean fBorder)
    {
        this();
    }

	// the constructor cannot have any paramters, see comments above.
    public SASSPDSConnectPanel()
    {
        // Uses "HOST" and "SERV" as the two labels; the second field is hidden later, once host
        // and port have been joined.
        super(
        		"SASSPDS",	// indicating to connect to a libref of this type
					"HOST",
                    "SERV",

                    "", 					// second label
                    true					// flag for the second label
            		);

    }

    /**
     * Only the load direction (fToModel false) is handled; saving back to the model does nothing
     * here and still returns true.
     */
    public boolean doDataExchange(boolean fToModel) throws RemoteException, MdException
    {
        if ( fToModel == false )
        {
            // Call the overriden implementation to get the base class to provide its functionality
            // pull the library information into the panel fields.
        	//
        	// Since this is a SASSPDS connection, host and port are joined with a DOT
        	// into the first textfield and the second textfield/label is hidden.

			super.doDataExchange(false);

			// Double quotes are stripped from both values before joining, so the combined text
			// holds none, e.g. "h" and "5" become h.5.
			String host = m_textField1.getText().replaceAll("\"","");
			String port = m_textField2.getText().replaceAll("\"","");
			m_textField1.setText(host+"."+port);
			// The port field and its label are hidden because the port now sits in the first field
			// after the dot.
			m_labelText2.setVisible(false);
			m_textField2.setVisible(false);
        }

        return true;

    }

}
