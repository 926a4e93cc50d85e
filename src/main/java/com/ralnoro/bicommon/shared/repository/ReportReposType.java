package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

/**
 * Defines the valid types in a supported report repository. See
 * {@link ReportReposHelper#getReposType} for functions to interpret a file in as
 * a ReportType.
 */
public enum ReportReposType {

	/** Indicates non-BI Report file. */
	REPORT_OLD_STYLE("Report"),

	/** Indicates BI Report file. */
	REPORT_BI("Report.BI"),

	/** Indicates BI Report Image file. */
	REPORT_IMAGE("Report.Image"),

	BI_REPORT_STORAGE("BIReportStorage"),

	REPORT_COMPONENT("Report.Component"),

	/** Indicates unknown reposX type. */
	UNKNOWN("Unknown", false);

	/** The repository type string. */
	private String _type;

	/** Whether or not the file can be created of this type. */
	private boolean _createSupported;

	/**
	 *
	 * @param type
	 *            repository type string
	 */
	ReportReposType(String type) {
		// Every type except UNKNOWN can be created.
		this(type, true);
	}

	ReportReposType(String type, boolean createSupported) {
		_type = type;
		_createSupported = createSupported;
	}

	public String getType() {
		return _type;
	}

	/**
	 * Whether or not the file can be created of this type. See
	 * {@link ReportReposHelper#createEntry}.
	 *
	 * @return false for unknown type*
	 */
	public boolean isCreateSupported() {
		return _createSupported;
	}

	/**
	 * Returns whether the type string is the same type defined by this
	 * ReportReposType instance.
	 *
	 * @return true if the type string is the same type defined by this
	 *         ReportReposType instance.
	 */
	public boolean equalsType(String type) {
		// Exact, case-sensitive match; a null argument returns false.
		return _type.equals(type);
	}

	public boolean equalsType(MetadataInterface metadata) throws RemoteException,
			ServiceException {
		// Throws if the metadata has no type descriptor, since the descriptor is not null-checked.
		TypeDescriptorInterface descriptor = metadata.getTypeDescriptor();
		String typeName = descriptor.getTypeName();
		boolean rval = _type.equals(typeName);
		return rval;
	}

	public boolean equalsType(EntryInterface entry) throws ServiceException, RemoteException {
		return equalsType((MetadataInterface) entry.getMetadataObject());
	}

	/**
	 * Get enum for 'type' string
	 * @param type metadata type
	 * @return enum or null if not found
	 */
	public static ReportReposType getReportReposType(String type) {
		// Unlike typeToReposType, an unmatched string returns null, but "Unknown" returns UNKNOWN.
		for (ReportReposType reportReposType : values()) {
			if (reportReposType.equalsType(type)) {
				return reportReposType;
			}
		}
		return null;
	}
}
