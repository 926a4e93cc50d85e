/*
 * Builds a variable reference from either a full VarInfoDO or a VarInfoBriefVO, and can turn
 * itself back into a brief VO, mapping the brief VO's level string to the discrete flag. equals
 * and hashCode look only at the variable id, so references that differ in name or type still count
 * as one in sets and maps.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoDO;

/**
 * A reference from a node, filter or summary to a variable (data item) of the information map:
 * the variable's id and name, with the type facts that formatting and SQL generation need.
 * Two references are equal when they point at the same variable id.
 */
public class VarRefDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	/**
	 * The only level read as non-discrete; any other level, null included, yields discrete.
	 */
	private static final String INTERVAL_LEVEL = "Interval";

	private String _varInfoId;
	private String _varName;
	private String _type;
	private String _subType;
	private String _sasFormat;
	/**
	 * Defaults to true, so a reference built with the no-argument constructor counts as discrete
	 * until set.
	 */
	private boolean _discrete = true;
	private boolean _noMetadata;
	private boolean _valid = true;

	public VarRefDO()
	{
	}

	/**
	 * Copies every field, validity included.
	 */
	public VarRefDO(VarInfoDO varInfo)
	{
		setVarInfoId(varInfo.getId());
		setVarName(varInfo.getName());
		setType(varInfo.getType());
		setSubType(varInfo.getSubType());
		setSasFormat(varInfo.getSasFormat());
		setDiscrete(varInfo.isDiscrete());
		setNoMetadata(varInfo.isNoMetadata());
		setValid(varInfo.isValid());
	}

	/**
	 * The brief VO carries no validity, so _valid keeps its default of true.
	 */
	public VarRefDO(VarInfoBriefVO vo)
	{
		setVarInfoId(vo.id);
		setVarName(vo.name);
		setType(vo.varType);
		setSubType(vo.varSubType);
		setSasFormat(vo.sasFormat);
		// For example, level "Interval" gives false, while null or any other level gives true.
		setDiscrete(!INTERVAL_LEVEL.equals(vo.level));
		setNoMetadata(vo.noMetadata);
	}

	/**
	 * The display form "name (id)" used to tell items of the same name apart.
	 */
	public static String makeDisplayStringID(String name, String id)
	{
		// With name "Age" and id "v1" this gives "Age (v1)"; a null part prints as "null".
		return name + " (" + id + ")";
	}

	public VarInfoBriefVO toVarInfoBriefVO()
	{
		VarInfoBriefVO vo = new VarInfoBriefVO();
		vo.id = getVarInfoId();
		vo.name = getVarName();
		vo.varType = getType();
		vo.varSubType = getSubType();
		vo.sasFormat = getSasFormat();
		// Discrete maps to null and non-discrete to "Interval", so a round trip keeps no other
		// level, and validity is not carried.
		vo.level = isDiscrete() ? null : INTERVAL_LEVEL;
		vo.noMetadata = isNoMetadata();
		return vo;
	}

	public String getVarInfoId()
	{
		return _varInfoId;
	}

	public void setVarInfoId(String varInfoId)
	{
		_varInfoId = varInfoId;
	}

	public String getVarName()
	{
		return _varName;
	}

	public void setVarName(String varName)
	{
		_varName = varName;
	}

	public String getType()
	{
		return _type;
	}

	public void setType(String type)
	{
		_type = type;
	}

	public String getSubType()
	{
		return _subType;
	}

	public void setSubType(String subType)
	{
		_subType = subType;
	}

	public String getSasFormat()
	{
		return _sasFormat;
	}

	public void setSasFormat(String sasFormat)
	{
		_sasFormat = sasFormat;
	}

	public boolean isDiscrete()
	{
		return _discrete;
	}

	public void setDiscrete(boolean discrete)
	{
		_discrete = discrete;
	}

	public boolean isNoMetadata()
	{
		return _noMetadata;
	}

	public void setNoMetadata(boolean noMetadata)
	{
		_noMetadata = noMetadata;
	}

	@Override
	public boolean isValid()
	{
		return _valid;
	}

	public void setValid(boolean valid)
	{
		_valid = valid;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		// Also rejects null; subclasses compare by id as well.
		if (!(obj instanceof VarRefDO))
			return false;
		String otherId = ((VarRefDO) obj).getVarInfoId();
		// Two references with null ids count as equal.
		return _varInfoId == null ? otherId == null : _varInfoId.equals(otherId);
	}

	@Override
	public int hashCode()
	{
		// Agrees with equals: the same id gives the same hash, and a null id hashes to 0.
		return _varInfoId == null ? 0 : _varInfoId.hashCode();
	}

	@Override
	public String toString()
	{
		return makeDisplayStringID(_varName, _varInfoId);
	}
}
