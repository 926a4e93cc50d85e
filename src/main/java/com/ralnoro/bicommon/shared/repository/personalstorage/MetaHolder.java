package com.ralnoro.bicommon.shared.repository.personalstorage;

import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

/**
 * Pairs a metadata item with its repository key and modify time, and optionally with the report
 * entry it came from.
 */
class MetaHolder {

	private MetadataInterface _meta;
	private EntryInterface _report;
	private long _queriedTimestamp;
	private long _metaTimestamp;
	private String _reposKey;


	public MetaHolder(MetadataInterface meta) {
		init(meta);
	}

	public MetaHolder(EntryInterface report) {
		_report = report;
		// The report's metadata object must be a MetadataInterface or the cast throws
		// ClassCastException.
		init((MetadataInterface)report.getMetadataObject());
	}

	/**
	 * @param meta the metadata item from which the key and timestamp are read
	 */
	private void init(MetadataInterface meta) {
		_meta = meta;
		// If getReposKey succeeds but getModifyDate fails, the key is set and the timestamp stays
		// 0.
		try {
			_reposKey=meta.getReposKey();
			_metaTimestamp = meta.getModifyDate().getTime();
		} catch (Exception e) {
			// key and timestamp stay unset if the metadata cannot be read
		}
	}

	public MetadataInterface getMeta() {
		return _meta;
	}

	public EntryInterface getReport() {
		return _report;
	}

	public String getReposKey() {
		return _reposKey;
	}

	/**
	 * Get the latest known timestamp
	 * @return the later of the metadata timestamp and the queried timestamp
	 */
	public long getLatestTimestamp() {
		// An unset value of 0 never wins over a set one.
		return _metaTimestamp > _queriedTimestamp ? _metaTimestamp : _queriedTimestamp;
	}

	public long getMetaTimestamp() {
		return _metaTimestamp;
	}

	public long getQueriedTimestamp() {
		return _queriedTimestamp;
	}

	public void setQueriedTimestamp(long queriedTimestamp) {
		_queriedTimestamp = queriedTimestamp;
	}
}
