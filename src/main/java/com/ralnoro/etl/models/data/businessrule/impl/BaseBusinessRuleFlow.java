/*
 * Loads a business rule flow's metadata into memory: its extended properties, its default column
 * lengths and its list of versions, all read from a smart object fetched through a short-lived
 * child of the user's authentication server. Versions are kept in a TreeMap keyed by
 * DISUsageVersion, and getVersions returns them in reverse key order. Only the version named as
 * the default gets its own loadFromOMR call, and it becomes the preferred version. saveToOMR
 * writes nothing.
 */
package com.ralnoro.etl.models.data.businessrule.impl;

import com.ralnoro.etl.models.DISUsageVersion;
import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlow;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowVersion;
import com.ralnoro.etl.models.data.impl.AbstractDataObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.impl.ObjectComparator;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.OMRProperty;
import com.ralnoro.services.information.metadata.businessruleflow.BRMDAVUnavailableException;
import com.ralnoro.services.information.metadata.businessruleflow.BusinessRuleFlowInterface;
import com.ralnoro.services.information.metadata.businessruleflow.BusinessRuleFlowSmartObject;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Communicates the model API with an underlying persistence mechanism in order
 * to persist a "businessrule flow" object
 * 
 */
public class BaseBusinessRuleFlow extends AbstractDataObject implements
		IBusinessRuleFlow {
	
	/** Use Usage Version object to simplify version check */
	private UsageVersion _usageVersion;
	/** List of versions */
	private Map<DISUsageVersion, IBusinessRuleFlowVersion> _versions;
	/** Preferred version */
	private IBusinessRuleFlowVersion _preferred;
	/** Extended properties */
	private Map<String, String> _properties;
	/** Default column lengths */
	private Map<String, Integer> _columnLengths;



	/**
	 * Create a businessrule flow model object
	 * 
	 * @param id
	 *            internal identifier of this object
	 * @param model
	 *            the model that manages this object
	 */
	public BaseBusinessRuleFlow(String id, IModel model) {
		super(id, model);
		setArchitectureVersionNumber( BusinessRuleFlowSmartObject.CURRENT_VERSION ) ;
		// A TreeMap with no comparator keeps keys in DISUsageVersion's natural order, which
		// getVersions relies on when it reverses the values.
		_versions = new TreeMap<DISUsageVersion, IBusinessRuleFlowVersion>();
		_properties = new HashMap<String, String>();
		_columnLengths = new HashMap<String, Integer>();


	}

	@Override
	public String getPublicType() {
		return "BusinessRuleFlow";
	}

	@Override
	public String getOMRType() {
		return "Transformation";
	}

	/**
	 * Finds the preferred version
	 * 
	 * @return the preferred version
	 */
	public IBusinessRuleFlowVersion getDefaultVersion() {
		return _preferred;
	}

	/**
	 * Sets the preferred version
	 * 
	 * @param version
	 */
	protected void setDefaultVersion(IBusinessRuleFlowVersion version) {
		_preferred = version;
	}

	public UsageVersion getArchitectureVersionNumber() {
		return _usageVersion;		
	}
	
	protected void setArchitectureVersionNumber(UsageVersion version) {
		_usageVersion = version;
	}

	@Override
	public Map<String, String> getProperties() {
		return _properties;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Map<String, Integer> getDefaultColumnLengths() {
		return _columnLengths;
	}

	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		// table property
		super.loadFromOMR(omr);

		// smart object interface
		ServerInterface serverinterface = null;
		try {
			ServerInterface mainserver = Workspace.getWorkspace()
					.getUserContext().getAuthServer();
			// The child connection is used only for this load and is destroyed in the finally
			// block whether the fetch succeeds or fails.
			serverinterface = mainserver.newChild(true);

			// fetch store instance
			String searchString = this.getID() + "/"
					+ "Transformation" ;
			BusinessRuleFlowInterface businessruleflow = (BusinessRuleFlowInterface) serverinterface
					.fetch(searchString, false);

			// get default version
			String defaultVersion = businessruleflow.defaultVersion();

			// load properties
			_properties.clear();
			// Entries that are not OMRProperty are skipped, and a later property with the same
			// name overwrites an earlier one in the map.
			List objProps = businessruleflow.getObjectProperties();
			for (int i = 0; i < objProps.size(); i++) {
				Object obj = objProps.get(i);
				if (obj instanceof OMRProperty) {
					OMRProperty p = (OMRProperty) obj;
					_properties.put(p.getName(), p.getValue());
				}
			}

			// load default column lengths									
				_columnLengths.clear();

				// The entries are copied into the field's own map, which was cleared first, so a
				// reload replaces the previous lengths instead of adding to them.
				Map<String, Integer> map = businessruleflow
						.getRulesFiredColumnLengths();
				for (Map.Entry<String, Integer> s : map.entrySet()) {
					_columnLengths.put(s.getKey(), s.getValue());
				}

			
			// load versions
			List<String> versions = businessruleflow.getVersions();
			for (String version : versions) {
				IBusinessRuleFlowVersion bv = new BaseBusinessRuleFlowVersion(this);
				bv.setVersion(convertToUsageVersion(version));
				addVersion(bv);
				// The match is on strings, so the default must be written the way
				// DISUsageVersion.toString prints it. For example, a default of "2.0" selects the
				// version parsed from "2.0" only if that version prints as "2.0".
				if (ObjectComparator.isEqual(defaultVersion, bv.getVersion()
						.toString())) {
					bv.loadFromOMR();
					setDefaultVersion(bv);
				}
			}
		} catch (BRMDAVUnavailableException e) {
			// the business rule service is unavailable; ignore
		} catch (ServiceException e) {
			throw new MdException(e);
		} finally {
			try {
				if (serverinterface != null)
					serverinterface.destroy();
			} catch (ServiceException e) {
				throw new MdException(e);
			}
		}

		// Marks the object unchanged so that values filled in by the load are not treated as user
		// edits.
		setChanged(false);
	}

	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {

	}

	/**
	 * {@inheritDoc}
	 */
	public IBusinessRuleFlowVersion[] getVersions() {

		List<IBusinessRuleFlowVersion> versions = new ArrayList<IBusinessRuleFlowVersion>(
				_versions.values());
		// Reverses the ascending key order of the TreeMap, so the highest version comes first.
		Collections.reverse(versions);
		return (versions.toArray(new IBusinessRuleFlowVersion[versions.size()]));
	}

	/**
	 * Inserts a version into the list
	 * 
	 * @param version
	 */
	private void addVersion(IBusinessRuleFlowVersion version) {
		// The first version added for a key is kept, and later ones with an equal key are dropped.
		if (_versions.containsKey(version.getVersion())) {
			return;
		}
		_versions.put(version.getVersion(), version);
	}

	/**
	 * remove a version from the list
	 * 
	 * @param version
	 */
	@SuppressWarnings("unused")
	private void removeVersion(IBusinessRuleFlowVersion version) {
		if (!_versions.containsKey(version.getVersion())) {
			return;
		}
		_versions.remove(version.getVersion());
	}

	public IBusinessRuleFlowVersion findVersion(DISUsageVersion version) {
		return _versions.get(version);
	}

	public static DISUsageVersion convertToUsageVersion(String strVersion) {
		String numbers[] = null;
		DISUsageVersion version = null;

		numbers = strVersion.split("\\.");

		if (numbers.length == 2) {
			version = new DISUsageVersion(Integer.parseInt(numbers[0]),
					Integer.parseInt(numbers[1]));
		} else if (numbers.length == 3) {
			version = new DISUsageVersion(Integer.parseInt(numbers[0]),
					Integer.parseInt(numbers[1]), Integer.parseInt(numbers[2]));
		} else {
			version = new DISUsageVersion(1, 0);
		}

		return version;
	}
}
