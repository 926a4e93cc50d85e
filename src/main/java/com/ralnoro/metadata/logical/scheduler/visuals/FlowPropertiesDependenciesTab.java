/*
 * Shows a deployed flow's dependency table on a property tab. The constructor calls initialize,
 * which gets the flow's scheduling server and connects it when the flow has time events and it is
 * not yet connected. It then builds a FlowTablePanel from the flow's info; any failure leaves the
 * panel null and records a message, and the constructor turns that message into a
 * SchedulerException. Later, setDataChanged(true) refreshes the table, first re-reading the flow
 * from the server if the parent was cancelled. saveSettingsAndCleanUp closes the connection only
 * if this tab opened it.
 */
package com.ralnoro.metadata.logical.scheduler.visuals;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.visuals.swing.FlowTablePanel;
import com.ralnoro.scheduler.visuals.swing.MessageUtil;
import com.ralnoro.workspace.WAPropertyTab;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * This is the tab that lists all the dependencies for a flow.
 */
public class FlowPropertiesDependenciesTab extends WAPropertyTab 
{
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by all instances; supplies the titles and message text used below.
	 */
	private static final ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(FlowPropertiesDependenciesTab.class);
	private FlowTablePanel m_pnlFlowTablePanel;
	private Frame m_frame; 
	private DeployedFlow m_flow;
    /**
     * Holds the reason initialize failed; each catch branch overwrites it.
     */
    private String m_message = "";
    /**
     * Set to true by onParentCancel and to false by onParentOK; tells setDataChanged whether to
     * call refresh on the flow before reading its info again.
     */
    private boolean m_readFromServer = false;
    // did this tab open the connection to the scheduling server?
    private boolean m_madeConnection = false;
    /**
     * The flow's scheduling server, fetched again in initialize and in setDataChanged; cleanup
     * closes it only when m_madeConnection is set.
     */
    private Scheduler m_scheduler;

    /**
     * Instantiate this tab.
     * @param frame the frame that contains this tab
     * @param flow the flow
     * @throws SchedulerException
     */
    public FlowPropertiesDependenciesTab(Frame frame, DeployedFlow flow) throws SchedulerException
    {
    	m_frame = frame;
    	m_flow = flow;
        
	    setHelpProduct("shared");
        setHelpTopic("depend_tab");
        
        // Must run before the null check below, since it is the only place the constructor builds
        // the panel.
        initialize();
        
        // A null panel means initialize caught an exception, so the tab has nothing to show and
        // construction fails.
        if (m_pnlFlowTablePanel != null)
        {
	        layOutWidgets();
        }
        else
        {
        	String message = null;
        	// With a message recorded by initialize, the formatted key is used and the reason is
        	// substituted into it; the plain key covers a null message.
        	if(m_message == null)
        	{
        		message = m_bundle.getString("FlowPropertiesDependenciesTab.unableTocreateTableview.txt");
        	}
        	else
        	{
        		message = MetaUtilities.messageString(m_bundle.getString("FlowPropertiesDependenciesTab.unableTocreateTableview.fmt"), m_message);
        	}
        	// The key and argument array go along with the text, so the exception carries the same
        	// message id and argument as the formatted text.
        	throw new SchedulerException(message,FlowPropertiesDependenciesTab.class,"FlowPropertiesDependenciesTab.unableTocreateTableview.fmt",new Object[]{m_message});
        }
    }
    
    public void saveSettingsAndCleanUp()
    {
        super.saveSettingsAndCleanUp();
        // The panel cleans up before the reference is dropped; it is non-null here because
        // construction fails without it.
        m_pnlFlowTablePanel.saveSettingsAndCleanUp();
        m_pnlFlowTablePanel = null;
        m_frame = null;
        m_flow = null;
        m_message = null;
        
        // Only a connection made by this tab, in initialize or setDataChanged, is closed; one that
        // was already open is left open.
        if (m_madeConnection && m_scheduler != null)
        {
        	m_scheduler.closeConnection();
        }
    }

