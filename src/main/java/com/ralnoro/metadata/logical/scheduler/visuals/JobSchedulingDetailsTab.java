/*
 * Shows a job's scheduling details within a flow on a property tab. The constructor builds a
 * SchedulingDetailsPanel in initialize and then adds it to the layout. Data exchange, validation
 * and cleanup all delegate to that panel.
 */
package com.ralnoro.metadata.logical.scheduler.visuals;

import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.workspace.WAPropertyTab;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Lists the Job events.
 */
public class JobSchedulingDetailsTab extends WAPropertyTab 
{
	private static final long serialVersionUID = 1L;
	private SchedulingDetailsPanel m_pnlSchedulingDetailsPanel;
	private Frame m_frame; 
	private DeployedJob m_job;
	private DeployedFlow m_flow;
	/**
	 * Passed on to the panel when it is built.
	 */
	private boolean m_enableButtons;
	
	public JobSchedulingDetailsTab(Frame frame, DeployedJob job, DeployedFlow flow, boolean enableButtons)
	{
		m_frame = frame;
		m_job = job;
		m_flow = flow;
		m_enableButtons = enableButtons;
        
        setHelpProduct("shared");
        setHelpTopic("schedule_details_tab");

        // Must come before layOutWidgets, which adds the panel this call creates.
        initialize();
        layOutWidgets();
    }

	/**
	 * Move the data between the fields in this tab and the job.
	 */
    public boolean doDataExchange(boolean saveToModel)
    {
        // Saving returns the panel's own result from moveViewToData.
        if (saveToModel)
        {
        	return m_pnlSchedulingDetailsPanel.moveViewToData();
        }

		// Loading into a tab that can't be edited first turns the panel's buttons off, whatever
		// enableButtons was.
		if (!isEditable()) 
		{
			m_pnlSchedulingDetailsPanel.enableButtons(false);
		}
		return m_pnlSchedulingDetailsPanel.moveDataToView();
	}

	public void saveSettingsAndCleanUp()
    {
        super.saveSettingsAndCleanUp();

        m_pnlSchedulingDetailsPanel.saveSettingsAndCleanUp();
        m_pnlSchedulingDetailsPanel = null;
        m_job = null;
        m_flow = null;
    }
    
    /**
     * Instantiate the tab.
     */
    public void initialize()
    {
    	// Only creates the panel; layOutWidgets is what adds it to the tab.
    	m_pnlSchedulingDetailsPanel = new SchedulingDetailsPanel(m_frame, m_job, m_flow, m_enableButtons);
    }

    private void layOutWidgets()
    {
        setLayout( new GridBagLayout() );
        // Cell 0,0 with weights 1.0 and HORIZONTAL fill: the panel stretches in width only,
        // anchored top left with 5 pixel top and left insets.
        add( m_pnlSchedulingDetailsPanel,
        		new GridBagConstraints(0, 0 /*x, y*/,
        				1 /*width*/, 1 /*height*/,
        				1.0 /*weightx*/, 1.0 /*weighty*/,
        				GridBagConstraints.NORTHWEST/*anchor*/,
        				GridBagConstraints.HORIZONTAL /*fill*/,
        				new Insets(5 /*top*/, 5 /*left*/, 0 /*bottom*/, 0 /*right*/),
        				0 /*ipadx*/, 0 /*ipady*/));
    }

    public boolean validateData() 
    {
    	return m_pnlSchedulingDetailsPanel.validateData();
    }
}
