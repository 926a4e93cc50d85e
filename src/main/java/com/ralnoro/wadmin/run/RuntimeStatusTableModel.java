package com.ralnoro.wadmin.run;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.wadmin.validate.ValidateEvent;
import com.ralnoro.wadmin.validate.ValidateModel;
import com.ralnoro.wadmin.validate.ValidateModelEvent;
import com.ralnoro.wadmin.validate.ValidateModelListener;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAbstractTableColumn;
import com.ralnoro.workspace.WsAbstractTableModel;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsDateTableColumn;
import com.ralnoro.workspace.WsObjectTableColumn;
import com.ralnoro.workspace.WsStringTableColumn;
import com.ralnoro.workspace.models.SimpleObject;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Table model for runtime status information.
 * <p>
 * Column Mapping:
 * <ul>
 *      <li>Job = Name from job or from the RunModel/ValidateModel
 *      instances stored in a hidden column.
 *      <li>Status = State of the RunModel/ValidateModel objects.
 *      <li>Started = When the job was started.
 *      <li>Ended = when the job ended.
 *      <li>SAS App Server = The SAS Application Server used to perform
 *      the RunModel/ValidateModel activity.</li>
 * </ul>
 */
public class RuntimeStatusTableModel extends WsAbstractTableModel {
  /** ResourceBundle for localization. */
  private final static WAdminResource bundle =
    WAdminResource.getBundle(RuntimeStatusTableModel.class);


  /** Signals a date that is blank in the table. */
  private final static Date MISSING_DATE = new Date(Long.MAX_VALUE);

  /** Job status of running job. */
  private final static String STATUS_RUNNING =
    bundle.getString("RuntimeStatusTableModel.Status.Running.txt");

  /** Job status of stopping job. */
  private final static String STATUS_STOPPING =
    bundle.getString("RuntimeStatusTableModel.Status.Stopping.txt");

  /** Job status of stopped job. */
  private final static String STATUS_STOPPED =
    bundle.getString("RuntimeStatusTableModel.Status.Stopped.txt");

  /** Job status of paused job. */
  private final static String STATUS_PAUSED =
    bundle.getString("RuntimeStatusTableModel.Status.Paused.txt");

  /** Job status for a job that completed successfully. */
  private final static String STATUS_COMPLETE =
    bundle.getString("RuntimeStatusTableModel.Status.Complete.txt");

  /** Visible column for the job name. */
  private final static int JOB_COLUMN = 0;

  /** Visible column for the job status. */
  private final static int STATUS_COLUMN = 1;

  /** Visible column for the job start time. */
  private final static int STARTTIME_COLUMN = 2;

  /** Visible column for the job end time. */
  private final static int ENDTIME_COLUMN = 3;

  /** Visible column to display the name of the SAS application server
   * used to run/validate a job. */
  private final static int SAS_APP_SERVER_COLUMN = 4;

  /** Hidden column to store a reference to the RunModel/ValidateModel
   * instances. */
  private final static int RUN_MODEL_COLUMN = 5;

  /** Number of visible columns. */
  private final static int VISIBLE_COLUMNS = 5;

  /** Number of hidden columns. */
  private final static int HIDDEN_COLUMNS = 1;

  /** Width of columns in the table. */
  private final static int COLUMN_WIDTH = 200;

  /** IModelListener used to keep job names in the table current. */
  private IModelListener m_lsnrModel;

  /** RunModelListener used to monitor jobs running. */
  private RunModelListener m_lsnrRunModel;

  /** ValidateModelListener used to monitor jobs validating. */
  private ValidateModelListener m_lsnrValidateModel;

  /*=======================================================================*
   |  CONSTRUCTOR
   *=======================================================================*/
  /**
   * Initializes the column definitions for the table.  Also the
   * listeners are instantiated. Prior to completing, the class
   * becomes a RunModelFactoryListener.
   */
  public RuntimeStatusTableModel() {
    // The columns are built before any row can arrive, because rows are inserted by index into the
    // layout set up here.
    createColumnDefinitions();
    // The factory is a shared singleton that keeps this listener, so this table hears about every
    // RunModel the factory creates from now on. Models created before this call get no row.
    RunModelFactory.getInstance().addFactoryListener(
      new FactoryListener());
    // One listener of each kind serves every row. The listeners look up the row from the event
    // source instead of holding one row each.
    m_lsnrRunModel = new RunListener();
    m_lsnrValidateModel = new ValidateListener();
    m_lsnrModel = new ModelListener();
  } // constructor() //


