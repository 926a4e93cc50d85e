/*
 * Carries one model step as mutable settings: its type, its code, and the internal name, CAS
 * library and table name of an astore. Values are set through the setters after the no-arg
 * constructor, and copy() yields a new step holding the same field values. Equality and hash code
 * use type, code, library and table name but leave out astoreInternalName, while the pretty-print
 * lines, and so toString, show all five fields.
 */
package com.ralnoro.bidata.query.model;

import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.modelComparison.IPrettyPrintable;
import com.ralnoro.bidata.query.modelComparison.PrettyPrintLine;

import java.util.ArrayList;
import java.util.List;

public class ModelStep implements ICopyable, IPrettyPrintable {

	/**
	 * The type of the step.
	 */
	private EnumModelStepType type;

	/**
	 * The code associated with the step.
	 */
	private String code;

	/**
	 * The internal name of the model.
	 */
	private String astoreInternalName;

	/**
	 * The CAS library that contains the astore table.
	 */
	private String astoreCasLib;

	/**
	 * The name of the astore table.
	 */
	private String astoreTableName;

	/**
	 * A no-arg constructor.
	 */
	public ModelStep() {
		super();
	}

	/**
	 * A copy constructor.
	 */
	protected ModelStep(ModelStep source) {
		// Each field value is copied by reference, including astoreInternalName even though equals
		// and hashCode ignore it.
		super();
		this.type = source.type;
		this.code = source.code;
		this.astoreInternalName = source.astoreInternalName;
		this.astoreCasLib = source.astoreCasLib;
		this.astoreTableName = source.astoreTableName;
	}

	@Override
	public ModelStep copy() {
		return new ModelStep(this);
	}

	/**
	 * Lines come out in a fixed order, type first and astoreTableName last, then are wrapped under
	 * the runtime simple class name, so a subclass prints under its own name.
	 */
	@Override
	public List<PrettyPrintLine> getPrettyPrintLines() {
		List<PrettyPrintLine> retval = new ArrayList<PrettyPrintLine>();
		retval.add(new PrettyPrintLine("type=" + this.type));
		retval.add(new PrettyPrintLine("code=" + this.code));
		retval.add(new PrettyPrintLine("astoreInternalName=" + this.astoreInternalName));
		retval.add(new PrettyPrintLine("astoreCasLib=" + this.astoreCasLib));
		retval.add(new PrettyPrintLine("astoreTableName=" + this.astoreTableName));
		IPrettyPrintable.wrapLines(this.getClass().getSimpleName(), retval);
		return retval;
	}

	public EnumModelStepType getType() {
		return this.type;
	}

	public void setType(EnumModelStepType type) {
		this.type = type;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAstoreInternalName() {
		return this.astoreInternalName;
	}

	public void setAstoreInternalName(String astoreInternalName) {
		this.astoreInternalName = astoreInternalName;
	}

	public String getAstoreCasLib() {
		return this.astoreCasLib;
	}

	public void setAstoreCasLib(String astoreCasLib) {
		this.astoreCasLib = astoreCasLib;
	}

	public String getAstoreTableName() {
		return this.astoreTableName;
	}

	public void setAstoreTableName(String astoreTableName) {
		this.astoreTableName = astoreTableName;
	}

	/**
	 * Hashes the same four fields that equals compares, in a chain starting at 1 and multiplied by
	 * 31, with a null field adding 0, so equal steps get equal hash codes. Two steps that differ
	 * only in astoreInternalName therefore hash alike and are equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.astoreCasLib == null) ? 0 : this.astoreCasLib.hashCode());
		result = prime * result + ((this.astoreTableName == null) ? 0 : this.astoreTableName.hashCode());
		result = prime * result + ((this.code == null) ? 0 : this.code.hashCode());
		result = prime * result + ((this.type == null) ? 0 : this.type.hashCode());
		return result;
	}

	/**
	 * Because getClass must match, a subclass instance never equals a plain ModelStep; type is
	 * compared by reference and the three strings with null-aware equals.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (this.getClass() != obj.getClass())
			return false;
		ModelStep other = (ModelStep) obj;
		if (this.astoreCasLib == null) {
			if (other.astoreCasLib != null)
				return false;
		} else if (!this.astoreCasLib.equals(other.astoreCasLib))
			return false;
		if (this.astoreTableName == null) {
			if (other.astoreTableName != null)
				return false;
		} else if (!this.astoreTableName.equals(other.astoreTableName))
			return false;
		if (this.code == null) {
			if (other.code != null)
				return false;
		} else if (!this.code.equals(other.code))
			return false;
		if (this.type != other.type)
			return false;
		return true;
	}

	/**
	 * The text is built from getPrettyPrintLines, so a field added there also shows up here.
	 */
	@Override
	public String toString() {
		return IPrettyPrintable.toString(this);
	}

}
