/*
 * Shows and edits a software component's configuration properties as a Swing property tab with two
 * tables. A STORED cPropTableModel lists public and private properties with an editable value and
 * a Public/Private scope choice. A MODELED model lists read-only rows, and its table is built only
 * when it has rows. Both models refill the outer maps m_publicProps, m_privateProps and
 * m_modeledProps in setupModel, so these fields hold the latest load. Edits on the stored table
 * pass through cPropTableListener, which asks for confirmation; validateData then rebuilds the
 * public and private maps from the rows and writes them back through ConfigurablePropertiesUtil.
 */
package com.ralnoro.metadata.logical.common;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.util.ConfigurablePropertiesUtil;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WATable;
import com.ralnoro.workspace.WATableModel;
import com.ralnoro.workspace.WATextArea;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.connection.ConnectionManager;
import com.ralnoro.workspace.visuals.TableCellEditorManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

public class ConfigurationPropertiesTab extends WAPropertyTab {
private static final long serialVersionUID = 1L;
/**
 * The component whose properties setupModel reads and validateData writes; the constructor casts
 * its CMetadata argument to this type, so any other kind of object fails there with a
 * ClassCastException.
 */
SoftwareComponent m_metadata = null;
  protected cPropTableModel m_optionsModel;
  //widgets for the configuration properties
  protected JLabel           m_configPropLabel;
  protected WATextArea       m_noConfigPropsText;
  protected JScrollPane      m_noConfigPropsPanel;
  protected WATable          m_configPropsTable;
  protected JScrollPane      m_configPropsPanel;
  
//widgets for the modeled properties
  protected cPropTableModel m_modeledOptionsModel;
  protected JLabel           m_modeledOptionLabel;
  protected WATable          m_modeledOptionsTable;
  protected JScrollPane      m_modeledAttrPanel;
  
  protected ConnectionManager m_cm;
  
  /**
   * setupModel recreates all three maps on each load and passes only the public and private ones
   * to getObjectProperties; names in m_modeledProps are left out of the stored table.
   */
  protected Map m_publicProps;
  protected Map m_privateProps;
  protected Map m_modeledProps;
  /**
   * Rebuilt from the stored rows by updateDialogProperties and handed to setObjectProperties in
   * validateData; keys are property names and values are the row's value text.
   */
  protected HashMap m_newPublicProps;
  protected HashMap m_newPrivateProps;
  protected TableModelListener m_tableModelListener;
  
  /**
   * Model kinds passed to cPropTableModel: STORED rows have editable value and scope columns,
   * while MODELED rows are read-only.
   */
  public static int STORED = 0;
  public static int MODELED = 1;
  
  /**
   * Cleared in initialize when the modeled model has no rows; the modeled table, label and pane
   * are then never created, and layoutWidgets checks this flag before touching them.
   */
  protected boolean m_modeledAttrs = true;
  
  public ConfigurationPropertiesTab(CMetadata metaObject)
  {
    m_metadata = (SoftwareComponent)metaObject;
    m_cm = Workspace.getWorkspace().getConnectionManager();
    // initialize must run first, because layoutWidgets adds the widgets it creates and reads the
    // m_modeledAttrs flag it sets.
    initialize();
    layoutWidgets();
  }
  