  /*=======================================================================*
   |  PRIVATE INITIALIZATION METHODS
   *=======================================================================*/
  /**
   * Sets up column properties for the table.
   */
  private void createColumnDefinitions() {
    // The array holds visible and hidden columns together: 5 + 1 = 6 slots. The hidden
    // RUN_MODEL_COLUMN takes index 5, just past the last visible index.
    m_aColumns = new WsAbstractTableColumn[getColumnCount() +
      getHiddenColumnCount()];
    m_aColumns[JOB_COLUMN] = new WsStringTableColumn(JOB_COLUMN,
      bundle.getString("RuntimeStatusTableModel.Column.Job.txt"),
      COLUMN_WIDTH);
    m_aColumns[STATUS_COLUMN] = new WsStringTableColumn(STATUS_COLUMN,
      bundle.getString("RuntimeStatusTableModel.Column.Status.txt"),
      COLUMN_WIDTH);
    m_aColumns[STARTTIME_COLUMN] = new WsDateTableColumn(STARTTIME_COLUMN,
      bundle.getString("RuntimeStatusTableModel.Column.StartTime.txt"),
      COLUMN_WIDTH);
    m_aColumns[ENDTIME_COLUMN] = new WsDateTableColumn(ENDTIME_COLUMN,
      bundle.getString("RuntimeStatusTableModel.Column.EndTime.txt"),
      COLUMN_WIDTH);
    m_aColumns[SAS_APP_SERVER_COLUMN] = new WsStringTableColumn(SAS_APP_SERVER_COLUMN,
      bundle.getString("RuntimeStatusTableModel.Column.SASAppServer.txt"),
      COLUMN_WIDTH);
    // The hidden column holds the RunModel or ValidateModel object itself. It is the only key used
    // to find a row again when a listener fires.
    m_aColumns[RUN_MODEL_COLUMN] = new WsObjectTableColumn();
    ((WsDateTableColumn)m_aColumns[STARTTIME_COLUMN]).setShowAsBlankDate(MISSING_DATE);
    ((WsDateTableColumn)m_aColumns[ENDTIME_COLUMN]).setShowAsBlankDate(MISSING_DATE);
  } // createColumnDefinitions() //


  /*=======================================================================*
   |  TABLE MODEL METHODS
   *=======================================================================*/
  /**
   * Number of visible columns in the table model.
   *
   * @return  Number of visible columns.
   */
  public int getColumnCount() {
    // Only the visible count is reported, so the table view never shows the hidden model column.
    // Callers that need the full width add getHiddenColumnCount().
    return VISIBLE_COLUMNS;
  } // getColumnCount() //

  /**
   * Number of hidden columns in the table model.  Hidden columns
   * display empty space in the table, but their actual contents
   * are available to store additional values specific to the
   * type of task.  For instance, one hidden column may be used
   * to store the model for the task.
   * @return Number of hidden columns.
   */
  public int getHiddenColumnCount() {
    return HIDDEN_COLUMNS;
  } // getHiddenColumnCount() //


  /**
   * Populates the table model with values stored in the repository.
   * No action is performed by this method.
   */
  public void populateStore() {
  } // populateStore() //

  /**
   * Updates the local cache to reflect values stored in the repository.
   * No action is performed by this method.
   */
  public void moveDataToModel() {
  } // moveDataToModel() //

  /**
   * Updates the repository to reflect values stored in this cache.
   * No action is performed by this method.
   */
  public void moveDataToStore() {
  } // moveDataToStore() //


