package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.impl.ObjectComparator;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IMultiplePortTransformModel;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.transforms.common.ITransformPort;
import com.ralnoro.etl.models.job.transforms.common.ITransformTemplate;
import com.ralnoro.etl.models.job.transforms.common.impl.BaseTransformPort;
import com.ralnoro.etl.models.job.transforms.common.impl.BaseTransformTemplate;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.ArrayUtils;
import org.xml.sax.SAXException;

/**
 * <b>Class Purpose: </b> <br>
 * This is the parent class for all transformations that can have any number of
 * source or target ports. A source or target port can be associated with a
 * physical table or a work table. <br>
 *
 */
public abstract class AbstractMultiplePortTransformModel extends AbstractDataTransform implements
        IMultiplePortTransformModel {
    /** the transform template object */
    private ITransformTemplate m_template;

    /**
     * Saved to and loaded from the step's "UpdateTargetMetadata" option as "YES" or "NO"; it
     * starts false until load or an explicit set.
     */
    private boolean m_bUpdateTableMetadata;
    /**
     * Cleared whenever a target named "EDM Stats" (compared without case) is unlinked from this
     * transform; it is set only through setStatsTableExists.
     */
    protected boolean m_bStatsTableExists;
    

    /**
     * Constructor.
     * 
     * @param sID
     *            transform ID
     * @param model
     *            model this transform belongs to
     */
    public AbstractMultiplePortTransformModel(String sID, IModel model) {
	super(sID, model);
    }

    /**
     * This will generate the default settings for the transform.
     * 
     * @throws RemoteException
     *             a communication error
     * @throws MdException
     *             a MetaData Exception
     */
    public void addDefaultSettings() throws MdException, RemoteException {
	super.addDefaultSettings();

	// make a default transform template
	addDefaultTemplate();
    }

    /**
     * This will add a default template to the transform.
     * 
     * @throws RemoteException
     *             a communication error
     * @throws MdException
     *             a MetaData Exception
     */
    protected void addDefaultTemplate() throws MdException, RemoteException {
	setTemplate(createDefaultTemplate());
    }

    /**
     * Returns the target ports that do not have a corresponding data object
     * 
     * @return a list of ports that are missing data objects
     */
    public List<ITransformPort<? extends IDataObject>> getTargetPortsMissingObjects() {
	// make a list
	List<ITransformPort<? extends IDataObject>> lst = new ArrayList<ITransformPort<? extends IDataObject>>();

	// loop through table use
	for (ITransformPort<? extends IDataObject> d : getTargetPorts()) {
	    // is there an object?
	    if (d.getObject() == null) {
		// if not then add it to the list
		lst.add(d);
	    }
	}

	// return our list
	return lst;
    }

    /**
     * Returns the source ports that do not have a corresponding data object
     * 
     * @return a list of ports that are missing data objects
     */
    public List<ITransformPort<? extends IDataObject>> getSourcePortsMissingObjects() {
	// make a list
	List<ITransformPort<? extends IDataObject>> lst = new ArrayList<ITransformPort<? extends IDataObject>>();

	// loop through table use
	for (ITransformPort<? extends IDataObject> d : getSourcePorts()) {
	    // is there an object?
	    if (d.getObject() == null) {
		// if not then add it to the list
		lst.add(d);
	    }
	}
	// return our list
	return lst;
    }

    /**
     * Creates the default template.
     * 
     * @return the template
     */
    protected ITransformTemplate createDefaultTemplate() {
	// return template transform
	ITransformTemplate template = createTemplate(createIDForNewObject(), getModel());
	// This transform becomes the template's port factory, so ports it creates get the
	// BaseTransformPort from createPort.
	template.setPortFactory(this);
	return template;
    }

    /**
     * Returns a port using a new GEODT identifier.
     * 
     * @param model
     *            the model
     * @param containerId
     *            the ID of the container
     * @param partnerName
     *            Partner Name of new port to be added.
     * @return the new port
     */
    public ITransformPort<? extends IDataObject> createNewPort(IModel model, String containerId, String partnerName) {
	return createPort(model, createIDForNewObject(), partnerName);
    }

    /**
     * Returns a port using the passed in GEODT identifier and partner name.
     * 
     * @param model
     *            the model this port belongs to
     * @param id
     *            the GEODT identifier
     * @param partnerName
     *            Partner Name of new port to be added.
     * @return the transform port using the passed in geodt identifier
     */
    public ITransformPort<? extends IDataObject> createPort(IModel model, String id, 
							    String partnerName) {
	// Ports are built on this transform's model, with the given id and partner name.
	ITransformPort<? extends IDataObject> port = new BaseTransformPort<IDataObject>(id, getModel());
	port.setPartnerName(partnerName);
	return port;
    }

    /**
     * Set the object types for this port.
     * 
     * @param port
     *            the port to set object types for.
     */
    public void setPortObjectTypes(ITransformPort<?> port) {
	// Ports accept only physical tables and work tables.
	port.setObjectTypes(new String[] { "PhysicalTable", "WorkTable" });
    }

    /**
     * Set the object name for this port and partner.
     * 
     * @param port
     *            port to set obj name for.
     */
    public void setPortObjectName(ITransformPort<?> port) {
	// set the port object name
	port.setObjectName(RB.getStringResource("AbstractMultiplePortTransformModel.Table.txt"));

    }

    /**
     * Deletes this object from the OMR
     * 
     * @param omr
     *            the metadata server that knows the OMR
     * @throws RemoteException
     *             error thrown if there is a problem communicating with the
     *             Object Manager Remote
     * @throws MdException
     *             An error occured communicating with the Object Manager Remote
     */
    public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException {
	super.deleteFromOMR(omr);

	ITransformTemplate template = getTemplate();
	if (template != null) {
	    // The template's metadata is removed after the step's own metadata.
	    template.deleteFromOMR(omr);
	}
    }

    /**
     * Dispose of all resources, particularly those that have listeners or
     * handles to components which should not be garbage collected.
     */
    public void dispose() {
	super.dispose();

	ITransformTemplate template = getTemplate();
	if (template != null) {
	    // The template is disposed after the superclass, and only if one is set.
	    template.dispose();
	}

    }

    /**
     * Returns the navigation map for loading the objects and associations for
     * this model. The default map is:
     * 
     * <pre>
     *            TransformationStep =  UsingPrototype
     *            Prototype = PrototypeProperties
     * </pre>
     * 
     * @return Map the navigation map
     */
    public Map getOMRLoadTemplateMap() {
	Map map = super.getOMRLoadTemplateMap();

	// add template
	List lAssociations = (List) map.get("TransformationStep");
	if (lAssociations == null) {
	    System.err.println("No entry in load map for TransformationStep");
	}
	// This adds UsingPrototype so the load also fetches the template's prototype, which
	// loadFromOMR reads.
	lAssociations.add("UsingPrototype");
	
	lAssociations = new ArrayList<String>();
	lAssociations.add("PrototypeProperties");

	// Prototype properties load along with the prototype, and AssociationProperty objects follow
	// UsingPrototype as well.
	map.put("Prototype", lAssociations);

	lAssociations = new ArrayList<String>();
	lAssociations.add("UsingPrototype");

	map.put("AssociationProperty", lAssociations);

	return map;
    }

    /**
     * Deletes the entire model.
     */
    public void delete() {
	// delete template first
	ITransformTemplate template = getTemplate();
	if (template != null) {
	    // The template is deleted before the superclass deletes the transform itself.
	    template.delete();
	}

	super.delete();
    }

    /**
     * Called when a model has changed such that others that may be affected by
     * that can react.
     * 
     * @param ev
     *            the notify event that happened
     */
    public void notify(NotifyEvent ev) {
	Object source = ev.getSource();
	ModelEvent modelEvent = ev.getModelEvent();
	// Only events from the current template are handled here. Events from a replaced template are
	// ignored because its listener has been removed.
	if (source == getTemplate() && modelEvent != null) {
	    ITransformTemplate template = (ITransformTemplate) source;
	    String type = modelEvent.getType();
	    if ("ITransformTemplate:SourcePortRemoved".equals(type)) {
		// make source table related changes
		ITransformPort port = (ITransformPort) modelEvent.getData();
		if (port != null) {
		    IDataObject table = (IDataObject) port.getObject();
		    if (table != null) {
			// The table is detached before OutputRemoved or InputRemoved fires. When a removed
			// port has no object, the event still fires with the port.
			removeDataSource(port, table);
		    }
		}

		fireModelChangedEvent("DataTransform.InputRemoved", port, modelEvent.getAdditionalData());
	    } else if ("ITransformTemplate:SourcePortAdded".equals(type)) {
		// make source table related changes
		ITransformPort port = (ITransformPort) modelEvent.getData();
		if (port != null) {
		    // For additions the InputAdded event fires first, and only then is the port's table
		    // linked. Port indexes come from the template and are zero-based.
		    fireModelChangedEvent("DataTransform.InputAdded", port, modelEvent.getAdditionalData());

		    IDataObject table = (IDataObject) port.getObject();
		    if (table != null) {
			addSourceTable(template.getPortIndex(port), table);
		    }
		}
	    } else if ("ITransformTemplate:TargetPortRemoved".equals(type)) {
		// make target table related changes
		ITransformPort port = (ITransformPort) modelEvent.getData();
		if (port != null) {
		    IDataObject obj = (IDataObject) port.getObject();
		    if (obj != null) {
			removeDataTarget(port, obj);
		    }
		}

		fireModelChangedEvent("DataTransform.OutputRemoved", port, modelEvent.getAdditionalData());
	    } else if ("ITransformTemplate:TargetPortAdded".equals(type)) {
		// make target table related changes
		ITransformPort port = (ITransformPort) modelEvent.getData();
		if (port != null) {
		    fireModelChangedEvent("DataTransform.OutputAdded", port, modelEvent.getAdditionalData());
		    IDataObject table = (IDataObject) port.getObject();
		    if (table != null) {
			addTargetTable(template.getPortIndex(port), table);
		    }
		}
	    }
	} else if (source instanceof ITransformPort && modelEvent != null) {
	    String type = modelEvent.getType();
	    if ("ITransformPort:TableChanged".equals(type)) {
		ITransformPort port = (ITransformPort) source;
		IDataObject table = (IDataObject) modelEvent.getAdditionalData();
		// The port index is looked up in the current template. The old table travels in the
		// event's additional data, and the port already holds the new table, or null.
		int portIndex = m_template.getPortIndex(port);
		if (port.isInputTemplate()) {
		    if (port.getObject() != null) {
			addSourceTable(portIndex, (IDataObject) port.getObject());
		    } else {
			// The port is now empty, so the previous table is unlinked, but only once no other
			// source port still uses it.
			removeSourceTable(port, table);
		    }
		} else {
		    if (port.getObject() != null) {
			addTargetTable(portIndex, (IDataObject) port.getObject());
		    } else {
			removeTargetTable(port, table);
		    }
		}
	    }
	}

	// The superclass always gets the event, whether or not it was handled above.
	super.notify(ev);
    }

    /**
     * Returns a copy of the list of source ports this transform model manages.
     * 
     * @return the source ports managed by this transform model or an empty list
     *         if none
     */
    public List<ITransformPort<? extends IDataObject>> getSourcePorts() {
	// A new list is returned on each call, so callers may change it or iterate while ports are
	// being removed. With no template it is empty.
	List<ITransformPort<? extends IDataObject>> lst = new ArrayList<ITransformPort<? extends IDataObject>>();

	ITransformTemplate template = getTemplate();
	if (template != null) {
	    for (ITransformPort<?> port : template.getSourcePorts()) {
		lst.add((ITransformPort<? extends IDataObject>) port);
	    }
	}

	return lst;
    }

    /**
     * Returns a copy of the list of target ports this transform model manages.
     * 
     * @return the target ports managed by this transform model or an empty list
     *         if none
     */
    public List<ITransformPort<? extends IDataObject>> getTargetPorts() {
	List<ITransformPort<? extends IDataObject>> lst = new ArrayList<ITransformPort<? extends IDataObject>>();

	ITransformTemplate template = getTemplate();
	if (template != null) {
	    for (ITransformPort<?> port : template.getTargetPorts()) {
		lst.add((ITransformPort<? extends IDataObject>) port);
	    }
	}

	return lst;
    }

    /**
     * Given a name it finds the first port in the given list whose name matches
     * the given name. If not found it returns null.
     * 
     * @param name
     *            the port name to find
     * @param lst
     *            the list to look in
     * @return the port that was found whose name matches the passed in value or
     *         null if not found
     */
    public ITransformPort<? extends IDataObject> findPortByName(String name, List<ITransformPort<? extends IDataObject>> lst) {
	// look through everything
	for (ITransformPort<? extends IDataObject> port : lst) {
	    // Names are compared with ObjectComparator.isEqual, and the first match in list order
	    // wins.
	    if (ObjectComparator.isEqual(port.getName(), name)) {
		// found it return it
		return port;
	    }
	}
	// could not find it
	return null;
    }

    /**
     * Given a name it finds the first port in the given list whose partner name
     * matches the given name. If not found it returns null.
     * 
     * @param name
     *            the port name to find
     * @param lst
     *            the list to look in
     * @return the port that was found whose partner name matches the passed in
     *         value or null if not found
     */
    public ITransformPort<? extends IDataObject> findPortByPartnerName(String name, List<ITransformPort<? extends IDataObject>> lst) {
	// look through everything
	for (ITransformPort<? extends IDataObject> port : lst) {
	    if (ObjectComparator.isEqual(port.getPartnerName(), name)) {
		// found it return it
		return port;
	    }
	}
	// could not find it
	return null;
    }

    /**
     * Given a data object it will return any ports among the source ports that
     * are associated with it.
     * 
     * @param obj
     *            the data object
     * @return the source ports that are associated to this data object or an
     *         empty array object
     */
    public ITransformPort<?>[] getSourcePortsWithObject(IDataObject obj) {
	// make a list
	List<ITransformPort<?>> lst = new ArrayList<ITransformPort<?>>();

	ITransformTemplate template = getTemplate();
	if (template != null) {
	    // loop through the source ports
	    for (ITransformPort<?> port : template.getSourcePorts()) {
		// does this have the same object as the passed in value?
		if (port.getObject() == obj) {
		    // add it to the list
		    lst.add(port);
		}
	    }
	}

	// return the list as an array
	return lst.toArray(new ITransformPort[lst.size()]);
    }
    /**
     * Given a data object it will return the indexes of all ports
     * among the source ports that 
     * are associated with it.
     * 
     * @param obj
     *            the data object
     * @return the indexes of the matching ports
     */
    public int[] getSourcePortIndexWithObject(IDataObject obj) {
	// make a list
	List<Integer> lst = new ArrayList<Integer>();

	ITransformTemplate template = getTemplate();
	if (template != null) {
	    // loop through the source ports
	    List<ITransformPort<? extends IDataObject>> ports = getSourcePorts();
	    // The indexes are zero-based positions in getSourcePorts. Ports are matched by reference,
	    // so passing null returns the indexes of the empty ports.
	    for (int i = 0; i < ports.size(); i++) {
		// does this have the same object as the passed in value?
		if (ports.get(i).getObject() == obj) {
		    // add it to the list
		    lst.add(i);
		}
	    }
	}
	// return the list as an array
	return ArrayUtils.toPrimitive(lst.toArray(new Integer[lst.size()]));
    }

    /**
     * Given a data object it will return the first port among the target ports
     * that are associated with it.
     * 
     * @param obj
     *            the data object
     * @return the target port that is associated to this data object or null
     *         if none
     */
    public ITransformPort<?> getTargetPortWithObject(IDataObject obj) {
	ITransformPort<?>[] lst = getTargetPortsWithObject(obj);
	// When the object sits on several target ports, the first in port order is returned.
	return lst.length == 0 ? null : lst[0];
    }

    /**
     * Given a data object it will return any ports among the target ports that
     * are associated with it.
     * 
     * @param obj
     *            the data object
     * @return the target ports that are associated to this data object or an
     *         empty array object
     */
    public ITransformPort<?>[] getTargetPortsWithObject(IDataObject obj) {
	// make a list
	List<ITransformPort<?>> lst = new ArrayList<ITransformPort<?>>();

	ITransformTemplate template = getTemplate();
	if (template != null) {
	    // loop through the target ports
	    for (ITransformPort<?> port : template.getTargetPorts()) {
		// does this have the same object as the passed in value?
		if (port.getObject() == obj) {
		    // add it to the list
		    lst.add(port);
		}
	    }
	}
	// return the list as an array
	return lst.toArray(new ITransformPort[lst.size()]);
    }
    /**
     * Given a data object it will return the indexes of all
     * ports among the target ports that
     * are associated with it.
     * 
     * @param obj
     *            the data object
     * @return the indexes of the matching ports
     */
    public int[] getTargetPortIndexWithObject(IDataObject obj) {
	// make a list
	List<Integer> lst = new ArrayList<Integer>();

	ITransformTemplate template = getTemplate();
	if (template != null) {
	    // loop through the target ports
	    List<ITransformPort<? extends IDataObject>> ports = getTargetPorts();
	    // The indexes are zero-based positions in getTargetPorts. A null argument matches the
	    // empty target ports.
	    for (int i = 0; i < ports.size(); i++) {
		// does this have the same object as the passed in value?
		if (ports.get(i).getObject() == obj) {
		    // add it to the list
		    lst.add(i);
		}
	    }
	}
	// return the list as an array
	return ArrayUtils.toPrimitive(lst.toArray(new Integer[lst.size()]));
    }

    /**
     * Returns all the transform table options objects that this model manages.
     * 
     * @return the transform table options objects that this model manages or a
     *         zero length array
     */
    public ITransformTableOptions[] getTableOptionObjects() {
	// make a list
	List<ITransformTableOptions> opts = new ArrayList<ITransformTableOptions>();
	// get the template
	ITransformTemplate template = getTemplate();
	if (template != null) {
	    // loop through the ports
	    for (ITransformPort<?> port : template.getPorts()) {
		// if any of the port have a table options object then add it to
		// the list
		if (port.getTransformTableOption() != null) {
		    // Only ports that carry a table options object contribute. Order follows
		    // template.getPorts().
		    opts.add(port.getTransformTableOption());
		}
	    }
	}
	// return it as an array
	return opts.toArray(new ITransformTableOptions[opts.size()]);
    }

    /**
     * If the update table metadata feature of the code generator is enabled,
     * then we will be updating the metadata for newly created target tables
     * using the generated code from the output table. If this is the case, we
     * must warn the user that the output table as viewed in the target table
     * dialogs will initially be an empty table so the user will be prompted to
     * add new columns and types of columns in the code when the job runs. Once
     * the job runs, the table will be updated according to the output table of
     * this transform.
     * 
     * @return true if we should update table metadata and we have a target
     *         table that is new, false otherwise
     */
    private boolean hasUpdateMetadataAndNewTable() {
	// This warning applies only when metadata updating is on and some target table is still new.
	if (!isUpdateTableMetadata()) {
	    return false; // do not update metadata so no warning
	}

	List targetTables = getDataTargetList();
	for (int iTarget = 0; iTarget < targetTables.size(); iTarget++) {
	    Object target = targetTables.get(iTarget);
	    if (target instanceof ITable) {
		ITable table = (ITable) target;
		if (table.isNew()) {
		    return true;
		}
	    }
	}
	return false;
    }

    /**
     * Returns whether or not we have warnings to issue to the user.
     * 
     * @return true if the warnings list is not empty, false otherwise
     */
    public boolean hasWarnings() {
	if (super.hasWarnings()) {
	    return true;
	}

	return hasUpdateMetadataAndNewTable();
    }

    /**
     * Returns a list of warnings that we need to present to the user for
     * anything special that they should be made aware of. Typically we will
     * check the source and target lists to make sure they are correctly
     * populated. If the warnings are present, a warning icon will be shown on
     * the job map. This method is not required to be overriden.
     * 
     * @return a list of warnings, if there are none then a zero length array
     */
    public List getWarnings() {
	List warnings = super.getWarnings();
	if (hasUpdateMetadataAndNewTable()) {
	    // The superclass list is extended in place, and that list is returned.
	    warnings.add(RB.getStringResource("AbstractMultiplePortTransformModel.UpdateMetadataNewTablesWarning.txt"));
	}
	return warnings;
    }

    /**
     * Adds a new work table as a target of this transform, using the next
     * available target port and adding an output port if needed.
     * 
     * @return the new work table or null if none could be added
     */
    public IWorkTable addNewWorkTable() {
    	if (!isAddWorkTableAvailable()) {
    	    return null;
    	}
        // Any output port and the work table are added as one compound undoable edit. The finally
        // block closes the edit even when the method returns early.
        startCompoundUndoable();
        try { 
            // find the first available port of the target ports
            ITransformPort<?> port = getTemplate().getNextAvailablePort(false);
            // check if we can add another target port
            if (port == null && isAddOutputAvailable()) {
        	// we have to add a target port then
        	addOutput();
        	// now get the available port
        	port = getTemplate().getNextAvailablePort(false);
            }
    
            // The port stays null when every target port is occupied and no output can be added,
            // and then null is returned.
            if (port != null) {
        	// we have a port to use so lets make a work table
        	IWorkTable table = getObjectFactory().createNewWorkTable(getID());
        	// set it's name
        	table.setName(getName() + port.getName());
        	// now add as target
        	addDataTarget(port, table);
        	// now return it
        	return table;
            }
    
            // we must not have been able to add anything
            return null;
        } finally {
            endCompoundUndoable();
        }
    }

    /**
     * Returns the first source table set to this transform of the many source
     * tables that may exist. Note that some may argue that a transform can
     * generate a false positive as being complete (has a table) when one of the
     * source tables can be a work table that has no table on the other end of
     * it. But since physical tables are the only ones considered then the one
     * returned, if any, will be a valid physical table. This is virtual so
     * extensions can alter how this is determined.
     * 
     * @return the (first) source table for this extraction transform or null if
     *         none
     */
    public IPhysicalTable getSourceTable() {
	IPhysicalTable[] sources = getSourceTables();
	// Only physical tables count. A transform fed only by work tables returns null here.
	return sources.length > 0 ? sources[0] : null;
    }

    /**
     * Returns the source tables set to this transform of the many source tables
     * that exist. Note that some may argue that a transform can generate a
     * false positive as being complete (has a table) when one of the source
     * tables can be a work table that has no table on the other end of it. But
     * since physical tables are the only ones considered then the ones
     * returned, if any, will be valid physical tables. This is virtual so
     * extensions can alter how this is determined.
     * 
     * @return the source tables for this extraction transform or an empty
     *         array
     */
    public IPhysicalTable[] getSourceTables() {
	List<IPhysicalTable> tables = new ArrayList<IPhysicalTable>();
	// Work tables and other non-physical objects are skipped, so an empty result can still mean
	// some ports are filled.
	for (IDataObject dobject : getDataSourceList()) {
	    if (dobject instanceof IPhysicalTable) {
		tables.add((IPhysicalTable) dobject);
	    }
	}
	return tables.toArray(new IPhysicalTable[tables.size()]);
    }

    /**
     * @see com.ralnoro.etl.models.job.IDataTransform#getDataSources()
     */
    public IDataObject[] getDataSources() {
	List<IDataObject> tables = getDataSourceList();
	return tables.toArray(new IDataObject[tables.size()]);
    }

    /**
     * @see com.ralnoro.etl.models.job.impl.AbstractMultiplePortTransformModel#getDataSources()
     */
    public List<IDataObject> getDataSourceList() {
	List<IDataObject> tables = new ArrayList<IDataObject>();
	// loop through ports to find all the tables
	for (ITransformPort<? extends IDataObject> sourcePort : getSourcePorts()) {
	    IDataObject table = (IDataObject) sourcePort.getObject();
	    // Duplicates are dropped by equals, so a table on several ports appears once, at its first
	    // port's position.
	    if (table != null && !tables.contains(table)) {
		tables.add(table);
	    }
	}
	return tables;
    }

    /**
     * @see com.ralnoro.etl.models.job.impl.AbstractMultiplePortTransformModel#getDataTargets()
     */
    public List<IDataObject> getDataTargetList() {
	List<IDataObject> tables = new ArrayList<IDataObject>();
	// loop through ports to find all the tables
	for (ITransformPort<? extends IDataObject> targetPort : getTargetPorts()) {
	    IDataObject table = (IDataObject) targetPort.getObject();
	    // Duplicates are dropped, keeping the target port order of each table's first appearance.
	    if (table != null && !tables.contains(table)) {
		tables.add(table);
	    }
	}
	return tables;
    }

    /**
     * Returns the count of all datasources to this transform model.
     * 
     * @return the count of all data sources
     */
    public int getDataSourcesCount() {
	int cnt = 0;
	// Ports are counted, not distinct tables, so one table on two ports counts as 2.
	for (ITransformPort<? extends IDataObject> port : getSourcePorts()) {
	    if (port.getObject() != null) {
		cnt++;
	    }
	}
	return cnt;
    }

    /**
     * @see com.ralnoro.etl.models.job.IDataTransform#getDataTargets()
     */
    public IDataObject[] getDataTargets() {
	List<IDataObject> tables = getDataTargetList();
	return tables.toArray(new IDataObject[tables.size()]);
    }

    /**
     * Returns the first physical target table of this transform.
     * 
     * @return the (first) target table for this transform or null if none
     */
    public IPhysicalTable getTargetTable() {
	IPhysicalTable[] targets = getTargetTables();
	// The result is null when no target port holds a physical table.
	return targets.length > 0 ? targets[0] : null;
    }

    /**
     * Returns the destination tables set of this transform of the many target
     * tables that exist. Note that some may argue that a transform can generate
     * a false positive as being complete (has a table) when one of the target
     * tables can be a work table that has no table on the other end of it. But
     * since physical tables are the only ones considered then the ones
     * returned, if any, will be valid physical tables. This is virtual so
     * extensions can alter how this is determined.
     * 
     * @return the destination tables for this extraction transform or an empty
     *         array
     * 
     */
    public IPhysicalTable[] getTargetTables() {
	IDataObject[] targets = getDataTargets();
	List<IPhysicalTable> tables = new ArrayList<IPhysicalTable>();
	for (IDataObject dobject : targets) {
	    if (dobject instanceof IPhysicalTable) {
		tables.add((IPhysicalTable) dobject);
	    }
	}
	return tables.toArray(new IPhysicalTable[tables.size()]);
    }

    /**
     * Returns the count of all target objects for this transform model.
     * 
     * @return the count of all target objects for this transform model
     */
    public int getDataTargetsCount() {
	int cnt = 0;
	for (ITransformPort<? extends IDataObject> port : getTargetPorts()) {
	    if (port.getObject() != null) {
		cnt++;
	    }
	}
	return cnt;
    }

    /**
     * Sets the flag indicating a stats table exists.
     * 
     * @param b
     *            true if a stats table exists, or false otherwise.
     */
    public void setStatsTableExists(boolean b) {
	m_bStatsTableExists = b;
    }

    /**
     * Gets the flag indicating a stats table exists.
     * 
     * @return true if a stats table exists, or false otherwise.
     */
    public boolean getStatsTableExists() {
	return m_bStatsTableExists;
    }

    /**
     * This overload does nothing. Sources are attached through ports.
     */
    public void addDataSource(int iSource, IDataObject source) {
	// do nothing for this impl
    }

    /**
     * Adds one IDataObject as a source for this transform. The index into
     * various structures will be next available.
     * 
     * @param port
     *            the port that this is the source of
     * @param source
     *            The IDataObject to add.
     */
    public void addDataSource(ITransformPort port, IDataObject source) {
	startCompoundUndoable();
	try {
	    // if no change then do nothing
	    if (port != null && port.getObject() != source) {
		port.setObject(source);
	    }
	} finally {
	    endCompoundUndoable();
	}
    }

    /**
     * Adds a table to the transform by first determining if it is being
     * referenced already and if not then adds it in and does the appropriate
     * bookkeeping.
     * 
     * @param portIndex
     *            the port index were this table is being added
     * @param table
     *            the table being added
     */
    protected void addSourceTable(int portIndex, IDataObject table) {
	// This guard keeps a table that sits on several ports from being registered as a consumer, or
	// as a listener, more than once.
	if (!table.containsInConsumerTransforms(this)) {
	    // set the link to the table
	    table.addConsumerTransform(this);
	    table.addNotifyListener(this);
	}
	// inform of addition
	fireModelChangedEvent("DataTransform.DataSourceAdded", table, new Integer(portIndex + 1));
    }

    /**
     * Removes an IDataObject from this transform's dataSources vector.
     * 
     * @param source
     *            A reference to the IDataObject model to remove.
     */
    public void removeDataSource(IDataObject source) {
	// compound ports then remove it
	startCompoundUndoable();
	try {
	    // loop through ports to see if we can remove
	    for (ITransformPort<? extends IDataObject> port : getSourcePorts()) {
		// need to remove it here
		if (port.getObject() == source) {
		    removeDataSource(port, source);
		}
	    }
	} finally {
	    endCompoundUndoable();
	}
    }

    /**
     * Removes an IDataObject from this transform's dataSources vector for the
     * given port.
     * 
     * @param source
     *            A reference to the IDataObject model to remove.
     * @param port
     *            the port to remove from
     */
    public void removeDataSource(ITransformPort<? extends IDataObject> port, IDataObject source) {
	// compound ports then remove it
	startCompoundUndoable();
	try {
	    // need to remove it here
	    if (port.getObject() == source) {
		port.setObject(null);
	    }
	} finally {
	    endCompoundUndoable();
	}
    }

    /**
     * Removes the specified table from this transforms list of tables if it is
     * no longer used. This is the last step in the tables removal process.
     * Additional bookkeeping should happen before calling this method.
     * 
     * @param port
     *            the port that this table was removed from
     * @param table
     *            the table to remove
     */
    protected void removeSourceTable(ITransformPort<? extends IDataObject> port, IDataObject table) {
	if (table.containsInConsumerTransforms(this)) {
	    // check if the table is being used
	    if (getSourcePortsWithObject(table).length == 0) {
		// table is not used then lets remove it
		table.removeConsumerTransform(this);
		table.removeNotifyListener(this);

		// make sure we are not in an undo or redo
		if (!port.isInUndoOrRedo()) {
		    if (table instanceof IPhysicalTable) {
			// remove this source table from all column mapppings that
			// use this table
			removeSourceTableFromMappings((IPhysicalTable) table);
		    }
		}
	    }
	}
	// inform the table was removed
	fireModelChangedEvent("DataTransform.DataSourceRemoved", table, new Integer(m_template.getPortIndex(port) + 1));
    }

    /**
     * Determines if all target ports can auto map and propagate.
     * 
     * @param tblTarget
     *            the table target we are trying to propagate to
     * @return true if all target ports can auto map or false if not
     */
    private boolean canAutoMapAndPropagate(ITable tblTarget) {
	// loop through all ports associated with the passed in table
	for (ITransformPort<?> port : getTargetPortsWithObject(tblTarget)) {
	    // A single target port that cannot propagate blocks propagation to the table for every
	    // port.
	    if (!port.canPropagateColumns()) {
		return false;
	    }
	}
	// all ports can propagate and map
	return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.impl.AbstractTransformModel#propagateColumnsImpl(com.ralnoro.etl.models.data.IColumn[],
     *      com.ralnoro.etl.models.data.ITable, java.util.List, boolean)
     */
    protected IColumn[] propagateColumnsImpl(IColumn[] aSourceColumns, ITable tblTarget, List lExcludedColumns,
	    boolean bForward) {
	// make sure they all can propagate
	if (!canAutoMapAndPropagate(tblTarget)) {
	    // An empty array signals that nothing was propagated.
	    return new IColumn[0];
	}

	// default implementation is sufficient
	return super.propagateColumnsImpl(aSourceColumns, tblTarget, lExcludedColumns, bForward);
    }

    /**
     * Determines if the source object is in the list of data sources.
     * 
     * @param source
     *            to check for
     * @return true if in data sources for this transformation or false if not
     */
    public boolean containsInDataSources(IDataObject source) {
	return getDataSourceList().contains(source);
    }

    /**
     * Determines if the target object is in the list of target objects.
     * 
     * @param target
     *            to check for
     * @return true if in data targets for this transformation or false if not
     */
    public boolean containsInDataTargets(IDataObject target) {
	return getDataTargetList().contains(target);
    }

    /**
     * This overload does nothing. Targets are attached through ports.
     */
    public void addDataTarget(int iTarget, IDataObject target) {
	// do nothing
    }

    /**
     * Adds one IDataObject as a target for this transform. The index into
     * various structures will be next available.
     * 
     * @param port
     *            the port that this is the target of
     * @param target
     *            The IDataObject to add.
     */
    public void addDataTarget(ITransformPort port, IDataObject target) {
	startCompoundUndoable();
	try {
	    // if no change then do nothing
	    if (port != null && port.getObject() != target) {
		port.setObject(target);
	    }
	} finally {
	    endCompoundUndoable();
	}
    }

    /**
     * Adds a table to the transform by first determining if it is being
     * referenced already and if not then adds it in and does the appropriate
     * bookkeeping.
     * 
     * @param portIndex
     *            the index of the port we are adding the table to
     * @param table
     *            the table being added to be added
     */
    protected void addTargetTable(int portIndex, IDataObject table) {
	// A work table placed again on a target port comes back off the deleted-objects list, and its
	// library is updated for this producer.
	if (table instanceof IWorkTable) {
	    // got a work table so remove from deleted object
	    removeFromDeletedObjects(table);
	    // ask to update its libref
	    updateTargetLibrary((IWorkTable) table);
	}
	// The producer link and the listener are added only once per table, however many target ports
	// hold it.
	if (!table.containsInProducerTransforms(this)) {
	    // set link in table
	    table.addProducerTransform(this);
	    table.addNotifyListener(this);
	}

	// inform table added
	fireModelChangedEvent("DataTransform.DataTargetAdded", table, new Integer(portIndex + 1));
    }

    /**
     * Removes an IDataObject from this transform's target list.
     * 
     * @param target
     *            A reference to the IDataObject model to remove.
     */
    public void removeDataTarget(IDataObject target) {
	// compound ports then remove it
	startCompoundUndoable();
	try {
	    // loop through ports to see if we can remove
	    for (ITransformPort<? extends IDataObject> port : getTargetPorts()) {
		// need to remove it here
		if (port.getObject() == target) {
		    removeDataTarget(port, target);
		    
		    // The stats flag is tied to a table name, matched without regard to case.
		    if (target.getName().toString().equalsIgnoreCase("EDM Stats")) {
			setStatsTableExists(false);
		    }
		}
	    }
	} finally {
	    endCompoundUndoable();
	}
    }

    /**
     * Removes an IDataObject from this transform's target list.
     * 
     * @param target
     *            A reference to the IDataObject model to remove.
     * @param port
     *            port target of the target to remove
     */
    public void removeDataTarget(ITransformPort<? extends IDataObject> port, IDataObject target) {
	// compound ports then remove it
	startCompoundUndoable();
	try {
	    // need to remove it here
	    if (port.getObject() == target) {
		// if a work table then because this is changing NOW
		// we need to remove it from any consumer transforms
		// so it does not remain hidden in memory having it's
		// target libary changed around
		if (target instanceof IWorkTable) {
		    // The consumers of a work table drop it first, before the port is cleared. Otherwise
		    // they would keep a reference to a table this transform no longer produces.
		    IDataTransform[] consumers = target.getConsumerTransforms();
		    for (int i = 0; i < consumers.length; i++) {
			consumers[i].removeDataSource(target);
		    }
		}
		port.setObject(null);
		
		// The same name check appears here, so removing the table through a single port also
		// clears the flag.
		if (target.getName().toString().equalsIgnoreCase("EDM Stats")) {
		    setStatsTableExists(false);
		}
		    
	    }

	} finally {
	    endCompoundUndoable();
	}
    }

    /**
     * Removes the specified table from this transforms list of tables if it is
     * no longer used. This is the last step in the tables removal process.
     * Additionaly bookkeeping should happen before calling this method.
     * 
     * @param port
     *            removes this table from the given port
     * @param table
     *            the table to removed
     */
    protected void removeTargetTable(ITransformPort<? extends IDataObject> port, IDataObject table) {
	if (table.containsInProducerTransforms(this)) {
	    // if we dont use it anymore then...
	    if (getTargetPortsWithObject(table).length == 0) {
		table.removeProducerTransform(this);
		table.removeNotifyListener(this);

		// make sure we currently not in an undo or redo
		if (!port.isInUndoOrRedo()) {
		    if (table instanceof IPhysicalTable) {
			// remove target from any column mapppings
			removeTargetTableFromMappings((IPhysicalTable) table);
		    }
		}
		
		// The flag is cleared once the last target port releases the table.
		if (table.getName().toString().equalsIgnoreCase("EDM Stats")) {
		    setStatsTableExists(false);
		}	
		    
	    }
	}

	// A work table is queued for deletion every time it leaves a port. addTargetTable takes it off
	// the queue if it is placed again.
	if (table instanceof IWorkTable) {
	    addToDeletedObjects(table);
	}

	// inform we removed a table
	fireModelChangedEvent("DataTransform.DataTargetRemoved", table, new Integer(m_template.getPortIndex(port) + 1));
    }

    /**
     * Replaces the reference to an old source Table with the new source table
     * and makes the appropriate updates to the Column source mappings.
     * 
     * @param oldTable
     *            The original source project used by this transform that the
     *            user wants replaced.
     * @param newTable
     *            The new source table that will be used by this transform.
     * @param sourceTablesOldColumnsToNewColumns
     *            A map which maps old columns from newSourceTable to new columns
     *            of oldSourceTable.
     * @param portIndexes
     *            the ports to check for the replace as well
     */
    public void replaceSourceTable(ITable oldTable, ITable newTable, Map sourceTablesOldColumnsToNewColumns,
								   Integer[] portIndexes) {
	// do all at once
	startCompoundUndoable();
	try {
	    // Mappings and table options are rewritten while the old table is still on its ports. The
	    // port loop then swaps the tables, all inside one compound undoable edit.
	    replaceSourceMappings(oldTable, newTable, sourceTablesOldColumnsToNewColumns);
	    replaceSourceTableOptions(oldTable, newTable, sourceTablesOldColumnsToNewColumns);
	
	    // replace on all ports
	    ITransformTemplate template = getTemplate();
	    if (template != null) {
		for (int i = 0; i < portIndexes.length; i++) {
		    // Port indexes arrive one-based, the same numbering the DataSourceAdded events use, so
		    // index 1 selects list position 0 and index 3 selects position 2. An index of 0, or
		    // one past the port count, throws IndexOutOfBoundsException.
		    ITransformPort<? extends IDataObject> port = getSourcePorts().get(portIndexes[i].intValue() - 1);
		    removeDataSource(port, oldTable);
		    addDataSource(port,newTable);
		}
	    }
	} finally {
	    endCompoundUndoable();
	}
    }

    /**
     * Replaces the reference to an old target Table with the new target table
     * and makes the appropriate updates to the Column target mappings.
     * 
     * @param oldTable
     *            The original target project used by this transform that the
     *            user wants replaced.
     * @param newTable
     *            The new target table that will be used by this transform.
     * @param oldColumnstablesOldColumnsToNewColumns
     *            A map which maps old columns from newSourceTable to new columns
     *            of oldSourceTable.
     * @param portIndexes
     *            the ports to check for the replace as well     
     */
    public void replaceTargetTable(ITable oldTable,
				   ITable newTable,
				   Map oldColumnstablesOldColumnsToNewColumns,
				   Integer[] portIndexes) {
	// do all at once
	startCompoundUndoable();

	try {
	    replaceTargetMappings(oldTable, newTable, oldColumnstablesOldColumnsToNewColumns);
	    replaceTargetTableOptions(oldTable, newTable, oldColumnstablesOldColumnsToNewColumns);

	    // replace on all ports
	    ITransformTemplate template = getTemplate();
	    if (template != null) {
		for (int i = 0; i < portIndexes.length; i++) {
		    // Target port indexes are one-based as well, so index 2 selects
		    // getTargetPorts().get(1). The old table is cleared from a port before the new one is
		    // set on it.
		    ITransformPort<? extends IDataObject> port = getTargetPorts().get(portIndexes[i].intValue() - 1);
		    removeDataTarget(port, oldTable);
		    addDataTarget(port, newTable);
		}
	    }
	} finally {
	    endCompoundUndoable();
	}
    }

    /**
     * Indicates if we should update the table metadata for all output tables
     * with the actual generated code (i.e. if we drop a column through the
     * generated code, ETL Studio will automatically drop that column from the
     * tables metadata).
     * 
     * @return true if we should update table metadata, false otherwise
     */
    public boolean isUpdateTableMetadata() {
	return m_bUpdateTableMetadata;
    }

    /**
     * Sets whether the metadata that should be used to populate the table
     * metadata for new target tables (tables that do not contain metadata)
     * should be brought from the table metadata given and the SCL that is
     * generated from that.
     * 
     * @param doUpdate
     *            whether the new table metadata should be populated from the
     *            generated code for the output of the transform
     */
    public void setUpdateTableMetadata(boolean doUpdate) {
	// When the value does not change, no undo entry is recorded and no event fires. Because of
	// this, undo and redo can call back into this setter safely.
	if (doUpdate == m_bUpdateTableMetadata) {
	    // no change
	    return;
	}

	if (isUndoSupported()) {
	    // The undo entry records the flag before it changes, holding both the old and the new
	    // value.
	    undoableEditHappened(new SetUpdateTableMetadataUndoable(m_bUpdateTableMetadata, doUpdate));
	}

	m_bUpdateTableMetadata = doUpdate;
	// inform of change
	fireModelChangedEvent("AbstractMultiplePortTransformModel:UpdateTableChanged", Boolean.valueOf(
		m_bUpdateTableMetadata));
    }

    /**
     * Used by extensions that override setTemplate so they can set up things
     * prior to the change.
     * 
     * @param oldTemplate
     *            the current template that may be null
     * @param newTemplate
     *            the template that will replace it
     */
    protected void preSetTemplate(ITransformTemplate oldTemplate, ITransformTemplate newTemplate) {
	if (oldTemplate != null) {
	    // loop though and properly remove sources
	    for (int i = 0; i < oldTemplate.getSourcePortCount(); i++) {
		// These removal events carry the zero-based port position, so the first port is reported
		// as 0.
		fireModelChangedEvent("DataTransform.InputRemoved", oldTemplate.getSourcePorts().get(i), new Integer(i));
	    }
	    for (int i = 0; i < oldTemplate.getTargetPortCount(); i++) {
		fireModelChangedEvent("DataTransform.OutputRemoved", oldTemplate.getTargetPorts().get(i), new Integer(i));
	    }

	    // remove any link to us
	    oldTemplate.removeNotifyListener(this);
	    // break link to port factory
	    oldTemplate.setPortFactory(null);
	    // add it to the may be orphaned objects
	    addToDeletedObjects(oldTemplate);
	}
    }

    /**
     * Used by extensions that override setTemplate so they can set up things
     * after to the change.
     * 
     * @param oldTemplate
     *            the old template that is discarded
     * @param newTemplate
     *            the new template that may be null
     */
    protected void postSetTemplate(ITransformTemplate oldTemplate, ITransformTemplate newTemplate) {
	if (newTemplate != null) {
	    // remove it from the delete objects
	    removeFromDeletedObjects(newTemplate);

	    // loop though and properly add sources
	    for (int i = 0; i < newTemplate.getSourcePortCount(); i++) {
		ITransformPort<?> port = newTemplate.getSourcePorts().get(i);
		// The InputAdded event fires before any table bookkeeping. It carries the zero-based
		// position i.
		fireModelChangedEvent("DataTransform.InputAdded", port, new Integer(i));
		if (port.getObject() != null) {
		    // Tables already sitting on the new template's ports are linked to this transform, so
		    // a loaded or restored template brings its sources along with it.
		    addSourceTable(i, (IDataObject) port.getObject());
		}
	    }
	    for (int i = 0; i < newTemplate.getTargetPortCount(); i++) {
		ITransformPort<?> port = newTemplate.getTargetPorts().get(i);
		fireModelChangedEvent("DataTransform.OutputAdded", port, new Integer(i));
		if (port.getObject() != null) {
		    addTargetTable(i, (IDataObject) port.getObject());
		}
	    }

	    // add us as a listener
	    newTemplate.addNotifyListener(this);
	    // make sure our prot factory is set in template
	    newTemplate.setPortFactory(this);
	}
    }

    /**
     * Asks the derived class if the passed in template can be set as our
     * current template. Derived implementations can override this to control
     * which model can be set.
     * 
     * @param newTemplate
     *            the design template to set for this transformation
     * @return true if the passed in template can be set or false if not
     */
    protected boolean canSetTemplate(ITransformTemplate newTemplate) {
	// Setting the template that is already current is refused, which avoids firing removal events
	// followed by re-addition events for the same ports.
	if (m_template == newTemplate) {
	    // do nothing no change
	    return false;
	}
	return true;
    }

    /**
     * The derived classes can be notified when the template is to be changed
     * through this requested hook.
     * 
     * @param newTemplate
     *            the template we are requested to change to which may be null
     */
    protected abstract void templateChangedRequested(ITransformTemplate newTemplate);

    /**
     * Sets the transform template this model is using. The transform template
     * contains all the information about any of the sources and targets. It
     * also passes along the setting of this as the port factory. If the
     * template cannot be set it is added to the deleted objects.
     * 
     * @param template
     *            template for this transformation
     * 
     */
    public void setTemplate(ITransformTemplate template) {
	// get requested
	templateChangedRequested(template);
	// see if we can change
	if (canSetTemplate(template)) {

	    // keep old
	    ITransformTemplate old = m_template;

	    // The undo record, the port removal and addition events, and the TemplateChanged event all
	    // form a single compound edit. The finally block closes it even if a hook throws.
	    startCompoundUndoable();
	    try {
		if (isUndoSupported()) {
		    // The edit captures the current template before anything changes, so undo can hand it
		    // back to setTemplate.
		    undoableEditHappened(new SetTemplateUndoable(m_template, template));
		}

		// preSetTemplate runs while m_template still holds the old template, and postSetTemplate
		// runs after the assignment. Listeners therefore see the removals against the old template
		// and the additions against the new one.
		preSetTemplate(old, template);
		// new one is the one
		m_template = template;
		postSetTemplate(old, template);

		fireModelChangedEvent("AbstractMultiplePortTransformModel:TemplateChanged", m_template);
	    } finally {
		endCompoundUndoable();
	    }
	} else if (template != null) {
	    // we cannot set so add it to the delete metadata then
	    addToDeletedObjects(template);
	}
    }

    /**
     * Returns the template used.
     * 
     * @return the template used
     */
    public ITransformTemplate getTemplate() {
	return m_template;
    }

    /**
     * With no template, the minimum and maximum counts are all 0.
     */
    protected int getMinimumDataSourceCount() {
	if (m_template != null) {
	    return m_template.getSourceMinimum();
	}
	return 0;
    }

    public int getMaximumSourceTableCount() {
	return getMaximumDataSourceCount();
    }

    protected int getMaximumDataSourceCount() {
	if (m_template != null) {
	    return m_template.getSourceMaximum();
	}
	return 0;
    }

    protected int getMinimumDataTargetCount() {
	if (m_template != null) {
	    return m_template.getTargetMinimum();
	}
	return 0;
    }

    public int getMaximumTargetTableCount() {
	return getMaximumDataTargetCount();
    }

    protected int getMaximumDataTargetCount() {
	if (m_template != null) {
	    return m_template.getTargetMaximum();
	}
	return 0;
    }

    /**
     * Indicates if the add input functionality is available.
     * 
     * @return true if add input is available, false otherwise
     */
    public boolean isAddInputAvailable() {
	ITransformTemplate template = getTemplate();
	// With no template there are no ports, so adding is unavailable.
	return template != null ? template.canPortBeAdded(true) : false;
    }

    /**
     * Indicates if the add output functionality is available.
     * 
     * @return true if add output is available, false otherwise
     */
    public boolean isAddOutputAvailable() {
	ITransformTemplate template = getTemplate();
	return template != null ? template.canPortBeAdded(false) : false;
    }

    /**
     * Indicates if the add work table functionality is available.
     * 
     * @return true if add work table is available, false otherwise
     */
    public boolean isAddWorkTableAvailable() {
	// count the current targets against the maximum
	return getDataTargetsCount() < getMaximumDataTargetCount();
    }

    /**
     * Indicates if the delete input functionality is available.
     * 
     * @return true if delete input is available, false otherwise
     */
    public boolean isDeleteInputAvailable() {
	ITransformTemplate template = getTemplate();
	// With no template, deleting is unavailable.
	return template != null ? template.canPortBeRemoved(true) : false;
    }

    /**
     * Indicates if the delete output functionality is available.
     * 
     * @return true if delete output is available, false otherwise
     */
    public boolean isDeleteOutputAvailable() {
	ITransformTemplate template = getTemplate();
	return template != null ? template.canPortBeRemoved(false) : false;
    }

    /**
     * @see com.ralnoro.etl.models.job.IDataTransform#getGeneratedCode(com.ralnoro.etl.models.job.ICodeSegment)
     */
    public final ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean isValidate) throws CodegenException,
															   MdException,
															   RemoteException,
															   BadServerDefinitionException,
															   BadLibraryDefinitionException,
															   ServerException {
	// The superclass code comes first, then the code from the subclass, then the metadata update
	// code for each physical target.
	super.getGeneratedCode(codeSegment, isValidate);

	getCodeForTransform(codeSegment, isValidate);

	// If the flag for update table metadata is on, this will update the
	// target
	// tables metadata (WILL NOT see ALL columns as data row mapping is
	// unknown).
	// This is only done for output tables, and for all code generated for
	// output
	// tables, including original parent table acquisition.
	// At minimum, will see each column listed in the column mappings of the
	// transform will appear in the output table.
	// Any derived type of transform can be acquired here and the metadata
	// will
	// be updated for it.
	if (isUpdateTableMetadata()) {
	    // Only physical target tables are covered here. Each one appears once, even when it sits
	    // on several ports.
	    for (IPhysicalTable table : getTargetTables()) {
		// Each table's update code ends with a newline so the next table's code starts on its own
		// line. Work-table targets get no update code.
		codeSegment.addSourceCode(table.getUpdateTableMetadataCode()).addSourceCode("\n");
	    }
	}

	return codeSegment;
    }

    /**
     * Adds to the given code segment the code for this type of transform based
     * 
     * @param codeSegment
     *            the code segment object to add code to
     * @param isValidate
     *            flag indicating if this is generated code for a job properties
     *            validation call
     * @return the passed in code segment
     * @throws CodegenException
     *             an error occurred producing the transform code
     * @throws MdException
     *             an MDO error
     * @throws RemoteException
     *             a communication error
     * @throws BadServerDefinitionException
     *             An expected server definition could not be found.
     * @throws BadLibraryDefinitionException
     *             A thrown error from locating library definitions.
     * @throws ServerException
     *             A thrown error from locating code.
     */
    protected abstract ICodeSegment getCodeForTransform(ICodeSegment codeSegment, boolean isValidate)
							throws CodegenException,
							       MdException,
							       RemoteException,
							       BadServerDefinitionException,
							       BadLibraryDefinitionException,
							       ServerException;

    /**
     * Adds an input to the transform template and the subclass should update
     * the interface.
     */
    public void addInput() {
	// can we add?
	if (!isAddInputAvailable()) {
	    return;
	}

	// make new port with new id
	startCompoundUndoable();
	try {
	    ITransformPort<?> port = createNewPort(getModel(), getID(), null);
	    // add it as a new input
	    addPort(true, port);
	} finally {
	    endCompoundUndoable();
	}
    }

    /**
     * Adds an output to the transform template and the subclass should update
     * the interface.
     */
    public void addOutput() {
	// can we add?
	if (!isAddOutputAvailable()) {
	    return;
	}

	// make new port with new id
	startCompoundUndoable();
	try {
	    ITransformPort<?> port = createNewPort(getModel(), getID(), null);
	    // add it as a new output
	    addPort(false, port);
	} finally {
	    endCompoundUndoable();
	}
    }

    /**
     * Adds the port to the given location and the subclass should update the
     * interface.
     * 
     * @param isInput
     *            if port is added to the input template otherwise output
     * @param port
     *            the port to add
     */
    public void addPort(boolean isInput, ITransformPort port) {
	if (port != null) {
	    startCompoundUndoable();
	    try {
		// The undo entry is recorded before the template changes, inside the same compound edit.
		if (isUndoSupported()) {
		    UndoableEdit undo = null;
		    if (isInput) {
			undo = new AddInputPortUndoable(port);
		    } else {
			undo = new AddOutputPortUndoable(port);
		    }
		    undoableEditHappened(undo);
		}
		if (isInput) {
		    // The add and remove methods call getTemplate() directly, so a template must already
		    // be set.
		    getTemplate().addSourcePort(port);
		} else {
		    getTemplate().addTargetPort(port);
		}
	    } finally {
		endCompoundUndoable();
	    }
	}
    }

    /**
     * Removes the port at the location given and the subclass should update the
     * interface.
     * 
     * @param isInput
     *            if port is removed from the input template otherwise output
     * @param port
     *            the port to remove
     */
    public void removePort(boolean isInput, ITransformPort port) {
	if (port != null) {
	    startCompoundUndoable();
	    try {
		if (isUndoSupported()) {
		    UndoableEdit undo = null;
		    if (isInput) {
			undo = new RemoveInputPortUndoable(port);
		    } else {
			undo = new RemoveOutputPortUndoable(port);
		    }
		    undoableEditHappened(undo);
		}
		if (isInput) {
		    getTemplate().removeSourcePort(port);
		} else {
		    getTemplate().removeTargetPort(port);
		}
	    } finally {
		endCompoundUndoable();
	    }
	}
    }

    /**
     * Artificial class so model can do a simple undo.
     */
    private class RemoveInputPortUndoable extends AbstractUndoableEdit {

	private ITransformPort<? extends IDataObject> m_port;

	/**
	 * Handles the need to restore a port when one has been removed.
	 */
	public RemoveInputPortUndoable(ITransformPort<? extends IDataObject> port) {
	    m_port = port;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.undo.AbstractUndoableEdit#undo()
	 */
	public void undo() {
	    super.undo();
	    // Undo re-adds the same port instance, so its id and table are preserved.
	    addPort(true, m_port);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.undo.AbstractUndoableEdit#redo()
	 */
	public void redo() {
	    super.redo();
	    removePort(true, m_port);
	}
    }

    /**
     * Artificial class so model can do a simple undo.
     */
    private class RemoveOutputPortUndoable extends AbstractUndoableEdit {

	private ITransformPort<? extends IDataObject> m_port;

	/**
	 * Handles the need to restore a port when one has been removed.
	 */
	public RemoveOutputPortUndoable(ITransformPort<? extends IDataObject> port) {
	    m_port = port;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.undo.AbstractUndoableEdit#undo()
	 */
	public void undo() {
	    super.undo();
	    // Undo puts the removed output port back as a target.
	    addPort(false, m_port);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.undo.AbstractUndoableEdit#redo()
	 */
	public void redo() {
	    super.redo();
	    removePort(false, m_port);
	}
    }

    /**
     * Artificial class so model can do a simple undo.
     */
    private class AddInputPortUndoable extends AbstractUndoableEdit {

	private ITransformPort<? extends IDataObject> m_port;

	/**
	 * Handles the need to remove a port when one has been added.
	 */
	public AddInputPortUndoable(ITransformPort<? extends IDataObject> port) {
	    m_port = port;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.undo.AbstractUndoableEdit#undo()
	 */
	public void undo() {
	    super.undo();
	    // Undo removes the same instance that was added.
	    removePort(true, m_port);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.undo.AbstractUndoableEdit#redo()
	 */
	public void redo() {
	    super.redo();
	    addPort(true, m_port);
	}
    }

    /**
     * Artificial class so model can do a simple undo.
     */
    private class AddOutputPortUndoable extends AbstractUndoableEdit {

	private ITransformPort<? extends IDataObject> m_port;

	/**
	 * Handles the need to remove a port when one has been added.
	 */
	public AddOutputPortUndoable(ITransformPort<? extends IDataObject> port) {
	    m_port = port;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.undo.AbstractUndoableEdit#undo()
	 */
	public void undo() {
	    super.undo();
	    // Undo removes the output port that was added.
	    removePort(false, m_port);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.undo.AbstractUndoableEdit#redo()
	 */
	public void redo() {
	    super.redo();
	    addPort(false, m_port);
	}
    }

    /**
     * Deletes an input to the transform template and the subclass should update
     * the interface.
     */
    public void deleteInput() {
	// can we delete the input
	if (!isDeleteInputAvailable()) {
	    return;
	}

	// get the port to remove
	ITransformPort<?> port = getTemplate().getPortToRemove(true);
	// remove it
	removePort(true, port);
    }

    /**
     * Deletes an output to the transform template and the subclass should
     * update the interface.
     */
    public void deleteOutput() {
	// can we delete the output
	if (!isDeleteOutputAvailable()) {
	    return;
	}

	// get the port to remove

	ITransformPort<?> port = getTemplate().getPortToRemove(false);
	// remove it
	removePort(false, port);
    }

    /**
     * A transform reads as incomplete without sources only when the template requires at least
     * one.
     */
    protected boolean doesNoSourcesMeanIncomplete() {
	return getMinimumDataSourceCount() > 0;
    }

    protected boolean doesNoTargetsMeanIncomplete() {
	return getMinimumDataTargetCount() > 0;
    }

    /**
     * Tells whether this transform model is complete or not. In the case of a
     * transform, every input and output must be complete.
     * 
     * @return true if transform is complete, false otherwise
     */
    public boolean isComplete() {
	// make sure template is complete
	return super.isComplete() && (getTemplate() == null || getTemplate().isComplete());
    }

    /**
     * Returns a list of reasons that a transform may be incomplete. The list
     * will consist of strings containing names of template objects that are
     * incomplete.
     * 
     * @return a list of strings that reperesent the reasons that this transform
     *         is incomplete.
     */
    public List getReasonsIncomplete() {
	List reasons = super.getReasonsIncomplete();
	ITransformTemplate template = getTemplate();
	if (template != null) {
	    // The template's reasons are appended after the superclass reasons.
	    reasons.addAll(template.getReasonsIncomplete());
	}
	return reasons;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.impl.AbstractTransformModel#isChanged()
     */
    public boolean isChanged() {
	ITransformTemplate template = getTemplate();
	// A change inside the template counts as a change to the transform.
	return super.isChanged() || (template != null && template.isChanged());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.impl.AbstractTransformModel#saveToOMR(com/ralnoro/etl/models/impl/OMRAdapter)
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
	// Nothing is written when neither this step nor its template has changed, because isChanged
	// includes the template.
	if (!isChanged()) {
	    return;
	}

	super.saveToOMR(omr);
	TransformationStep mdoStep = (TransformationStep) omr.acquireOMRObject(this);

	// update target metadata option
	saveStringOptionToOMR(omr, "UpdateTargetMetadata", isUpdateTableMetadata() ? "YES" : "NO");

	ITransformTemplate template = getTemplate();
	if (template != null) {
	    template.saveToOMR(omr);
	    Root mdoTemplate = omr.acquireOMRObject(template);
	    // The step is linked to the template's prototype through UsingPrototype, the association
	    // that the load map and loadFromOMR follow.
	    mdoStep.setUsingPrototype(mdoTemplate);
	}
	// The changed flag is reset only after the template has been saved.
	setChanged(false);
    }

    /**
     * Saves the IColumnInfo related objects and associations to the OMR
     * 
     * @param omr
     *            a handle to the metadata server
     */
    protected void saveTransformTableOptions(OMRAdapter omr) throws MdException, RemoteException {
	// do nothing by default as too many variations of these
    }

    /**
     * Loads the IColumnInfo related objects and associations from the OMR
     * 
     * @param omr
     *            a handle to the metadata server
     */
    protected boolean loadTransformTableOptionsFromOMR(OMRAdapter omr) throws MdException, RemoteException {
	// do nothing by default as too many variations of these
	return false;
    }

    /**
     * Loads the source and target ID objects from the OMR
     * 
     * @param omr
     *            a handle to the metadata server
     * @param mdoStep
     *            the transformation step
     * @throws MdException
     *             an MDO error occurred
     * @throws RemoteException
     *             a communication error
     */
    protected void loadDataSourcesTargetsFromOMR(OMRAdapter omr, TransformationStep mdoStep) throws MdException,
												    RemoteException {
	List lTransformations = mdoStep.getTransformations();
	if (!lTransformations.isEmpty()) {
	    // load mapping model
	    ClassifierMap mdoCM = (ClassifierMap) lTransformations.get(0);
	    // Only the first transformation is used as the classifier map.
	    setClassifierMapId(mdoCM.getFQID());
	    loadMappingsFromOMR(omr, mdoCM);	 
	}
    }

    protected ITransformTemplate createTemplate(String id, IModel model) {
	ITransformTemplate template = new BaseTransformTemplate(id, getModel());
	template.setPortFactory(this);
	return template;
    }

    /**
     * Loads the object from OMR
     * 
     * @param omr
     *            a handle to the metadata server
     * @throws MdException
     *             an MDO error occurred
     * @throws RemoteException
     *             a communication error
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
	TransformationStep mdoStep = (TransformationStep) omr.acquireOMRObject(this);

	ITransformTemplate template = null;
	// load template
	if (!mdoStep.getUsingPrototypes().isEmpty()) {
	    Prototype prototype = (Prototype) mdoStep.getUsingPrototype();
	    template = createTemplate(prototype.getFQID(), getModel());
	    template.loadFromOMR(omr);
	    // setTemplate fires the add events and links the tables already on the loaded ports.
	    setTemplate(template);
	}
	List lTransformations = mdoStep.getTransformations();
	IDataObject[] sources = null;
	IDataObject[] targets = null;
	// Sources and targets come from the first classifier map only. They stay null when the step
	// has no transformations.
	if (!lTransformations.isEmpty()) {
	    // load mapping model
	    ClassifierMap mdoCM = (ClassifierMap) lTransformations.get(0);

	    // get object sources and targets
	    List cmSrc = mdoCM.getClassifierSources();
	    sources = new IDataObject[cmSrc.size()];
	    for (int i = 0; i < cmSrc.size(); i++) {
		sources[i] = (IDataObject) omr.acquireObject((Root) cmSrc.get(i));
	    }
	    List cmTrg = mdoCM.getClassifierTargets();
	    targets = new IDataObject[cmTrg.size()];
	    for (int i = 0; i < cmTrg.size(); i++) {
		targets[i] = (IDataObject) omr.acquireObject((Root) cmTrg.get(i));
	    }
	}

	// The superclass loads after the template and the classifier endpoints have been read.
	super.loadFromOMR(omr);

	boolean changed = false;
	// if template used then reset sources and targets
	if (template != null) {
	    // see which ones are missing and add them
	    if (sources != null) {
		for (int i = 0; i < sources.length; i++) {
		    int[] portNum = template.findInSourcePorts(sources[i]);
		    if (portNum.length == 0) {
			// we have a new thing to add
			// see if we need to add but first See if we have an
			// available ports to use
			ITransformPort port = template.getNextAvailablePort(true);
			if (port != null) {
			    port.setObject(sources[i]);
			} else {
			    // see if we can add a port
			    if (template.canPortBeAdded(true)) {
				ITransformPort newport = createNewPort(getModel(), getID(), null);
				addPort(true, newport);
				newport.setObject(sources[i]);
			    }
			}
			changed = true;
		    }
		}
		template.setChanged(changed);
	    }
	    if (targets != null) {
		for (int i = 0; i < targets.length; i++) {
		    int[] portNum = template.findInTargetPorts(targets[i]);
		    if (portNum.length == 0) {
			// we have a new thing to add
			// see if we need to add but first See if we have an
			// available ports to use
			ITransformPort port = template.getNextAvailablePort(false);
			if (port != null) {
			    port.setObject(targets[i]);
			} else {
			    // see if we can add a port
			    if (template.canPortBeAdded(false)) {
				@SuppressWarnings("unchecked")
				ITransformPort<? super IDataObject> newport = (ITransformPort<? super IDataObject>) createNewPort(getModel(), getID(), null);
				addPort(false, newport);
				newport.setObject(targets[i]);
			    }
			}
			changed = true;
		    }
		}
		template.setChanged(changed);
	    }
	}

	// update table metadata option
	setUpdateTableMetadata("YES".equals(loadStringOptionFromOMR(omr, "UpdateTargetMetadata", "NO")));

	// The step is marked changed only when the classifier endpoints had to be placed on ports.
	setChanged(changed);
    }

    /**
     * Allow subclasses to make port connections before saving out template.
     * Just a convenience hook.
     * 
     * @param omr
     *            the object integration language
     */
    protected void savePortConnections(OMRAdapter omr) throws RemoteException, MdException {
	ITransformTemplate template = getTemplate();
	if (template != null) {
	    // The template saves itself here, and nothing else happens.
	    template.saveToOMR(omr);
	}
    }

    /**
     * Returns any work table that are targets of this transform.
     * 
     * @return work tables that are targets of this transform or an empty array
     *         if none
     */
    public IWorkTable[] getWorkTables() {
	List<IWorkTable> workTables = new ArrayList<IWorkTable>();
	// loop through target ports and find any work tables
	for (ITransformPort<? extends IDataObject> port : getTargetPorts()) {
	    // Only work-table targets are collected, in port order. A table on two ports appears
	    // twice.
	    if (port.getObject() instanceof IWorkTable) {
		workTables.add((IWorkTable) port.getObject());
	    }
	}
	// now return as array
	return workTables.toArray(new IWorkTable[workTables.size()]);
    }

    /**
     * Allows the update table meta data boolean to be a undoable item.
     */
    private class SetUpdateTableMetadataUndoable extends AbstractUndoableEdit {

	private boolean m_oldUpdateTableMetadata;
	private boolean m_newUpdateTableMetadata;

	/**
	 * Handles the need to restore the update table metadata flag when an
	 * undo occurs.
	 * 
	 * @param oldUpdateTableMetadata
	 *            the original flag.
	 * @param newUpdateTableMetadata
	 *            the new flag that replaces the original
	 */
	public SetUpdateTableMetadataUndoable(boolean oldUpdateTableMetadata, boolean newUpdateTableMetadata) {
	    m_oldUpdateTableMetadata = oldUpdateTableMetadata;
	    m_newUpdateTableMetadata = newUpdateTableMetadata;
	}

	/**
	 * Undo the change by restoring the original flag.
	 */
	public void undo() {
	    super.undo();
	    // This goes back through the setter, so listeners hear the restored value.
	    setUpdateTableMetadata(m_oldUpdateTableMetadata);
	}

	/**
	 * Redo the flag change
	 */
	public void redo() {
	    super.redo();
	    setUpdateTableMetadata(m_newUpdateTableMetadata);
	}
    }

    /**
     * Allows the template item to be a undoable item.
     */
    private class SetTemplateUndoable extends AbstractUndoableEdit {

	private ITransformTemplate m_oldTemplate;
	private ITransformTemplate m_newTemplate;

	/**
	 * Handles the need to restore a template when one has been replaced.
	 * 
	 * @param oldTemplate
	 *            the original template.
	 * @param newTemplate
	 *            the new template that replaces the original
	 */
	public SetTemplateUndoable(ITransformTemplate oldTemplate, ITransformTemplate newTemplate) {
	    m_oldTemplate = oldTemplate;
	    m_newTemplate = newTemplate;
	}

	/**
	 * Undo the replace by replacing the original template back.
	 */
	public void undo() {
	    super.undo();
	    // Undo goes through setTemplate, so the events and links are rebuilt for the restored
	    // template.
	    setTemplate(m_oldTemplate);
	}

	/**
	 * Redo the template replace
	 */
	public void redo() {
	    super.redo();
	    setTemplate(m_newTemplate);
	}
    }

    protected IPromptModel createOptionModel() throws IOException, ParserConfigurationException, SAXException,
												     FileNotFoundException,
												     ServerConnectionException,
												     ServiceException, MdException {
	// This transform is passed to the option model along with its model.
	return new AbstractMultiplePortTransformOptionModel(getModel(),this);	
    }

}
