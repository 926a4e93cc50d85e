package com.ralnoro.ci.services.common.bctx;

import com.ralnoro.ci.services.common.error.ErrorCode;
import com.ralnoro.ci.services.common.error.ServicesException;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.persistence.PersisterFactory;
import com.ralnoro.ci.services.common.persistence.Transfer;
import com.ralnoro.ci.services.common.persistence.entity.BusinessContextRecord;
import com.ralnoro.ci.services.common.persistence.mapping.FieldMapping;
import com.ralnoro.ci.services.common.persistence.mapping.Mapper;
import com.ralnoro.ci.services.common.persistence.persisters.BusinessContextPersister;
import com.ralnoro.ci.services.common.persistence.repository.BusinessContextPathAnalyzer;
import com.ralnoro.ci.services.common.persistence.repository.NoteUtil;
import com.ralnoro.ci.services.common.persistence.search.BusinessContextSearch;
import com.ralnoro.ci.services.common.persistence.search.OmrSearch;
import com.ralnoro.ci.services.common.services.EntityServiceImpl;
import com.ralnoro.ci.services.common.util.PathUtil;
import com.ralnoro.metadata.remote.PrimaryType;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Implementation of the EntityService interface definition for BusinessContextRecords. Methods are implemented in the
 * base class.
 */
public class BusinessContextServiceImpl extends EntityServiceImpl<BusinessContextRecord> implements BusinessContextService {

	private static Logger logger =  Logger.getLogger(BusinessContextServiceImpl.class);
	/**
	 * Field names whose mapping is marked concise, filled once by the no-argument constructor and
	 * shared by every instance; only these keys are copied into concise value objects.
	 */
	private static Set<String> conciseFields;
	private static final String bcRootDataFolderFld = "rootDataFolderPath";

	/**
	 * 
	 * @param verifyPathsBeforeSave:
	 *            defines whether the business logic checking is disabled or enabled when creating and updating
	 *            BusinessContextRecords. When enabled, validation throws exceptions when paths are bad.
	 */
	public BusinessContextServiceImpl(boolean verifyPathsBeforeSave) {
		// This constructor calls the constructor that fills conciseFields and registers the
		// persister, then sets the validation flag.
		this();
		this.validateEntities = verifyPathsBeforeSave;
	}

	/**
	 * Path checking is disabled by default; enable it with validateEntities(true).
	 */
	public BusinessContextServiceImpl() {
		super(BusinessContextRecord.class, BusinessContextSearch.class);

		// register the business context persister, as the services that load business contexts need it
		if (!PersisterFactory.isPersistent(BusinessContextRecord.class))
			PersisterFactory.register(BusinessContextRecord.class, BusinessContextPersister.class);

		// The null check and fill are not synchronized, so two first instances built at once may
		// each build the set; the last assignment wins.
		if (conciseFields == null) {
			Map<String, FieldMapping> fm = Mapper.getFieldMetadata(BusinessContextRecord.class);
			conciseFields = new HashSet<String>(fm.size());
			for (Map.Entry<String, FieldMapping> me : fm.entrySet()) {
				if (me.getValue().isConcise())
					conciseFields.add(me.getKey());
			}
		}
	}

	private boolean validateEntities = false;

	/**
	 * Define whether the business logic checking is disabled or enabled when creating and updating
	 * BusinessContextRecords. When enabled, validation throws exceptions when paths are bad.
	 * 
	 * @param flag:
	 *            to turn path-checking on for this service.
	 */
	public void validateEntities(boolean flag) {
		this.validateEntities = flag;
	}

	/**
	 * Creates a BusinessContextRecord using a map of key-value pairs. The names map to attribute names in the
	 * BusinessContextRecord See {@link EntityServiceImpl} create( ) method for more information.
	 * 
	 * @param properties
	 * @return the BusinessContext Record you just created
	 */
	@Override
	public BusinessContextRecord create(Map<String, Object> properties) {
		String bcName = (String) properties.get("name");
		// Path rules are checked before the base create runs, so an invalid name or root path
		// never reaches the repository when validation is on.
		pathVerify(bcName, (String) properties.get(bcRootDataFolderFld));
		return super.create(properties);
	}

	/**
	 * Will merge a BusinessContextRecord into the repository.
	 * 
	 * @param bcr
	 * @return Will return the merged BusinessContextRecord
	 */
	@Override
	public BusinessContextRecord merge(BusinessContextRecord bcr) {
		return super.merge(bcr);
	}

	@SuppressWarnings("deprecation")
	@Override
	public BusinessContextVO createValueObject(String name, String description) {
		BusinessContextVO bcvo = new BusinessContextVO();
		bcvo.setProperty("name", name);
		bcvo.setProperty("description", description);
		return bcvo;
	}

	/*
	 * This is to translate the Business Context VO object to a Business Context Record
	 */
	@Override
	public BusinessContextRecord createBusinessContext(BusinessContextVO bc) {

		pathVerify(bc.getName(), bc.getRootDataFolderPath());
		Map<String, Object> asMap = bc.asMap();
		// The value object carries the key as "id" while the record stores it as "uid", so a
		// string id is moved across; any other id value is passed on unchanged.
		if (asMap.get("id") instanceof String) {
			asMap.put("uid", asMap.get("id"));
			asMap.remove("id");
		}
		// The record stores the description under "desc" and every record made here is typed "CI".
		asMap.put("desc", bc.getDescription());
		asMap.put("bcType", "CI");
		return super.create(asMap);
	}