  /*=======================================================================*
   |  PRIVATE RUNMODEL MANAGEMENT METHODS
   *=======================================================================*/
  /**
   * Adds a row to the grid using information from the runnable model.
   * A run listener is added so when information (such as state)
   * changes, the table can reflect the change.
   *
   * @param mdl Model containing the run information.
   */
  private void addRunModel(RunModel mdl) {
    // The name listener is registered on the job's model, not on the job, so that name changes on
    // that model reach ModelListener. Each row adds the same shared listener once.
    insertRow(getRowCount() - 1, createRowValues(mdl));
    mdl.addListener(m_lsnrRunModel);
    if (mdl.getAffiliate() instanceof IJob)
      ((IJob)mdl.getAffiliate()).getModel()
        .addModelListener(m_lsnrModel);
  } // addRunModel(RunModel) //

  /**
   * Removes a row from the grid.
   *
   * @param mdl RunModel identifying the host row for the row.
   */
  private void removeRunModel(RunModel mdl) {
    // The row is found by identity of the stored model, so it must still be in the table when this
    // runs.
    deleteRow(getRowIndexForRunModel(mdl));
    mdl.removeListener(m_lsnrRunModel);
    // This mirrors the registration in addRunModel, so each added listener is removed once when
    // its row goes.
    if (mdl.getAffiliate() instanceof IJob)
      ((IJob)mdl.getAffiliate()).getModel()
        .removeModelListener(m_lsnrModel);
  } // removeRunModel(RunModel) //

  /**
   * Extracts relevant information from a RunModel instance to create
   * the row values list for the corresponding RunModel.
   *
   * @param mdl Model that can create entries in a row.
   * @return List of values to add (in the order of the columns),
   * including values for the hidden columns.
   */
  private List createRowValues(RunModel mdl) {
    // The order of these values must match the column indexes 0 to 5, because the list is inserted
    // position by position.
    SimpleObject affiliate = mdl.getAffiliate();
    WsAppServer server = mdl.getSASAppServer();
    List lValues = new ArrayList(getColumnCount() + getHiddenColumnCount());
    lValues.add((affiliate != null) ? affiliate.getName() : "");
    // Status starts blank and is filled only when a run event or state change arrives.
    lValues.add("");
    // Both times start as MISSING_DATE, so the date columns show blank until a start or end event
    // sets them.
    lValues.add(MISSING_DATE);
    lValues.add(MISSING_DATE);
    lValues.add((server != null) ? server.getName() : "");
    // The model goes last, into the hidden RUN_MODEL_COLUMN at index 5.
    lValues.add(mdl);
    return lValues;
  } // createRowValues(RunModel) //

  /**
   * Compares the runnable model passed in with the RunModel instance
   * stored in the RUN_MODEL_COLUMN.
   * @param mdl RunModel of a job.
   * @return Index of the row with information from the model.
   * If the model is not found, then -1 is returned.
   */
  private int getRowIndexForRunModel(RunModel mdl) {
    // The lookup is linear and compares by reference, so two equal but distinct models never match
    // each other's row.
    for (int iRow = 0; iRow < getRowCount(); iRow++)
      if (mdl == getRunModel(iRow))
        return iRow;
    return -1;
  } // getRowIndexForRunModel(RunModel) //

  /**
   * Compares the job model passed in with the model for the affiliate
   * stored in the RunModel instance in the RUN_MODEL_COLUMN of each row.
   * @param mdlJob Controller for an affiliate to a RunModel.
   * @return Index of the row with information from the model.
   * If the model is not found, then -1 is returned.
   */
  private int getRowIndexForJobModel(IModel mdlJob) {
    // Only the first row whose job uses this model is returned. If several rows show the same job,
    // later rows are not reached through this search.
    for (int iRow = 0; iRow < getRowCount(); iRow++) {
      RunModel mdlRun = getRunModel(iRow);
      SimpleObject affiliate = mdlRun.getAffiliate();
      // Affiliates that are not jobs, including null, never match, because instanceof is false for
      // them.
      if ((affiliate instanceof IJob) &&
          (((IJob)affiliate).getModel() == mdlJob))
        return iRow;
    }
    return -1;
  } // getRowIndexForJobModel(IModel) //

