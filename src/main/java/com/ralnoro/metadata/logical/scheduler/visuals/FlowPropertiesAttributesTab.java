package com.ralnoro.metadata.logical.scheduler.visuals;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.visuals.swing.FlowCompletionPanel;
import com.ralnoro.scheduler.visuals.swing.FlowEmailNotificationPanel;
import com.ralnoro.scheduler.visuals.swing.MessageUtil;
import com.ralnoro.scheduler.visuals.swing.SchedulerServerPanel;
import com.ralnoro.scheduler.visuals.swing.StandardPanel;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.Workspace;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.EtchedBorder;

/**
 * The is the class used for the Attributes tab used for SAS Scheduling Services content.  This tab allows for setting
 * of the SAS Scheduling Server, queue, e-mail notification and flow completion rules. The content is viewed in two
 * parts: the top is the server, and the bottom is the completion rules, the queue and the email notification.
 * 
 */
public class FlowPropertiesAttributesTab extends WAPropertyTab
{
	/*
	 * Private member data
	 */
	private static final long					 serialVersionUID					  = 1L;
	private static final ResourceBundle bundle						  = MetaUtilities.getMyResourceBundle( FlowPropertiesAttributesTab.class );
	private SchedulerServerPanel		scheduler							= null;
	private FlowEmailNotificationPanel			emailPanel;
	private StandardPanel						 queuePanel;
	private JComboBox							 queues;
	private JLabel								   lblqueues;
	private FlowCompletionPanel				completePanel						  = null;
	private Frame								   parentFrame						  = null;
	private DeployedFlow						  _flow								= null;
	private String								  _msg								 = "";
	private ArrayList<SchedulerServerInfo>   _serverList						= new ArrayList<SchedulerServerInfo>();

	// keep track of the previous SAS Scheduling Server selection if the user cancels
	// out of a change request
	private Scheduler						_previousServer = null;
	private WAPropertyTab					   _dependentTab				  = null;

	/**
	 * Constructor for creating a Properties tab for the given frame and content metadata object.
	 * 
	 * @param parent The frame for which to display the properties tab
	 * @param flow The metadata object for the content
	 */
	public FlowPropertiesAttributesTab( Frame parent, DeployedFlow flow ) throws SchedulerException
	{
		parentFrame = parent;
		_flow = flow;

		setHelpProduct( "shared" );
		setHelpTopic( "attr_tab" );

		initialize();
		// initialize() reports a failure only in _msg, leaving the panels null; the failure is passed
		// on rather than laying out panels that were never built.
		if ( null == emailPanel )
		{
			throw new SchedulerException( _msg );
		}
		layOutWidgets();

		setFlowCompleteEnabled();
		setEmailNotificationEnabled();
	}

	/**
	 * Releases the resources held by this tab.
	 */
	@Override
	public void saveSettingsAndCleanUp()
	{
		super.saveSettingsAndCleanUp();
		scheduler.saveSettingsAndCleanUp();
		scheduler = null;
		emailPanel = null;
		completePanel = null;
		parentFrame = null;
		_flow = null;
		_msg = null;
		_serverList = null;
		queuePanel = null;
		queues = null;
		lblqueues = null;
	}

