/*
 * Holds an interval criterion value made of a minimum and a maximum bound, each with its own
 * inclusive flag. It externalizes the same inherited header as the discrete value class, then the
 * bounds in max-then-min order. readExternal must mirror that order exactly. Equality checks the
 * flags and bounds locally, then defers to the superclass.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.ObjectVODeSerializer;
import com.ralnoro.analytics.crm.client.ObjectVOSerializer;
import com.ralnoro.ci.services.common.util.DateUtil;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class SelectCriteriaIntervalValueVO extends SelectCriteriaValueVO implements Externalizable {
	/**
	 * Bounds are typed as plain Object, so the named serializer classes carry them through JSON.
	 */
	@JsonSerialize(using = ObjectVOSerializer.class)
	@JsonDeserialize(using = ObjectVODeSerializer.class)
	public Object minValue;
	public boolean minInclusive;
	@JsonSerialize(using = ObjectVOSerializer.class)
	@JsonDeserialize(using = ObjectVODeSerializer.class)
	public Object maxValue;
	public boolean maxInclusive;

	public SelectCriteriaIntervalValueVO() {
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// NOTE: This is also in SelectCriteriaDiscreteValueVO.
		metadata = (SelectCriteriaValueMetadataVO)in.readObject();
		missingValue = (Boolean)in.readObject();
		remainderValue = (Boolean)in.readObject();

		// The read order must match writeExternal: max flag, max value, min flag, min value.
		maxInclusive = (Boolean)in.readObject();
		// Bound values pass through DateUtil on both the read and write sides instead of the plain
		// object stream.
		maxValue = DateUtil.readObject(in);
		minInclusive = (Boolean)in.readObject();
		minValue = DateUtil.readObject(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// NOTE: This is also in SelectCriteriaDiscreteValueVO.
		out.writeObject(metadata);
		out.writeObject(missingValue);
		out.writeObject(remainderValue);

		out.writeObject(maxInclusive);
		DateUtil.writeObject(out, maxValue);
		out.writeObject(minInclusive);
		DateUtil.writeObject(out, minValue);
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof SelectCriteriaIntervalValueVO)) {
			return false;
		}
		
		SelectCriteriaIntervalValueVO obj = (SelectCriteriaIntervalValueVO)o;

		if (minInclusive != obj.minInclusive) {
			return false;
		}
		
		if (maxInclusive != obj.maxInclusive) {
			return false;
		}
		
		// A null bound equals only another null bound; maxValue below repeats this check.
		if (minValue == null) {
			if (obj.minValue != null) {
				return false;
			}
		} else {
			if (obj.minValue == null) {
				return false;
			}
			if (!minValue.equals(obj.minValue)) {
				return false;
			}
		}
		
		if (maxValue == null) {
			if (obj.maxValue != null) {
				return false;
			}
		} else {
			if (obj.maxValue == null) {
				return false;
			}
			if (!maxValue.equals(obj.maxValue)) {
				return false;
			}
		}
		
		// Only after all four local fields match does the superclass comparison decide the result.
		return super.equals(o);
	}
}