  /**
   * Retrieves the RunModel instance for a row in the grid.
   *
   * @param iRow Index of a row in the grid.
   * @return RunModel instance stored for the row.
   */
  public RunModel getRunModel(int iRow) {
    // Rows from ValidateModels hold a ValidateModel in this same column. This cast therefore only
    // holds for rows that came from a RunModel.
    return (RunModel)getValueAt(iRow, RUN_MODEL_COLUMN);
  } // getRunModel(int) //


  /*=======================================================================*
   |  PRIVATE VALIDATEMODEL MANAGEMENT METHODS
   *=======================================================================*/
  /**
   * Adds a row to the grid using information from the runnable model.
   * A validate listener is added so when information (such as state)
   * changes, the table can reflect the change.
   *
   * @param mdl Model containing the validate and parsing information.
   */
  private void addValidateModel(ValidateModel mdl) {
    // The registration mirrors addRunModel, but the validate listener goes on the model. Both
    // kinds of row share one name listener.
    insertRow(getRowCount() - 1, createRowValues(mdl));
    mdl.addListener(m_lsnrValidateModel);
    if (mdl.getAffiliate() instanceof IJob)
      ((IJob)mdl.getAffiliate()).getModel()
        .addModelListener(m_lsnrModel);
  } // addValidateModel(ValidateModel) //

  /**
   * Removes a row from the grid.
   *
   * @param mdl ValidateModel identifying the host row for the row.
   */
  private void removeValidateModel(ValidateModel mdl) {
    deleteRow(getRowIndexForValidateModel(mdl));
    mdl.removeListener(m_lsnrValidateModel);
    if (mdl.getAffiliate() instanceof IJob)
      ((IJob)mdl.getAffiliate()).getModel()
        .removeModelListener(m_lsnrModel);
  } // removeValidateModel(ValidateModel) //

  /**
   * Extracts relevant information from a ValidateModel instance to create
   * the row values list for the corresponding ValidateModel.
   *
   * @param mdl Model that can create entries in a row.
   * @return List of values to add (in the order of the columns),
   * including values for the hidden columns.
   */
  private List createRowValues(ValidateModel mdl) {
    // The layout is the same as the RunModel row, so both kinds of row can live in one table with
    // the same columns.
    SimpleObject affiliate = mdl.getAffiliate();
    WsAppServer server = mdl.getSASAppServer();
    List lValues = new ArrayList(getColumnCount() + getHiddenColumnCount());
    lValues.add((affiliate != null) ? affiliate.getName() : "");
    lValues.add("");
    lValues.add(MISSING_DATE);
    lValues.add(MISSING_DATE);
    lValues.add((server != null) ? server.getName() : "");
    lValues.add(mdl);
    return lValues;
  } // createRowValues(ValidateModel) //

  /**
   * Compares the validate model passed in with the ValidateModel instance
   * stored in the RUN_MODEL_COLUMN.
   * @param mdl ValidateModel of a job.
   * @return Index of the row with information from the model.
   * If the model is not found, then -1 is returned.
   */
  private int getRowIndexForValidateModel(ValidateModel mdl) {
    for (int iRow = 0; iRow < getRowCount(); iRow++)
      if (mdl == getValidateModel(iRow))
        return iRow;
    return -1;
  } // getRowIndexForValidateModel(ValidateModel) //

  /**
   * Retrieves the ValidateModel instance for a row in the grid.
   *
   * @param iRow Index of a row in the grid.
   * @return ValidateModel instance stored for the row.
   */
  public ValidateModel getValidateModel(int iRow) {
    // This reads the same hidden column as getRunModel. The cast holds only for rows that came
    // from a ValidateModel.
    return (ValidateModel)getValueAt(iRow, RUN_MODEL_COLUMN);
  } // getValidateModel(int) //


  /*=======================================================================*
   |  INNER CLASSES
   *=======================================================================*/
  /**
   * Listener attached to the factory to react to RunModel additions.
   */
  private class FactoryListener implements RunModelFactoryListener {

    /**
     * Signals that a new RunModel was created so a row can be added.
     *
     * @param ev Event that identifies the newly created model.
     */
    public void runModelCreated(RunModelCreatedEvent ev) {
      // Every RunModel the factory creates gets a row, even if no job is affiliated yet; its name
      // shows blank until an AffiliatedChanged event.
      addRunModel(ev.getRunModel());
    } // runModelCreated(RunModelCreatedEvent) //


  } // class FactoryListener //

