/*
 * Holds status figures for one in-memory table: SAS and server table names, owner, creation and
 * modification times as doubles, variable and record counts, a compression value, several memory
 * sizes, a child table count and a load status. Values pass through plain accessors with no
 * computation.
 */
package com.ralnoro.bicommon.admin.services.client;

public class LASRTableStatus {
	/**
	 * Values for status; setStatus accepts any int.
	 */
	public final static int UNLOADED = 0;
	public final static int LOADED = 1;
		
	String sasTableName =null;
	String lasrTableName =null;
	String owner = null;
	double creationTime =0;
	double modificationTime =0;
	
	int nvars =0;
	long nrecs =0;		
	double compressValue; 
	long size;
	/**
	 * Starts at 0, the UNLOADED value.
	 */
	int status =0;
	long sizeMappedMemory;
	long m_sizeUnmappedMemory;
	long m_sizeTableAllocatedMemory;
	long m_sizeChildSMPTableMemory;
	int m_childSMPTableCount;
	
	
	
	public double getCompressValue() {
		return compressValue;
	}
	public void setCompressValue(double compressValue) {
		this.compressValue = compressValue;
	}
	/**
	 * The size fields are primitive long but exposed as Long, so these getters box the value and
	 * never return null. An unset size reads as 0.
	 */
	public Long getSize() {
		return size;
	}
	public void setSize(Long size) {
		this.size = size;
	}
	
	
	
	public Long getSizeMappedMemory() {
		return sizeMappedMemory;
	}
	
	public void setSizeMappedMemory(Long mappedMemory) {
		this.sizeMappedMemory = mappedMemory;
	}
	
	public Long getSizeUnmappedMemory() {
		return m_sizeUnmappedMemory;
	}
	
	public void setSizeUnmappedMemory(Long unMappedMemory) {
		this.m_sizeUnmappedMemory = unMappedMemory;
	}
	
	public Long getTableAllocatedMemory() {
		return m_sizeTableAllocatedMemory;
	}
	
	public void setTableAllocatedMemory(Long allocatedMemory) {
		this.m_sizeTableAllocatedMemory = allocatedMemory;
	}
	
	public Long getSizeChildSMPTableMemory() {
		return m_sizeChildSMPTableMemory;
	}
	
	public void setSizeChildSMPTableMemory(Long childSMPTableMemory) {
		this.m_sizeChildSMPTableMemory = childSMPTableMemory;
	}
	
	public int getChildSMPTableCount() {
		return m_childSMPTableCount;
	}
	
	public void setChildSMPTableCount(int m_childSMPTableCount) {
		this.m_childSMPTableCount = m_childSMPTableCount;
	}
	
	public String getLasrTableName() {
		return lasrTableName;
	}
	public void setLasrTableName(String lasrTableName) {
		this.lasrTableName = lasrTableName;
	}
	public String getSasTableName() {
		return sasTableName;
	}
	public void setSasTableName(String sasTableName) {
		this.sasTableName = sasTableName;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * Creation and modification times start at 0 and are stored exactly as set; nothing here
	 * converts them.
	 */
	public double getCreationTime() {
		return creationTime;
	}
	public void setCreationTime(double creationTime) {
		this.creationTime = creationTime;
	}
	public double getModificationTime() {
		return modificationTime;
	}
	public void setModificationTime(double modificationTime) {
		this.modificationTime = modificationTime;
	}
	public int getNvars() {
		return nvars;
	}
	public void setNvars(int nvars) {
		this.nvars = nvars;
	}
	public long getNrecs() {
		return nrecs;
	}
	public void setNrecs(long nrecs) {
		this.nrecs = nrecs;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
}