	/*
	 * This method will load all of the Business Context Concise by default with the security level of "Read"
	 */
	@Override
	public List<BusinessContextConciseVO> loadAllConcise() {
		return loadAllConcise("Read");
	}

	static final String PropertyStorageNoteSuffix = ":PropertyStorage";

	@Override
	public List<BusinessContextConciseVO> loadAllConcise(String permission) {

		List<BusinessContextConciseVO> vos = new ArrayList<BusinessContextConciseVO>();
		try {
			// Business contexts are stored as Group objects; each one's concise fields live in a
			// note whose name ends with PropertyStorageNoteSuffix.
			OmrSearch search = new OmrSearch("Group", "CIBusinessContextRecord");
			List<MetadataInterface> results = search.execute(true);
			for (MetadataInterface mi : results) {
				// Refresh before the permission check so authorization is judged on current
				// repository state.
				mi.refresh();
				if (!mi.isAuthorized(permission)) {
					continue;
				}
				PrimaryType entity = (PrimaryType) mi.getRepositoryEntity();
				List<TextStore> notes = entity.getNotes();
				BusinessContextConciseVO vo = new BusinessContextConciseVO();
				setPathFromFolder(vo, mi);
				for (TextStore ts : notes) {
					if (ts.getName().endsWith(PropertyStorageNoteSuffix)) {
						try {
							// pull out properties and copy any concise values
							Map<String, Serializable> vals = NoteUtil.fromStorageString(ts.getStoredText());
							for (String concise : conciseFields) {
								vo.setProperty(concise, vals.get(concise));
							}
							// The value object is added once per matching note, so a record with
							// two property notes appears twice and a record with none is left out.
							vos.add(vo);
						} catch (Throwable t) {
							logger.error("Error reading " + mi.getName() + " TextStore data", t);
						}
					}
				}
			}
		} catch (Exception e) {
			ServicesException.rethrow(e);
		}
		return vos;
	}

	@Override
	public BusinessContextConciseVO loadOneConcise(MetadataInterface mi) {

		try {
			mi.refresh();
			PrimaryType entity = (PrimaryType) mi.getRepositoryEntity();
			// A metadata object with no repository entity yields null instead of an empty value
			// object.
			if (null == entity)
				return null;

			List<TextStore> notes = entity.getNotes();
			BusinessContextConciseVO vo = new BusinessContextConciseVO();
			setPathFromFolder(vo, mi);
			for (TextStore ts : notes) {
				if (ts.getName().endsWith(PropertyStorageNoteSuffix)) {
					// pull out properties and copy any concise values
					Map<String, Serializable> vals = NoteUtil.fromStorageString(ts.getStoredText());
					for (String concise : conciseFields) {
						vo.setProperty(concise, vals.get(concise));
					}
				}
			}
			return vo;
		} catch (Exception e) {
			ServicesException.rethrow(e);
		}
		return null;
	}

	/**
	 * Loads a business context value object by the provided id.
	 * 
	 * @param id
	 *            - id of business context to fetch.
	 * @param readOnly
	 *            - whether the record is loaded in a read-only context.
	 * @return BusinessContextVO, null if not found
	 */
	@Override
	public BusinessContextVO loadValueObject(String id, boolean readOnly) {
		try {
			BusinessContextRecord bcr = super.load(id, readOnly);
			if (bcr == null) {
				return null;
			}
			BusinessContextVO bcvo = (BusinessContextVO) new Transfer(bcr).to(BusinessContextVO.class);
			// Transfer does not map uid to id or desc to description, so both are set here by
			// hand.
			bcvo.setId(bcr.getUid());
			bcvo.setDescription(bcr.getDesc());
			return bcvo;
		} catch (Exception e) {
			ServicesException.rethrow(e);
		}
		return null;
	}

	/**
	 * 
	 * @param bcr
	 *            - business context to validate
	 * @return boolean true if the record is valid.
	 */
	@Override
	public boolean validate(BusinessContextRecord bcr) {
		boolean rc = super.validate(bcr);
		// Paths are checked only after the base validation passes; a path failure throws instead
		// of returning false.
		if (rc) {
			pathVerify(bcr.getName(), bcr.getRootDataFolderPath());
		}
		return rc;
	}

	/**
	 * Verify if the path being added to the business context will be a valid path
	 * 
	 * @param bcName
	 *            to verify
	 * @param bcRootPath
	 *            to verify
	 */
	private void pathVerify(String bcName, String bcRootPath) {
		// With validation off this does nothing, so create and update accept any path.
		if (validateEntities) {
			try {
				ErrorCode ec = BusinessContextPathAnalyzer.validate(bcName, bcRootPath);
				if (ec != null)
					PersistenceException.logAndThrow(ec);
			} catch (Exception e) {
				ServicesException.rethrow(e);
			}
		}
	}

	/**
	 * Sets the root data folder path and URL from the parent folder.
	 * 
	 * @param vo
	 *            - wrapped object to set URLS in
	 * @param mi
	 *            - metadata interface to the business context folder
	 */
	private void setPathFromFolder(BusinessContextConciseVO vo, MetadataInterface mi) {
		try {
			FolderInterface folder = mi.getParent();
			if (folder != null) {
				vo.setRootDataFolderPath(PathUtil.toStandardFormat(folder.getPath()));
				// The URL uses the raw folder path, while rootDataFolderPath is the
				// standard-format form of the same path.
				vo.setProperty("rootDataFolderUrl", "SBIP://METASERVER/" + folder.getPath() + "(Folder)");
			}
		} catch (Exception e) {
			ServicesException.rethrow(e);
		}
	}
}