    public void initialize()
    {
        try
        {
        	m_scheduler = m_flow.getSchedulingServer();
        	// A connection is attempted only for a flow with time events; otherwise the table is
        	// built from the info without connecting.
        	if (m_flow.areTimeEvents() && !m_scheduler.isConnected())
        	{
        		// PromptUtilities lets the scheduler ask for a login through Swing dialogs. A
        		// return of 1 counts as connected; any other value shows a warning, and the table
        		// is still built below.
        		int connected = m_scheduler.makeConnection(new PromptUtilities());
            	if (connected == 1)
            	{
            		m_madeConnection = true;
            	}
            	else
            	{
            		MessageUtil.displayMessage(m_frame, //
        				m_bundle.getString("FlowPropertiesDependenciesTab.UnableToConnectToScheduler.txt"), //
        				m_bundle.getString("FlowPropertiesDependenciesTab.Title.txt"), JOptionPane.WARNING_MESSAGE);
            	}
        	}

            // Reached even after a failed connection, so the table may still be shown.
            FlowInfo info = m_flow.getInfo();
            m_pnlFlowTablePanel = new FlowTablePanel(info);
        }
        catch (SchedulerException e)
        {
            m_pnlFlowTablePanel = null;
            m_message = e.getLocalizedMessage();
        }
        catch (MdException e)
        {
            m_pnlFlowTablePanel = null;
            m_message = e.getLocalizedMessage();
        }
        catch (RemoteException e)
        {
            m_pnlFlowTablePanel = null;
            m_message = e.getLocalizedMessage();
        }
        catch (NullPointerException e)
        {
            m_pnlFlowTablePanel = null;
            e.printStackTrace();
            m_message = m_bundle.getString("FlowPropertiesDependenciesTab.UnableToReadFlowInformation.txt");
        }
        catch (RuntimeException e)
        {
            m_pnlFlowTablePanel = null;
            e.printStackTrace();
            m_message = e.getLocalizedMessage();
			// A runtime exception with no localized message falls back to toString, so the
			// constructor still has text to show.
			if (m_message == null)
			{
				m_message = e.toString();
			}
        }
    }

    private void layOutWidgets()
    {
        // Cell 0,0 spanning 7 by 10; weights of 100 give the table all extra space, fill BOTH
        // stretches it both ways, and only a 15 pixel top inset is kept.
        GridBagConstraints table_gbc = new GridBagConstraints(0, 0 /*x, y*/,
                                                             7 /*width*/, 10 /*height*/,
                                                             100 /*weightx*/, 100 /*weighty*/,
                                                             GridBagConstraints.NORTHWEST/*anchor*/,
                                                             GridBagConstraints.BOTH /*fill*/,
                                                             new Insets(15 /*top*/, 0 /*left*/,
                                                                        0 /*bottom*/, 0 /*right*/),
                                                             0 /*ipadx*/, 0 /*ipady*/);
        setLayout( new GridBagLayout() );
        add( m_pnlFlowTablePanel, table_gbc);
    }

    /**
     * Saving moves nothing because moveDataToStore is empty. Loading fills the store once and then
     * calls moveDataToView. Both paths return true.
     */
    public boolean doDataExchange(boolean saveToModel)
    {
        if (saveToModel)
        {
            moveDataToStore();
        }
        else
        {
            populateStore();
            moveDataToView();
        }
        return true;
    }
    
    public void populateStore()
    {
        // Makes the store fill happen once per tab; listening is switched off while the populated
        // flag is set and switched back on after.
        if (isStorePopulated() )
        {
            return;
        }

        setListeningForChanges(false);

        setStorePopulated(true);

        setListeningForChanges(true);
    }


    public void moveDataToView()
    {
        // Passes false to this class's override, which skips the refresh and goes straight to the
        // base class.
        setDataChanged(false);
    }


    public void moveDataToStore()
    {
    }

    
    /**
     * Validate the values of the fields in this tab.
     * 
     * @return true if the fields are valid, false otherwise.
     */
    public boolean validateData()
    {
        // Validation is left entirely to the table panel.
        return m_pnlFlowTablePanel.validateData();
    }


    public void onParentCancel()
    {
        super.onParentCancel();
        // After a cancel, the next refresh re-reads the flow from the server.
        m_readFromServer = true;
    }


    public void onParentOK()
    {
        super.onParentOK();
        m_readFromServer = false;
    }

    public void setDataChanged(boolean val)
    {
        // Only a true value refreshes the table; false goes straight to the base class.
        if( val )
        {
            try
            {
                if (m_readFromServer)
                {
           		    m_flow.refresh();
                }
                // The server is fetched again after any refresh and connected if needed before the
                // info is read.
                m_scheduler = m_flow.getSchedulingServer();
                if (m_scheduler.isConnected())
                {
                    m_pnlFlowTablePanel.refreshData(m_flow.getInfo());
                }
                else
                {
            		// Connects through the Swing prompts, refreshes the table, and marks the
            		// connection as made by this tab so cleanup closes it.
            		m_scheduler.makeConnection(new PromptUtilities());
                    m_pnlFlowTablePanel.refreshData(m_flow.getInfo());
                    m_madeConnection = true;
                }
            }
            catch( SchedulerException ex )
            {
                MessageUtil.displayMessage(null,  ex.getLocalizedMessage(),
                                           m_bundle.getString("FlowPropertiesDependenciesTab.Title.txt"),
                                           JOptionPane.WARNING_MESSAGE);
                // Each failure shows a warning (a RemoteException shows nothing) and returns
                // before the base class call, so the changed flag is not updated.
                return;
            }
            catch( MdException ex )
            {
                MessageUtil.displayMetadataExceptionMessage(
                    ex,
                    m_bundle.getString("FlowPropertiesDependenciesTab.Title.txt"),
                    JOptionPane.WARNING_MESSAGE);
                return;
            }
            catch( RemoteException ex )
            {
                return;
            }
        }

        // Reached for false, or after a refresh that threw nothing.
        super.setDataChanged(val);
    }        
}
