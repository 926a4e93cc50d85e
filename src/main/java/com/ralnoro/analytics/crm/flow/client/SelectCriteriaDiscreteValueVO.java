/*
 * Holds one discrete value of a selection criterion: its raw and formatted forms, a metadata flag,
 * whether it is selected, and its selection order. Custom externalization writes the inherited
 * metadata and the missing and remainder flags first, then this class's fields. readExternal must
 * read them back in exactly that order. Equality compares the local fields before handing off to
 * the superclass.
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

public class SelectCriteriaDiscreteValueVO extends SelectCriteriaValueVO implements Externalizable {

	public boolean selected;
	public int selectOrder;

	public boolean metadataValue;
	@JsonSerialize(using = ObjectVOSerializer.class)
	@JsonDeserialize(using = ObjectVODeSerializer.class)
	public Object actualValue;
	
	public String formattedValue;
	
	public SelectCriteriaDiscreteValueVO() {
		selectOrder = 0;
	}
	
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// NOTE: This is also in SelectCriteriaIntervalValueVO.
		metadata = (SelectCriteriaValueMetadataVO)in.readObject();
		missingValue = (Boolean)in.readObject();
		remainderValue = (Boolean)in.readObject();

		// The actual value is read through DateUtil rather than a plain readObject, matching the
		// DateUtil.writeObject call in writeExternal.
		actualValue = DateUtil.readObject(in);
		formattedValue = (String)in.readObject();
		metadataValue = (Boolean)in.readObject();
		selected = (Boolean)in.readObject();
		// Each primitive was boxed by writeObject, so it is read back as an object and unboxed
		// here.
		selectOrder = (Integer)in.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// NOTE: This is also in SelectCriteriaIntervalValueVO.
		out.writeObject(metadata);
		out.writeObject(missingValue);
		out.writeObject(remainderValue);

		DateUtil.writeObject(out, actualValue);
		out.writeObject(formattedValue);
		out.writeObject(metadataValue);
		out.writeObject(selected);
		out.writeObject(selectOrder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof SelectCriteriaDiscreteValueVO)) {
			return false;
		}
		
		SelectCriteriaDiscreteValueVO obj = (SelectCriteriaDiscreteValueVO)o;

		if (selected != obj.selected) {
			return false;
		}
		
		if (metadataValue != obj.metadataValue) {
			return false;
		}

		// Two null values count as equal, and a null on only one side is a mismatch;
		// formattedValue below follows the same pattern.
		if (actualValue == null) {
			if (obj.actualValue != null) {
				return false;
			}
		} else {
			if (obj.actualValue == null) {
				return false;
			}
			if (!actualValue.equals(obj.actualValue)) {
				return false;
			}
		}
		
		if (formattedValue == null) {
			if (obj.formattedValue != null) {
				return false;
			}
		} else {
			if (obj.formattedValue == null) {
				return false;
			}
			if (!formattedValue.equals(obj.formattedValue)) {
				return false;
			}
		}

		// selectOrder is not compared here; once every local check passes, the result comes from
		// the superclass equals.
		return super.equals(o);
	}
}