  /**
   * Listener attached to a RunModel instance to detect state changes
   * that must be reflected in the table.
   */
  private class RunListener implements RunModelListener {

    /**
     * Notification that the model has changed, such as a different
     * State or affiliated object.
     *
     * @param ev Event that contains details about the model change.
     */
    public void modelChanged(RunModelEvent ev) {
      RunModel mdl = (RunModel)ev.getSource();
      int iRow = getRowIndexForRunModel(mdl);

      // If reference not found, exit.
      if (iRow == -1)
        return;

      String sType = ev.getType();
      // Event types are compared with ==, so a branch matches only when the event carries the
      // identical String instance. Java interns string literals, so a type taken from a literal
      // constant matches.
      if (sType == "AffiliatedChanged") {
        SimpleObject affiliate = mdl.getAffiliate();
        setValueAt((affiliate != null) ? affiliate.getName() : "",
          iRow, JOB_COLUMN);

      } else if (sType == "AppServerChanged") {
        try {
          WsAppServer server =mdl.getSASAppServer();
          // getServerName can throw RemoteException. The exception is passed to the workspace
          // handler, and the cell keeps its old value.
          setValueAt((server != null) ? server.getServerName() : "",
            iRow, SAS_APP_SERVER_COLUMN);
        } catch (RemoteException ex) {
          Workspace.handleRemoteException(ex);
        } // try //

      } else if (sType == "RunStateChanged") {
        String sStatus = "";
        // State 0 leaves the status cell as it is. Any state not listed here, for example 1,
        // writes a blank status.
        switch (mdl.getRunState()) {
          case 0:
            return; // exit without changing anything //
          case 2:
            sStatus = STATUS_PAUSED;
            break;
          case 3:
            sStatus = STATUS_STOPPING;
            break;
        } // switch(mdl.getRunState()) //
        setValueAt(sStatus, iRow, STATUS_COLUMN);

      } else if (sType == "ModelDisposed") {
        // When the model is disposed, remove the row.
        removeRunModel(mdl);
      } // if(sType) //

    } // modelChanged(RunModelEvent) //


    /**
     * Notification that the model has produced an event to notify listeners
     *
     * @param ev Event containing details about the model and what happened.
     */
    public void runEventHappened(RunEvent ev) {
      RunModel mdl = (RunModel)ev.getSource();
      int iRow = getRowIndexForRunModel(mdl);

      // If reference not found, exit.
      if (iRow == -1)
        return;

      String sType = ev.getType();
      if (sType == "RunStarted") {
        setValueAt(STATUS_RUNNING, iRow, STATUS_COLUMN);
        setValueAt(new Date(ev.getTime()), iRow, STARTTIME_COLUMN);
        // The end time is reset to blank on start, so a rerun of the same model does not keep the
        // previous run's end time.
        setValueAt(MISSING_DATE, iRow, ENDTIME_COLUMN);

      } else if ((sType == "RunAborted") ||
          (sType == "RunStopped")) {
        setValueAt(STATUS_STOPPED, iRow, STATUS_COLUMN);
        setValueAt(new Date(ev.getTime()), iRow, ENDTIME_COLUMN);

      } else if (sType == "RunCompleted") {
        setValueAt(STATUS_COMPLETE, iRow, STATUS_COLUMN);
        // The event carries the time in milliseconds, which is wrapped as a Date for the date
        // column.
        setValueAt(new Date(ev.getTime()), iRow, ENDTIME_COLUMN);
      } // if(sType) //

    } // runEventHappened(RunEvent) //


  } // class RunListener //

  /**
   * Listener attached to a ValidateModel instance to detect state changes
   * that must be reflected in the table.
   */
  private class ValidateListener implements ValidateModelListener {

