/*
 * Immutable description of a column produced by a code block: name, xref, string length, result
 * type, label, usage, format and portable format. Every field is final and set once in the
 * constructor. copy passes through the protected copy constructor, so the new instance holds the
 * same field values.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.abstractExpression.ResolvedOperand;
import com.ralnoro.bidata.query.modelComparison.ICopyable;

public class CodeBlockGeneratedColumn implements ICopyable {
    private final String name;
    private final String xref;
    /**
     * Stored as given, with no range check.
     */
    private final int stringLength;
    private final ResolvedOperand.ResultType resultType;
    private final String label;

    private final String usage;
    private final String format;
    private final String portableFormat;

    public CodeBlockGeneratedColumn(String name, String xref, int stringLength, ResolvedOperand.ResultType resultType,
                                    String label, String usage, String format, String portableFormat) {
        super();
        this.name = name;
        this.xref = xref;
        this.stringLength = stringLength;
        this.resultType = resultType;
        this.label = label;
        this.usage = usage;
        this.format = format;
        this.portableFormat = portableFormat;
    }
    
    /**
     * Protected, so code outside the package and its subclasses copies through copy().
     */
    protected CodeBlockGeneratedColumn(CodeBlockGeneratedColumn other) {
        this(other.name, other.xref, other.stringLength, other.resultType, other.label, other.usage, other.format, other.portableFormat);
    }

    @Override
    public CodeBlockGeneratedColumn copy() {
        // Every field is final, and each is a String, an int or the ResultType reference, so
        // copying the references gives an equivalent instance.
        return new CodeBlockGeneratedColumn(this);
    }

    public String getName() {
        return name;
    }

    public String getXref() {
        return xref;
    }

    public int getStringLength() {
        return stringLength;
    }

    public ResolvedOperand.ResultType getResultType() {
        return resultType;
    }

    public String getLabel() {
        return label;
    }

    public String getUsage() {
        return usage;
    }

    public String getFormat() {
        return format;
    }

    public String getPortableFormat() {
        return portableFormat;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CodeBlockGeneratedColumn [name=");
        builder.append(name);
        builder.append(", xref=");
        builder.append(xref);
        builder.append(", stringLength=");
        builder.append(stringLength);
        builder.append(", resultType=");
        builder.append(resultType);
        builder.append(", label=");
        builder.append(label);
        builder.append(", usage=");
        builder.append(usage);
        builder.append(", format=");
        builder.append(format);
        builder.append(", portableFormat=");
        builder.append(portableFormat);
        builder.append(", ");
        // This class does not override hashCode, so Object.toString appends the class name and
        // identity hash. A copy and its source therefore print different text.
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }
}
