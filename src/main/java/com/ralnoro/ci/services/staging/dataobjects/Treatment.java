/*
 * Carries a treatment's descriptive fields, its validity and target date windows and its UDFs, and
 * derives the tracking code that its identity rests on. getTrackingCode joins the surrogate key
 * and the text of each dynamic UDF with pipes, then keeps the surrogate key when no UDF added text
 * and otherwise uses the MD5 hex of the joined string. The result is cached in the only mutable
 * field. hashCode and equals both go through that code, so the other fields never affect equality.
 */
package com.ralnoro.ci.services.staging.dataobjects;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.log4j.Logger;

public class Treatment implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(Treatment.class);
	
	static final String HASH_CONTRIBUTORS_SEPARATOR = "|";
	
	private final String guid;
	private final String surrogateKey;
	private final String code;
	private final String name;
	private final String column;
	private final String description;
	private final Double score;
	private final Boolean scoreRandomFlag;
	private final String linkText;
	private final String linkUrl;
	private final String imageUrl;
	private final String folder;
	private final String parentFolder;
	private final Date startDate;
	private final Date endDate;
	private final Date targetStartDate;
	private final Date targetEndDate;
	/**
	 * Null until a tracking code is given or first generated; after that getTrackingCode reuses
	 * it.
	 */
	private String trackingCode;
	private final String contributorSurrogateKey;
	/**
	 * Held as passed in; it must be non-null before a tracking code is generated, because
	 * getTrackingString iterates it.
	 */
	private final List<Udf<?>> udfs;

	public Treatment(String guid, String surrogateKey, String code, String name, String column,
			String description, Double score, Boolean scoreRandomFlag, String linkText,
			String linkUrl, String imageUrl, String folder, String parentFolder,
			String contributorSurrogateKey, Date startDate, Date endDate, Date targetStartDate,
			Date targetEndDate, String trackingCode, List<Udf<?>> udfs) {
		this.guid = guid;
		this.surrogateKey = surrogateKey;
		this.code = code;
		this.name = name;
		this.column = column;
		this.description = description;
		this.score = score;
		this.scoreRandomFlag = scoreRandomFlag;
		this.linkText = linkText;
		this.linkUrl = linkUrl;
		this.imageUrl = imageUrl;
		this.folder = folder;
		this.parentFolder = parentFolder;
		this.contributorSurrogateKey = contributorSurrogateKey;
		this.startDate = startDate;
		this.endDate = endDate;
		this.targetStartDate = targetStartDate;
		this.targetEndDate = targetEndDate;
		this.trackingCode = trackingCode;
		this.udfs = udfs;
	}

	public String getGuid() {
		return guid;
	}
	
	public String getSurrogateKey() {
		return surrogateKey;
	}
	
	public String getCode() {
		return code;
	}
	
	public String getName() {
		return name;
	}
	public String getColumn() {
		return column;
	}
	public String getDescription() {
		return description;
	}
	public Double getScore() {
		return score;
	}	
	
	public Boolean getScoreRandomFlag() {
		return scoreRandomFlag;
	}	
	
	public String getLinkText() {
		return linkText;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getFolder() {
		return folder;
	}
	public String getParentFolder() {
		return parentFolder;
	}	
	
	public String getContributorSurrogateKey() {
		return contributorSurrogateKey;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public Date getTargetStartDate() {
		return targetStartDate;
	}

	public Date getTargetEndDate() {
		return targetEndDate;
	}

	public List<Udf<?>> getUdfs() {
		return udfs;
	}

	/**
	 * Returns the tracking code of this treatment. If none was given, it is generated once: the surrogate key
	 * when no dynamic UDF contributes to the tracking string, otherwise the MD5 hash of the tracking string.
	 * 
	 * @return The tracking code for this treatment.
	 */
	public String getTrackingCode(){
		if(trackingCode != null){
			return trackingCode;
		}
		String trackingString = getTrackingString();
		if(log.isTraceEnabled()){
			log.trace("Generating hash value from: " + trackingString);
			log.trace("Hash value: " + DigestUtils.md5Hex(trackingString));
		}
		// Equality means nothing was appended: key "SK1" with no dynamic UDF text yields "SK1" as
		// the code, while a dynamic ListUdf rendering "color=red" gives "SK1|color=red", which is
		// hashed. A null surrogate key never matches, so the hash is used.
		if(trackingString.equals(surrogateKey)){
			trackingCode = surrogateKey;
		}else{
			trackingCode = DigestUtils.md5Hex(trackingString);
		}
		return trackingCode;
	}
	
	/**
	 * Builds the pipe delimited expression from the surrogate key and the values of the dynamic UDFs.
	 * Empty or null values are skipped.
	 * 
	 * @return The pipe delimited expression from which to generate a hash value for the tracking code.
	 * @see #getTrackingCode()
	 * @see Udf#toString()
	 */
	@Deprecated
	String getTrackingString() {
		StringBuilder gen = new StringBuilder();
		
		addHashingValue(gen, surrogateKey);
		
		// UDFs are taken in list order, so reordering the same dynamic UDFs changes the string and
		// therefore the hash.
		for(Udf<?> udf:udfs){
			if(udf.isDynamic()){
				// For a ListUdf this is "name=v1,v2", or empty for an empty list, which
				// addHashingValue then skips.
				addHashingValue(gen, udf.toString());
			}
		}
		
		return gen.toString();
	}

	/**
	 * Skips null and empty values and writes the separator only before a second value: appending
	 * "A", "" and "B" gives "A|B", with no leading or doubled pipe.
	 */
	static void addHashingValue(StringBuilder sb, String value) {
		if(value != null && value.length() > 0){
			if(sb.length() > 0){
				sb.append(HASH_CONTRIBUTORS_SEPARATOR);
			}
			sb.append(value);
		}
	}

	/**
	 * Generates and caches the tracking code on first use. Later changes to the UDF list therefore
	 * leave the hash and equality unchanged.
	 */
	@Override
	public int hashCode() {
		return getTrackingCode().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// A subclass instance is never equal to a plain Treatment, even when the tracking codes
		// match.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Treatment other = (Treatment) obj;
		if (!getTrackingCode().equals(other.getTrackingCode())) {
			return false;
		}
		return true;
	}
}