    /**
     * Notification that the model has changed, such as a different
     * State or affiliated object.
     *
     * @param ev Event that contains details about the model change.
     */
    public void modelChanged(ValidateModelEvent ev) {
      // This mirrors RunListener for validation. The events go through the same hidden column and
      // the same status strings.
      ValidateModel mdl = (ValidateModel)ev.getSource();
      int iRow = getRowIndexForValidateModel(mdl);

      // If reference not found, exit.
      if (iRow == -1)
        return;

      String sType = ev.getType();
      if (sType == "AffiliatedChanged") {
        SimpleObject affiliate = mdl.getAffiliate();
        setValueAt((affiliate != null) ? affiliate.getName() : "",
          iRow, JOB_COLUMN);

      } else if (sType == "AppServerChanged") {
        try {
          WsAppServer server =mdl.getSASAppServer();
          setValueAt((server != null) ? server.getServerName() : "",
            iRow, SAS_APP_SERVER_COLUMN);
        } catch (RemoteException ex) {
          Workspace.handleRemoteException(ex);
        } // try //

      } else if (sType == "ValidateStateChanged") {
        String sStatus = "";
        // State 0 again leaves the cell untouched. State 2 maps to stopping here, unlike the run
        // states, and other states blank the cell.
        switch (mdl.getValidateState()) {
          case 0:
            return; // exit without changing anything //
          case 2:
            sStatus = STATUS_STOPPING;
            break;
        } // switch(mdl.getValidateState()) //
        setValueAt(sStatus, iRow, STATUS_COLUMN);

      } else if (sType == "ModelDisposed") {
        // When the model is disposed, remove the row.
        removeValidateModel(mdl);
      } // if(sType) //

    } // modelChanged(ValidateModelEvent) //


    /**
     * Notification that the model has produced an event to notify listeners
     *
     * @param ev Event containing details about the model and what happened.
     */
    public void validateEventHappened(ValidateEvent ev) {
      ValidateModel mdl = (ValidateModel)ev.getSource();
      int iRow = getRowIndexForValidateModel(mdl);

      // If reference not found, exit.
      if (iRow == -1)
        return;

      String sType = ev.getType();
      if (sType == "ValidateStarted") {
        setValueAt(STATUS_RUNNING, iRow, STATUS_COLUMN);
        setValueAt(new Date(ev.getTime()), iRow, STARTTIME_COLUMN);
        // As for a run, starting a validation clears any earlier end time.
        setValueAt(MISSING_DATE, iRow, ENDTIME_COLUMN);

      } else if (sType == "ValidateStopped") {
        setValueAt(STATUS_STOPPED, iRow, STATUS_COLUMN);
        setValueAt(new Date(ev.getTime()), iRow, ENDTIME_COLUMN);

      } else if (sType == "ValidateCompleted") {
        setValueAt(STATUS_COMPLETE, iRow, STATUS_COLUMN);
        setValueAt(new Date(ev.getTime()), iRow, ENDTIME_COLUMN);
      } // if(sType) //

    } // validateEventHappened(ValidateEvent) //


  } // class ValidateListener //

  /**
   * Listens for name changes from the job controller.  If the
   * name changes, the table row must be updated so that the name
   * is updated for the job.
   */
  private class ModelListener implements IModelListener {
    /**
     * Indicates that the model has changed.  Model changes can be
     * accomplished in as general form as the ModelController:UnknownChanges.
     *
     * @param ev Event that describes a change to the model of an
     * object
     */
    public void modelChanged(ModelEvent ev) {
      String sType = ev.getType();
      // UnknownChanges refreshes the name whatever object changed. NameChanged is acted on only
      // when the changed object is a job.
      if ((sType == "ModelController:UnknownChanges") ||
          ((sType == "Object:NameChanged") &&
        (ev.getModelObject() instanceof IJob))) {
        // The row is found through the job's model, because the event names the model, not the
        // RunModel.
        int iRow = getRowIndexForJobModel(ev.getModel());

      // If reference not found, exit.
      if (iRow == -1)
        return;

        // The name is read again from the affiliate instead of taken from the event, so the cell
        // shows the job's current name.
        setValueAt(getRunModel(iRow).getAffiliate().getName(),
          iRow, JOB_COLUMN);
      } // if(sType) //
    } // modelChanged(ModelEvent) //


  } // class ModelListener //


} // class RuntimeStatusTableModel //