	/**
	 * Initialize any widgets that are to go on this tab, and initialize with the content metadata object values
	 */
	@SuppressWarnings( "unchecked" )
	public void initialize()
	{
		try
		{
			MdStore ms = _flow.getStore();
			String flowid = _flow.getMetadataObject().getFQID();

			// build the repository id from the first 8 characters of the flow id
			String rep = "A0000001." + flowid.substring( 0, 8 );

			// get the server objects for the respository given
			List<?> servers = MetaUtilities.getSchedulerServers( 100, ms, rep );
			ServerComponent t;
			SchedulerServerInfo sinfo = null;
			SchedulerServerInfo dinfo = null;
			Iterator<?> i = servers.iterator();
			while ( i.hasNext() )
			{
				ServerComponent s = (ServerComponent)i.next();
				sinfo = new SchedulerServerInfo( s.getName(), s.getClassIdentifier() );
				sinfo.setId( s.getFQID() );
				_serverList.add( sinfo );

				t = _flow.getSchedulerComponent();
				// The flow's scheduler component is read again for each server. dinfo ends up as
				// the last server whose FQID matches it, ignoring case, and stays null when none
				// match or the flow has no component.
				if ( null != t && t.getFQID().equalsIgnoreCase( s.getFQID() ) )
				{
					dinfo = sinfo;
				}
			}
			// dinfo may be null here, so the panel may start with no server selected.
			scheduler = new SchedulerServerPanel( _serverList, dinfo );
			scheduler.addComboListener( new ServerChangedListener() );

			// Setup Queue dropdown
			queues = new JComboBox();
			queues.setToolTipText( bundle.getString( "FlowPropertiesAttributesTab.Queues.ToolTip.txt" ) );
			String queueText = bundle.getString( "FlowPropertiesAttributesTab.Queues.txt" );
			lblqueues = new JLabel( Util.getLabelWithoutMnemonic( queueText ) );
			lblqueues.setDisplayedMnemonic( Util.getDisplayedMnemonic( queueText ) );
			lblqueues.setLabelFor( queues );

			// populate the queues from the flow's current server
			Scheduler server = _flow.getSchedulingServer();
			// Passing false lets resetQueues open its own connection when the server is not
			// already connected.
			boolean checkrc = false;

			if ( server != null )
			{
				resetQueues( parentFrame, _flow, queues, lblqueues, server, checkrc );
			}
			else
			{
				// blank out the queues list
				queues.setModel( new DefaultComboBoxModel() );
				// disable the controls
				lblqueues.setEnabled( false );
				queues.setEnabled( false );
			}

			// The listener is added only after the first fill, so building the model and restoring
			// the saved queue here do not call setQueue. Later calls to resetQueues run with this
			// listener attached.
			queues.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					_flow.setQueue( (String)queues.getSelectedItem() );
				}
			} );

			// mark the flow as modified
			_flow.setDirty();

			// This is the baseline that ServerChangedListener compares each new selection against.
			// It is null when the flow has no scheduling server, so the first selection is simply
			// assigned.
			_previousServer = _flow.getSchedulingServer();

			FlowInfo flowinfo = _flow.getInfo();
			completePanel = new FlowCompletionPanel( parentFrame, flowinfo );
			queuePanel = new StandardPanel();
			emailPanel = new FlowEmailNotificationPanel( parentFrame, flowinfo );
		}
		catch ( SchedulerException ex )
		{
			// On any failure the method stops at that point. Fields that would have been created
			// after it keep their earlier values, and only _msg records the problem.
			_msg = ex.getLocalizedMessage();
		}
		catch ( MdException ex )
		{
			_msg = ex.getLocalizedMessage();
		}
		catch ( RemoteException ex )
		{
			_msg = ex.getLocalizedMessage();
		}
		catch ( NullPointerException ex )
		{
			// A NullPointerException gets a fixed bundle message because its own message is often
			// null.
			ex.printStackTrace();
			_msg = bundle.getString( "FlowPropertiesAttributesTab.UnableToReadFlowInformation.txt" );
		}
		catch ( RuntimeException ex )
		{
			ex.printStackTrace();
			_msg = ex.getLocalizedMessage();
			// Some runtime exceptions carry no message, so toString() is used to keep _msg
			// non-null.
			if ( null == _msg )
			{
				_msg = ex.toString();
			}
		}
	}

	/**
	 * Lay out each of the widgets per specifications.
	 */
	private void layOutWidgets()
	{
		queuePanel.setLayout( new GridBagLayout() );
		GridBagConstraints lblqueues_gbc = new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 0, 0, 0 ), 0, 0 );
		GridBagConstraints queues_gbc = new GridBagConstraints( 1, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 20, 0, 0 ), 0, 0 );
		queuePanel.setBorder( new EtchedBorder() );
		queuePanel.add( lblqueues, lblqueues_gbc );
		queuePanel.add( queues, queues_gbc );

		setLayout( new GridBagLayout() );

		// The grid has seven columns. The server panel fills row 0. Completion takes columns 0-3
		// over rows 1-2. Queue (row 1) and email (row 2) are stacked in columns 4-6.
		GridBagConstraints scheduler_gbc = new GridBagConstraints( 0, 0, 7, 1, // 1st row
				1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 0, 0 ), 0, 0 );
		GridBagConstraints completion_gbc = new GridBagConstraints( 0, 1, 4, 2, // 2nd-3rd row
				1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 5, 0, 0, 0 ), 0, 0 );
		GridBagConstraints queue_gbc = new GridBagConstraints( 4, 1, 3, 1, // 2nd row
				1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 5, 0, 0, 0 ), 0, 0 );
		GridBagConstraints email_gbc = new GridBagConstraints( 4, 2, 3, 1, // 3rd row
				1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets( 5, 0, 0, 0 ), 0, 0 );

		add( scheduler, scheduler_gbc );
		add( completePanel, completion_gbc );
		add( queuePanel, queue_gbc );
		add( emailPanel, email_gbc );
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.workspace.WAPropertyTab#doDataExchange(boolean)
	 */
	public boolean doDataExchange(boolean bSaveToModel)
	{
		if ( bSaveToModel )
		{
			moveDataToStore();
		}
		else
		{
			populateStore();
			moveDataToView();
		}
		// success!!!
		return true;
	}

	/**
	 * Populate the model-based store once if it has not been populated yet. If it has, just return.
	 */
	public void populateStore()
	{
		// if it's been populated, we don't need to populate again.
		if ( isStorePopulated() )
		{
			return;
		}
	
		// Listening is off while the store is marked populated, so the change does not count as a
		// user edit.
		setListeningForChanges( false );
	
		// so, now, we've really done it and it is populated
		setStorePopulated( true );
		setListeningForChanges( true );
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.workspace.WAPropertyTab#moveDataToView()
	 */
	public void moveDataToView()
	{
		// Passing false skips the server connection that setDataChanged(true) would make.
		setDataChanged( false );

		completePanel.moveDataToView();
		emailPanel.moveDataToView();
		setFlowCompleteEnabled();
		setEmailNotificationEnabled();
	
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.workspace.WAPropertyTab#moveDataToStore()
	 */
	public void moveDataToStore()
	{
		if ( _flow != null )
		{
			try
			{
				emailPanel.moveViewToData();
				FlowInfo emailInfo = emailPanel.getInfo();
				// A level of -1 means no notification, so the flag is cleared and the address
				// dropped.
				if ( emailInfo.emailNotificationLevel() != -1 )
				{
					_flow.setEmailNotification( true, emailInfo.emailNotificationLevel(), emailInfo.emailAddress() );
				}
				else
				{
					_flow.setEmailNotification( false, -1, null );
				}

				completePanel.moveViewToData();
				FlowInfo completeInfo = completePanel.getInfo();
				// A completion level of 0 means no completion rule, and the selected jobs are
				// dropped.
				if ( completeInfo.completionLevel() != 0 )
				{
					_flow.setCompletion( true, completeInfo.completionLevel(), completeInfo.completionSelectedJobs() );
				}
				else
				{
					_flow.setCompletion( false, 0, null );
				}

				_flow.setEndBehavior( completeInfo.getEndBehaviorDataBinding() );
				_flow.setExitcodeBehavior( completeInfo.getExitcodeBehaviorDataBinding() );

			}
			catch ( MdException mde )
			{
				_msg = mde.getLocalizedMessage();
			}
			catch ( RemoteException re )
			{
				_msg = re.getLocalizedMessage();
			}
			// The commit runs even after a caught exception, so any settings already copied before
			// the failure are still committed.
			_flow.commitChangesWithNoValidation();
		}
	}

	/**
	 * Validate the data in the panel. This will check to see if the email and flow completion panels are valid only if
	 * the server selection is valid.
	 * 
	 * @return <code>true</code> if the panel data is valid, <code>false</code> otherwise.
	 */
	public boolean validateData()
	{
		// The email and completion panels are checked only when the server panel is valid, and
		// each only if the selected server supports that feature. The email check runs first.
		if ( scheduler.validateData() )
		{
			SchedulerServerInfo ssi = scheduler.getSelectedServer();
			if ( null != ssi && ssi.isEmailNotificationSupported() && !emailPanel.validateData() )
			{
				return false;
			}
			else if ( null != ssi && ssi.isAdvanceFlowCompletionCriteriaSupported() && !completePanel.validateData() )
			{
				return false;
			}
		}
		else
		{
			return false;
		}
		return true;
	}

	/**
	 * When the parent dialog is canceled, refresh the flow from metadata if data has changed.
	 */
	public void onParentCancel()
	{
		super.onParentCancel();
		// The flow is reloaded from metadata only if this tab recorded a change.
		if ( m_bDataChanged )
		{
			try
			{
				_flow.refresh();
			}
			catch ( MdException ex )
			{
				Workspace.getDefaultLogger().debug( ex.getLocalizedMessage() );
			}
			catch ( RemoteException ex )
			{
				Workspace.getDefaultLogger().debug( ex.getLocalizedMessage() );
			}
			catch ( RuntimeException ex )
			{
				Workspace.getDefaultLogger().debug( ex.getLocalizedMessage() );
			}
			// The flag stays set after the refresh, so the tab still reports a change.
			this.setDataChanged( true );
		}
	}

	/**
	 * When the parent dialog is ok'd, commit the flow changes.
	 */
	public void onParentOK()
	{
		super.onParentOK();
		try
		{
			_flow.commitChanges();
		}
		catch ( RemoteException ex )
		{
			Workspace.getDefaultLogger().debug( ex.getLocalizedMessage() );
			MessageUtil.displayMessage( parentFrame, ex.getLocalizedMessage(), bundle.getString( "FlowPropertiesAttributesTab.Title.txt" ), JOptionPane.WARNING_MESSAGE );
		}
	}

	public void setDependentTab( WAPropertyTab tab )
	{
		_dependentTab = tab;
	}

	/**
	 * When data has changed, connects to the flow's scheduling server, updates the enabled state of the email and
	 * completion panels and passes the change on to the dependent tab.
	 * 
	 * @param bDataChanged <code>true</code> if data has changed, <code>false</code> otherwise.
	 */
	public void setDataChanged(boolean bDataChanged)
	{
		// Reconnecting makes sure the enabled state reflects the flow's current server. On any
		// exception the method returns before super.setDataChanged, so the change flag is not
		// recorded. A RemoteException returns without a message.
		if ( bDataChanged )
		{
			Scheduler scheduler = null;
			try
			{
				ServerComponent sc = _flow.getSchedulerComponent();
				scheduler = MetaUtilities.getSchedulingServer( sc );
	
				scheduler.makeConnection( new PromptUtilities() );
	
				setFlowCompleteEnabled();
				setEmailNotificationEnabled();
	
				// pass the change on to the dependent tab
				if ( null != _dependentTab )
				{
					_dependentTab.setDataChanged( bDataChanged );
				}
	
				// This is reached only when no exception occurs, so the connection is closed only
				// on success.
				scheduler.closeConnection();
			}
			catch ( SchedulerException ex )
			{
				MessageUtil.displayMetadataExceptionMessage( ex, bundle.getString( "FlowPropertiesAttributesTab.Title.txt" ), JOptionPane.WARNING_MESSAGE );
				return;
			}
			catch ( MdException ex )
			{
				MessageUtil.displayMetadataExceptionMessage( ex, bundle.getString( "FlowPropertiesAttributesTab.Title.txt" ), JOptionPane.WARNING_MESSAGE );
				return;
			}
			catch ( RemoteException ex )
			{
				return;
			}
		}
	
		super.setDataChanged( bDataChanged );
	}

	/**
	 * To determine whether the properties tab should have the Flow Completion panel enabled or not.
	 */
	private void setFlowCompleteEnabled()
	{
		SchedulerServerInfo ssi = scheduler.getSelectedServer();
		if ( null != ssi && ssi.isAdvanceFlowCompletionCriteriaSupported() )
		{
			completePanel.setEnabled( true );
		}
		else
		{
			completePanel.setEnabled( false );
		}
	}

	/**
	 * To determine whether the properties tab should have the Email Notification panel enabled or not.
	 */
	private void setEmailNotificationEnabled()
	{
		SchedulerServerInfo ssi = scheduler.getSelectedServer();
		if ( null != ssi && ssi.isEmailNotificationSupported() )
		{
			emailPanel.setEnabled( true );
		}
		else
		{
			emailPanel.setEnabled( false );
		}
	}
	
	/**
	 * Fills the queue dropdown from the given scheduler, connecting to it first if needed, or disables the dropdown
	 * when the scheduler has no queues.
	 */
	public static void resetQueues(Frame frame, DeployedFlow flow, JComboBox queues, JLabel label, Scheduler scheduler, boolean alreadychecked) throws SchedulerException
	{
		// This stays 0 unless this method opened the connection itself. An existing connection is
		// therefore never closed here.
		int connected = 0;
		if ( scheduler.areQueues() )
		{
			if ( !alreadychecked && !scheduler.isConnected() )
			{
				try
				{
					connected = scheduler.makeConnection( new PromptUtilities() );
					// Only a return value of 1 counts as connected. Any other value warns, but the
					// queue list is still read.
					if ( connected != 1 )
					{
						MessageUtil.displayMessage( frame, bundle.getString( "FlowPropertiesAttributesTab.UnableToConnectToScheduler.txt" ), bundle.getString( "FlowPropertiesAttributesTab.Title.txt" ),
								JOptionPane.WARNING_MESSAGE );
					}
				}
				catch ( InvalidParameterException ipe )
				{
					MessageUtil.displayMessage( frame, bundle.getString( "FlowPropertiesAttributesTab.UnableToConnectToScheduler.txt" ), bundle.getString( "FlowPropertiesAttributesTab.Title.txt" ),
							JOptionPane.WARNING_MESSAGE );
				}
				catch ( SchedulerException se )
				{
					MessageUtil.displayMessage( frame, bundle.getString( "FlowPropertiesAttributesTab.UnableToConnectToScheduler.txt" ), bundle.getString( "FlowPropertiesAttributesTab.Title.txt" ),
							JOptionPane.WARNING_MESSAGE );
				}
			}
			List q = scheduler.getQueues();
			// A null or empty list leaves the combo's previous model and enabled state unchanged.
			if ( q != null && q.size() > 0 )
			{
				queues.setModel( new DefaultComboBoxModel( q.toArray() ) );
				String defaultqueue = ( flow != null ? flow.getQueue() : null );
				// restore the flow's queue selection
				if ( defaultqueue != null )
				{
					// On a non-editable combo, a saved queue that is not in the list leaves the
					// selection as it was.
					queues.setSelectedItem( defaultqueue );
				}
				label.setEnabled( true );
				queues.setEnabled( true );
			}
			// The connection is closed only if this method opened it.
			if ( connected == 1 )
			{
				scheduler.closeConnection();
			}
		}
		else
		{
			// blank out the queues list
			queues.setModel( new DefaultComboBoxModel() );
			// disable the controls
			label.setEnabled( false );
			queues.setEnabled( false );
		}
	}
	
	/**
	 * For internal use only. This class is here to listen to any changes in the SAS Scheduling Server selection. If a
	 * change is made, it will see if the content has been added to the SAS Scheduling Server. If not, the new server is
	 * simply assigned. If the content is already there, the user will be prompted to confirm that they want to remove
	 * the content from the old SAS Scheduling Server and put it on the new one.
	 * 
	 */
	private class ServerChangedListener implements ActionListener
	{
		/*
		 * (non-Javadoc)
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java .awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent ae)
		{
			try
			{
				SchedulerServerInfo ssi = scheduler.getSelectedServer();
	
				Scheduler server = MetaUtilities.getSchedulingServer( ssi, _flow.getStore() );
	
				// If we could not create a server object for whatever reason
				if ( null == server )
				{
					return;
				}
	
				try
				{
	
					boolean reset = false;
					boolean remove = false;
					int response = -1;
	
					// With no previous server, the new one is assigned without asking the user.
					if ( _previousServer == null )
					{
						reset = true;
					}
					else if ( !_previousServer.getServerComponent().getId().equalsIgnoreCase( server.getServerComponent().getId() ) )
					{
						if ( _flow.isFlowSubmitted() )
						{
							response = JOptionPane.showConfirmDialog( parentFrame, bundle.getString( "FlowPropertiesAttributesTab.FlowSubmitted.Remove.txt" ),
									bundle.getString( "FlowPropertiesAttributesTab.Title.txt" ), JOptionPane.YES_NO_OPTION );
	
							// 0 is JOptionPane.YES_OPTION. Any other answer keeps the flow on its
							// previous server.
							if ( 0 == response )
							{
								reset = true;
								remove = true;
							}
							else
							{
								reset = false;
								remove = false;
							}
						}
						else
						{
							reset = true;
						}
					}
					if ( remove )
					{
						// This local variable hides the scheduler panel field. It is the flow's
						// old server, because setScheduleServer has not run yet.
						Scheduler scheduler = _flow.getSchedulingServer();
						int connected = 0;
						try
						{
							connected = scheduler.makeConnection( new PromptUtilities() );
							if ( connected != 1 || !scheduler.removeFlow( _flow.getInfo() ) )
							{
								MessageUtil.displayMessage( parentFrame, bundle.getString( "FlowPropertiesAttributesTab.UnableToRemoveFromScheduler.txt" ), bundle.getString( "FlowPropertiesAttributesTab.Title.txt" ), JOptionPane.WARNING_MESSAGE );
							}
						}
						catch ( UnsupportedOperationException ex )
						{
							MessageUtil.displayMessage( parentFrame, bundle.getString( "FlowPropertiesAttributesTab.UnableToRemoveFromScheduler.txt" ), bundle.getString( "FlowPropertiesAttributesTab.Title.txt" ), JOptionPane.WARNING_MESSAGE );
						}
						catch ( SchedulerException ex )
						{
							MessageUtil.displayMessage( parentFrame, bundle.getString( "FlowPropertiesAttributesTab.UnableToRemoveFromScheduler.txt" ), bundle.getString( "FlowPropertiesAttributesTab.Title.txt" ), JOptionPane.WARNING_MESSAGE );
						}
						finally
						{
							if ( connected == 1 )
							{
								scheduler.closeConnection();
							}
						}
						// The trigger event is removed even when removal from the old server
						// failed or raised a warning.
						_flow.removeTriggerEvent();
					}
	
					if ( reset )
					{
						try
						{
							// A failure here only warns. The new server is still assigned below.
							_flow.setFlowSubmitted( false );
						}
						catch ( RuntimeException ex )
						{
							MessageUtil.displayMessage( parentFrame, bundle.getString( "FlowPropertiesAttributesTab.UnableToRemoveFromScheduler.txt" ), bundle.getString( "FlowPropertiesAttributesTab.Title.txt" ), JOptionPane.WARNING_MESSAGE );
						}
	
						_flow.setScheduleServer( server );
						_previousServer = server;
						// Passing false makes resetQueues connect to the new server if needed.
						// Because the queue listener is attached, a refill can change the flow's
						// queue.
						resetQueues( parentFrame, _flow, queues, lblqueues, server, false );
					}
	
					if ( !remove && !reset )
					{
						// This puts the combo back to the previous server after the user declines
						// or picks the same server. If no entry matches, the selection is left as
						// it is.
						Iterator<SchedulerServerInfo> i = _serverList.iterator();
						SchedulerServerInfo sinfo = null;
	
						while ( i.hasNext() )
						{
							SchedulerServerInfo info = i.next();
							if ( null != _previousServer && info.getId().compareToIgnoreCase( _previousServer.getServerComponent().getId() ) == 0 )
							{
								sinfo = info;
								break;
							}
						}
						if ( null != sinfo )
						{
							scheduler.setSelectedServer( sinfo );
						}
						return;
					}
	
					_flow.reevaluateErrors();
					// This connects to the newly assigned server to update the panels and notifies
					// the dependent tab.
					setDataChanged( true );
				}
				catch ( SchedulerException ex )
				{
					// Failures after a partial change return silently, so whatever flow updates
					// were already made stay in place.
					return;
				}
				catch ( MdException ex )
				{
					return;
				}
				catch ( RemoteException ex )
				{
					return;
				}
			}
			catch ( RemoteException re )
			{
				return;
			}
			catch ( SchedulerException mde )
			{
				return;
			}
		}
	}

}