  protected void initialize() {
    m_optionsModel = new cPropTableModel(STORED);
    m_configPropsTable = new WATable(m_optionsModel, false);
	m_configPropLabel = new JLabel(RB.getStringResource("ConfigPropTab.OptionInfo.txt"));
    m_configPropsPanel = new JScrollPane( m_configPropsTable,
        ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
    
    // Slot 3 of each row is the tooltip text that insertRow stores, a copy of the value; it is not
    // one of the three columns that getColumnCount reports.
    m_configPropsTable.setToolTipColumn(3);
    
    m_modeledOptionsModel = new cPropTableModel(MODELED);
    if (m_modeledOptionsModel.getRowCount()==0) {
    	m_modeledAttrs = false;
    }
    else {
    	m_modeledOptionsTable = new WATable(m_modeledOptionsModel, false);
		m_modeledOptionLabel = new JLabel(RB.getStringResource("ConfigPropTab.ModeledOptionInfo.txt"));
    	m_modeledAttrPanel = new JScrollPane( m_modeledOptionsTable,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
    
    	m_modeledOptionsTable.setToolTipColumn(3);
    }
    
    m_noConfigPropsText = new WATextArea((RB.getStringResource( "ConfigPropTab.NoOptions.txt")));
    // read-only behavior
    m_noConfigPropsText.setBehavior(1);
    m_noConfigPropsPanel = new JScrollPane(m_noConfigPropsText);
    
    // Only one of the two panes is visible, because layoutWidgets places both in the same grid
    // cell; an empty stored model shows the no-options text instead of the table.
    if (m_optionsModel.getRowCount() == 0)
      displayLabel(m_configPropsPanel, m_noConfigPropsPanel);
    else
      displayPane(m_configPropsPanel, m_noConfigPropsPanel);
    m_configPropsTable.sort(0, true);
    TableColumn column = null;
    // Gives the name and value columns a preferred width of 500 each; the loop stops before index
    // 2, so the scope column keeps its default width.
    for (int i = 0; i < 2; i++) {
        column = m_configPropsTable.getColumnModel().getColumn(i);
        if (i == 2) {
          column.setPreferredWidth(40);  
        } else {
            column.setPreferredWidth(500);
        }
    }
    
    if (m_modeledAttrs) {
	    column = null;
	    for (int i = 0; i < 2; i++) {
	        column = m_modeledOptionsTable.getColumnModel().getColumn(i);
	        if (i == 2) {
	          column.setPreferredWidth(40);  
	        } else {
	            column.setPreferredWidth(500);
	        }
	    }
	    
	    m_modeledOptionsTable.sort(0, true);
    }
    super.setEditable(true);
    this.setHelpTopic( "app_config_tab" );
    this.setHelpProduct( "shared" );
    super.setName(RB.getStringResource("ConfigPropTab.Name.txt"));
    // The listener is attached last, so the row inserts made while the models loaded do not reach
    // it.
    m_tableModelListener = new cPropTableListener(this);
    m_optionsModel.addTableModelListener(m_tableModelListener);
  }
  
  @Override
  protected void layoutWidgets() {
    // With modeled rows, four grid rows stack the modeled label, modeled table, stored label and
    // stored pane, with a 20-pixel gap above the stored label; otherwise only the stored label and
    // pane are used. Panes get weighty 1.0 and labels 0.0, so extra height goes to the tables.
    setLayout( new GridBagLayout() );

    if (m_modeledAttrs) {
	    m_configPropsPanel.setPreferredSize( new Dimension( 200, 280 ) );
	    m_modeledAttrPanel.setPreferredSize( new Dimension( 200, 280 ) );
	    m_noConfigPropsPanel.setPreferredSize( new Dimension( 200, 280 ) );
	    add( m_modeledOptionLabel, 
	        new GridBagConstraints( 0, 0, GridBagConstraints.RELATIVE, 1, 1.0, 0.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
	            new Insets( 0, 0, 0, 0 ), 0, 0 ) );
	    add( m_modeledAttrPanel, 
		      new GridBagConstraints( 0, 1, GridBagConstraints.RELATIVE, 1, 1.0, 1.0,
		          GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
		          new Insets( 0, 0, 0, 0 ), 0, 0 ) );
	    add( m_configPropLabel, 
		            new GridBagConstraints( 0, 2, GridBagConstraints.RELATIVE, 1, 1.0, 0.0,
		                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
		                new Insets( 20, 0, 0, 0 ), 0, 0 ) );
	    add( m_configPropsPanel, 
	        new GridBagConstraints( 0, 3, GridBagConstraints.RELATIVE, 1, 1.0, 1.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
	            new Insets( 0, 0, 0, 0 ), 0, 0 ) );
	    add(m_noConfigPropsPanel, 
		      new GridBagConstraints( 0, 3, GridBagConstraints.RELATIVE, 1, 1.0, 1.0,
		          GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
		          new Insets( 0, 0, 0, 0 ), 0, 0 ) );
	   }
	    else {
		    add( m_configPropLabel, 
		            new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0,
		                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
		                new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		    add( m_configPropsPanel, 
		              new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0,
		                  GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
		                  new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		      add(m_noConfigPropsPanel, 
		    		  new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0,
		      		          GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
		      		          new Insets( 0, 0, 0, 0 ), 0, 0 ) );
	    }
  }
  
  /**
   * This always returns true; a remote or metadata failure while saving is only reported, so the
   * tab never blocks closing.
   */
  public boolean validateData() {
      
      // Nothing is written unless the tab was marked changed, as modelChanged and stateChanged do.
      if (m_bDataChanged) {
          
          // The maps must be rebuilt from the current rows before the write; otherwise they still
          // hold the previous save or are null.
          updateDialogProperties();
          try {
            ConfigurablePropertiesUtil.setObjectProperties(m_metadata, m_newPublicProps, m_newPrivateProps);
          } catch ( RemoteException e) {
              Workspace.handleRemoteException(e);
          } catch (MdException e) {
              MessageUtil.displayMetadataExceptionMessage(e, "Writing");
          }
      }
      return true;
  }
  
  public void moveDataToView() throws MdException, RemoteException {
    // Detaching the listener while setupModel deletes and reinserts rows keeps those events from
    // prompting the user or marking the tab changed.
    setListeningForChanges(false);
	m_optionsModel.setupModel();
    m_configPropsTable.sort(0, true);
    setListeningForChanges(true);
  }
  
  /**
   * Installs editors rather than writing data: each row gets a combo box of its choices for the
   * scope column. getPossibleValues always returns Public and Private, so every row gets one. The
   * combo items are cOptionInfo objects, whose actual value updateDialogProperties later reads
   * from column 2.
   */
  public void moveDataToStore() throws MdException, RemoteException {
    TableCellEditorManager locem = new TableCellEditorManager(m_configPropsTable);

    ArrayList cellChoices = null;
    Vector comboItems = null;
    
    //add comboboxes for each rows so they have access to the correct
    //choices
    for (int i = 0; i <  m_configPropsTable.getRowCount(); i++) {
    
        cellChoices = m_optionsModel.getCellChoices(i);
        comboItems = new Vector();
        for (int j=0; j<cellChoices.size(); j++) {
            comboItems.add(cellChoices.get(j));
        }
        
        //if there is more than one choice, set the editor for the cell
        if (comboItems.size() > 1) {
            locem.setEditorAt(i, new DefaultCellEditor(new JComboBox(
                comboItems)));
        }
    }
    
    // The TableCellEditorManager holds each row's combo box and becomes the single editor for
    // column 2.
    m_configPropsTable.getColumn(m_configPropsTable.getColumnName(2)).setCellEditor(locem);
  }
  
  /**
   * Any change event only marks the tab changed; validateData performs the write later.
   */
  public void stateChanged(ChangeEvent e) {
    setDataChanged(true);
  }
  
	public void modelChanged(TableModelEvent e)
	{
		setDataChanged(true);
	}
	
	   /**
	    * Reloads the stored rows from the component and clears the changed flag; if the reload
	    * fails, the error is reported and the flag keeps its old value.
	    */
	   public void undoChange()
	    {
	        try
	        {
	            moveDataToView();
	            setDataChanged(false);
	        }
	        catch(RemoteException re)
	        {
	            Workspace.handleRemoteException(re);
	        }
	        catch(MdException md)
	        {
	            MessageUtil.displayMetadataExceptionMessage(md, "Accessing");
	        }
	    }
  
	/**
	 * Detaches or reattaches the cPropTableListener on the stored model only; the modeled model
	 * never has this listener. Calls should pair false with true, as moveDataToView does, so the
	 * listener is not added twice.
	 */
	public void setListeningForChanges(boolean bListeningForChanges)
    {
        m_bListeningForChanges = bListeningForChanges;
        if(!bListeningForChanges)
        	m_optionsModel.removeTableModelListener(m_tableModelListener);
        else
        	m_optionsModel.addTableModelListener(m_tableModelListener);
    }
  
  //update the property sets by either adding or removing them from 
  //the public or private sets
  public void updateDialogProperties() {
    
    // Existing maps are emptied and reused and missing ones are created, so rows removed since the
    // last save are not written again.
    if (m_newPublicProps != null && m_newPublicProps.size() > 0) 
        m_newPublicProps.clear();
    
    if (m_newPrivateProps != null && m_newPrivateProps.size() > 0) 
        m_newPrivateProps.clear();
    
    if (m_newPublicProps == null)
    	m_newPublicProps = new HashMap();
    
    if (m_newPrivateProps == null)
    	m_newPrivateProps = new HashMap();
    
    // Example: rows (timeout, 30, Private) and (host, a, Public) give m_newPrivateProps
    // {timeout=30} and m_newPublicProps {host=a}. A scope cell that is not a cOptionInfo counts as
    // Public, and a repeated name keeps the value from the later row.
    for (int i=0; i < m_optionsModel.getRowCount(); i++) {
        Object obj = m_optionsModel.getValueAt(i, 2);
        String scope = "Public";
        if (obj instanceof cOptionInfo) {
            scope = ((cOptionInfo)obj).getActualValue();
        }
        if (scope.equals("Public")) {
            m_newPublicProps.put(((String)m_optionsModel.getValueAt(i,0)), 
                ((String)m_optionsModel.getValueAt(i,1)));
        } else {
        	m_newPrivateProps.put(((String)m_optionsModel.getValueAt(i,0)), 
                    ((String)m_optionsModel.getValueAt(i,1)));
        }
    } 
  }
  
  /**
   * Hides the table pane and shows the message pane; validate and repaint refresh the layout
   * because the visible child changed.
   */
  protected void displayLabel(JScrollPane panel, JScrollPane label) {
    panel.setVisible(false);
    label.setVisible(true);
    validate();
    repaint();
  }

  protected void displayPane(JScrollPane panel, JScrollPane label) {
    panel.setVisible(true);
    label.setVisible(false);
    validate();
    repaint();
  }
  
  /**
   * Each row is a list of name, value, scope cOptionInfo and tooltip text; m_cellChoices holds
   * that row's scope choices at the same index, appended by insertRow.
   */
  protected class cPropTableModel extends WATableModel {
	private static final long serialVersionUID = 1L;

	protected ArrayList m_cellChoices;
    
    //the editability and value combobox flags for each of the
    //columns in the model
    protected boolean[] m_columnIsEditable = { false, true, true, false };
    protected boolean[] m_columnIsChoice = { false, false, true, false };
    protected int m_type = STORED;
    
    public cPropTableModel(int type) {
      m_cellChoices = new ArrayList();
      columnNames.add(RB.getStringResource("ConfigPropModel.Name.txt"));
      columnNames.add(RB.getStringResource("ConfigPropModel.Value.txt"));
      columnNames.add(RB.getStringResource("ConfigPropModel.Scope.txt"));
      m_type = type;
      if (m_type == MODELED) {
    	  m_columnIsEditable[1] = false;
    	  m_columnIsEditable[2] = false;
    	  m_columnIsChoice[2] = false;
      }
      // setupModel runs after m_type is set so that it takes the right branch; as a side effect it
      // fills the shared outer maps.
      setupModel();
    }
    
    @Override
    public int getColumnCount() {
      return 3;
    }
    
    @Override
    public int getRowCount() {
      if (data == null)
        return 0;
      else
        return data.size();
    }
    
    @Override
    public String getColumnName(int col) {
      return (String) columnNames.get(col);
    }
    
    /**
     * Row labels are one-based: row 0 shows as 1.
     */
    public String getRowName(int row) {
      return String.valueOf(row + 1);
    }
    
    @Override
    public boolean isCellEditable(int row, int col) {
      return m_columnIsEditable[col];
    }
    
    public Object getRowValue(int row) {
      return String.valueOf(row + 1);
    }
    
    /**
     * Errors are reported rather than thrown, so after a failure the model keeps whatever rows it
     * had reached.
     */
    public void setupModel() {
      try {
        m_publicProps = new HashMap();
        m_privateProps = new HashMap();
        m_modeledProps = new HashMap();
        
        ConfigurablePropertiesUtil.getObjectProperties(m_metadata,
            m_publicProps, m_privateProps);
        
        if (m_type == STORED) {
	        // For the stored type, existing rows are cleared only when there is at least one
	        // public or private property; with none, the old rows remain.
	        if (m_publicProps.size() > 0 || m_privateProps.size() > 0) {
		    	  int count=0;
		            int rows = getRowCount();
		            // Deleting from the last index down keeps the remaining indices valid while
		            // rows are removed.
		            for (int i = rows - 1; i >= 0; i--) {
		              deleteRow(i);
		            }
		            fireTableRowsDeleted(0, rows);
		        	Set ks = m_publicProps.keySet();
				     // Public rows are inserted before private ones; callers sort the table by
				     // name afterwards.
				     for(Iterator iterator = ks.iterator(); iterator.hasNext();){
		    	     String propName = (String)iterator.next();
		    	     if (m_modeledProps.get(propName) == null) {
		    	         String propValue = (String)m_publicProps.get(propName);
			    	     cOptionInfo scope= new cOptionInfo(RB.getStringResource("ConfigPropTab.Public.txt"),"Public");     		    		
			    	     insertRow(propName, propValue, scope, propValue);
			    	     count++;
		    	     }
		         }
		        	
				     if (m_privateProps != null && m_privateProps.size() > 0) {
				    	 ks = m_privateProps.keySet();
				    	 for(Iterator privateIterator = ks.iterator(); privateIterator.hasNext();){
				    	     String propName = (String)privateIterator.next();
				    	     if (m_modeledProps.get(propName) == null) {
				    	         String propValue = (String)m_privateProps.get(propName);
				    	         cOptionInfo scope= new cOptionInfo(RB.getStringResource("ConfigPropTab.Private.txt"),"Private");
				    	         insertRow(propName, propValue, scope, propValue);
				    	         count++;
				    	     }
				    	 }
				     }
				     fireTableRowsInserted(0, count);
		      } 
        }
        else {
        	// This branch always clears its rows, even when no modeled properties exist, and takes
        	// each value from m_privateProps under the modeled name with scope Modeled.
        	int count=0;
            int rows = getRowCount();
            for (int i = rows - 1; i >= 0; i--) {
              deleteRow(i);
            }
            fireTableRowsDeleted(0, rows);
         if (m_modeledProps != null && m_modeledProps.size() > 0 ) {
     		Set ks = m_modeledProps.keySet();   
         for(Iterator iterator = ks.iterator(); iterator.hasNext();){
	    		 String propName = (String)iterator.next();
	    		 String propValue = (String)m_privateProps.get(propName);
	    		 cOptionInfo scope= new cOptionInfo(RB.getStringResource("ConfigPropTab.Modeled.txt"),"Modeled");
		         insertRow(propName, propValue, scope, propValue);
		         count++;
             }
         }
         fireTableRowsInserted(0, count);
     } 
         
      } catch (RemoteException ex) {
    	  Workspace.handleRemoteException(ex);
      } catch (MdException e) {
          MessageUtil.displayMetadataExceptionMessage(e, "Accessing");
      }
    }
    
    /**
     * Always returns true. Each insert appends a fresh Public/Private choice list to
     * m_cellChoices, so row i's choices sit at index i, and the tooltip slot receives the value
     * passed in.
     */
    public boolean insertRow(String name, String value, cOptionInfo scope, String toolTip) {
      instanceCount++;
      ArrayList row = new ArrayList();
      row.add(name);
      row.add(value);
      row.add(scope);
      row.add(toolTip);
      m_cellChoices.add(getPossibleValues());
      data.add(row);
      fireTableRowsInserted(data.size() - 1, data.size() - 1);
      return true;
    }
    
    /**
     * Clears the rows and the choice lists together so the two stay aligned by row index.
     */
    public void removeData() {
      data.clear();
      m_cellChoices.clear();
    }
    
    public ArrayList getCellChoices(int row) {
      return (ArrayList)m_cellChoices.get(row);
    }
    
    private ArrayList getPossibleValues() {
        ArrayList values = new ArrayList();
        cOptionInfo publicChoice = new cOptionInfo(RB.getStringResource("ConfigPropTab.Public.txt"),"Public");
        cOptionInfo privateChoice = new cOptionInfo(RB.getStringResource("ConfigPropTab.Private.txt"),"Private");
        values.add(publicChoice);
        values.add(privateChoice);
        return values;
      }
    }
  
  /**
   * Pairs the localized text shown in the table and combo boxes, through toString, with the fixed
   * value Public, Private or Modeled that updateDialogProperties compares against.
   */
  private class cOptionInfo {
     
    String displayValue = new String ("");
    String actualValue = new String ("");
    
    public cOptionInfo(String displayValue, String actualValue) {
      this.displayValue = displayValue;
      this.actualValue = actualValue;
    }
    
    public String getActualValue() {
      return actualValue;
    }
    
    public void setActualValue(String actualValue) {
      this.actualValue = actualValue;
    }

    public String getDisplayValue() {
      return displayValue;
    }
    
    public void setDisplayValue(String displayValue) {
      this.displayValue = displayValue;
    }
    
    @Override
    public String toString() {
      return displayValue;
    }
    
  }
  
	/**
	 * After the user accepts once, dialogShown stays true and later edits only mark the tab
	 * changed without asking again. A cancel reloads the stored rows through undoChange and resets
	 * the flag, so the next edit asks again; undoChange detaches this listener during the reload,
	 * so the reload's events do not re-enter here.
	 */
	private class cPropTableListener implements TableModelListener {
		
		ConfigurationPropertiesTab propTab = null;
		boolean dialogShown = false;
		
		public cPropTableListener(ConfigurationPropertiesTab t){
			propTab = t;
		}
		
		@Override
		public void tableChanged(TableModelEvent e) {
			if(dialogShown == false)
			{
				// Result 0 accepts; 2 or any other result, such as closing the dialog, cancels.
				int dialogAction = MessageUtil.displayMessage(
						RB.getStringResource("ConfigPropTab.Warning.Dialog.txt"),
						2, 2);
				dialogShown = true;
				// 0: accept the change
				if (dialogAction == 0) {
					propTab.modelChanged(e);
				}
				// any other result: cancel, revert the table to the stored values
				else {
					propTab.undoChange();
					dialogShown = false;		  	
				}
			}  
			else
				propTab.modelChanged(e);
		}
	}
}
