package com.ralnoro.analytics.mo.rest.reps.request;

import com.ralnoro.analytics.mo.rest.reps.MediaConst;

import java.io.IOException;
import java.io.Serializable;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Base for job request bodies; mediaType and datastoreId are left out of the JSON body, while id,
 * jobType and version are written.
 */
public class RequestBase implements Serializable
{

	// ignore in Json body
	@JsonIgnore
	private static final long serialVersionUID = 1L;

	/**
	 * Version Number
	 */
	private final int version = 1;
	/**
	 * Caller-set identifier; null until setId is called.
	 */
	private String id;

	// Ignore in the Json body
	@JsonIgnore
	private String mediaType;

	/**
	 * Set only through the protected constructor, so a plain RequestBase built with the no-arg
	 * constructor has a null jobType.
	 */
	private MediaConst.JobType jobType;
	@JsonIgnore
	private Integer datastoreId;

	/**
	 * Leaves mediaType and jobType null; used when no specific job kind is known.
	 */
	public RequestBase()
	{

	}

	/**
	 * @param mediaType
	 * @param jobType
	 */
	protected RequestBase(final String mediaType, final MediaConst.JobType jobType)
	{
		super();
		this.mediaType = mediaType;
		this.jobType = jobType;
	}

	/**
	 * @return the version
	 */
	public int getVersion()
	{
		return this.version;
	}

	/**
	 * @return the mediaType
	 */
	public String getMediaType()
	{
		return this.mediaType;
	}

	/**
	 * @return the jobType
	 */
	public MediaConst.JobType getJobType()
	{
		return this.jobType;
	}

	/**
	 * @return the id
	 */
	public String getId()
	{
		return this.id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(final String id)
	{
		this.id = id;
	}

	/**
	 * @return the datastoreId
	 */
	public Integer getDatastoreId()
	{
		return this.datastoreId;
	}

	/**
	 * @param datastoreId
	 *            the datastoreId to set
	 */
	public void setDatastoreId(final Integer datastoreId)
	{
		this.datastoreId = datastoreId;
	}

	/**
	 * Jackson builds a RequestBase from a single JSON string argument through this factory; the
	 * result is always the base type, never a subclass.
	 */
	@JsonCreator
	public static RequestBase create(final String jsonString) throws JsonParseException, JsonMappingException, IOException
	{

		// A new ObjectMapper is created on every call, with no custom configuration.
		final ObjectMapper mapper = new ObjectMapper();
		final RequestBase rep = mapper.readValue(jsonString, RequestBase.class);

		return rep;
	}

}
