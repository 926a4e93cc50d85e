/*
 * Immutable record of a column's name, base, xref, label, usage and format, plus an optional
 * CodeDataItemInfo. Whether that code data item is present is what isGenerated reports, and
 * getReferencedCodeDataItems expands it into its own name followed by the names it references.
 * copy builds a new instance through the protected copy constructor.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.modelComparison.ICopyable;

import java.util.LinkedHashSet;
import java.util.Set;

public class ReferencedColumnInfo implements ICopyable {
  private final String name;
  private final String base;
  private final String xref;
  private final String label;
  private final String usage;
  private final String format;
  /**
   * Null means the column is not generated; isGenerated and getReferencedCodeDataItems both test
   * this field.
   */
  private final CodeDataItemInfo codeDataItem;

  public ReferencedColumnInfo(final String name, final String base, final String xref, final String label, final String usage, final String format, final CodeDataItemInfo codeDataItem) {
    this.name = name;
    this.base = base;
    this.xref = xref;
    this.label = label;
    this.usage = usage;
    this.format = format;
    this.codeDataItem = codeDataItem;
  }

  protected ReferencedColumnInfo(final ReferencedColumnInfo source) {
    // Copies field by field; codeDataItem ends up as the same reference as in source, so the two
    // instances share one CodeDataItemInfo.
    this(source.name, source.base, source.xref, source.label, source.usage, source.format, source.codeDataItem);
  }

  @Override
  public ReferencedColumnInfo copy() {
    return new ReferencedColumnInfo(this);
  }

  /**
   * @return the name
   */
  public String getName() {
    return this.name;
  }

  /**
   * @return the base
   */
  public String getBase() {
    return this.base;
  }

  /**
   * @return the xref
   */
  public String getXref() {
    return this.xref;
  }

  /**
   * @return the label
   */
  public String getLabel() {
    return this.label;
  }

  /**
   * @return the usage
   */
  public String getUsage() {
    return this.usage;
  }

  /**
   * @return the format
   */
  public String getFormat() {
    return this.format;
  }

  /**
   * @return the codeDataItem
   */
  public CodeDataItemInfo getCodeDataItem() {
    return this.codeDataItem;
  }

  public boolean isGenerated() {
    return this.codeDataItem != null;
  }

  /**
   * Gets the names of the code data item and the code data items it references.
   * 
   * @return the names, empty if there is no code data item
   */
  public Set<String> getReferencedCodeDataItems() {
    // The LinkedHashSet keeps the item's own name first and drops duplicates; for example, name X
    // with references [Y, X] yields [X, Y], and a null codeDataItem yields an empty set.
    final Set<String> retval = new LinkedHashSet<String>();
    if (this.codeDataItem != null) {
      retval.add(this.codeDataItem.getName());
      final Set<String> referencedCodeDataItems = this.codeDataItem.getReferencedCodeDataItems();
      retval.addAll(referencedCodeDataItems);
    }
    return retval;
  }

  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append("ReferencedColumnInfo [name=");
    builder.append(this.name);
    builder.append(", base=");
    builder.append(this.base);
    builder.append(", xref=");
    builder.append(this.xref);
    builder.append(", label=");
    builder.append(this.label);
    builder.append(", usage=");
    builder.append(this.usage);
    builder.append(", format=");
    builder.append(this.format);
    builder.append(", codeDataItem=");
    builder.append(this.codeDataItem);
    builder.append(", ");
    // The superclass is Object, so this appends the class name and hex hash code, and two
    // instances with equal fields print differently.
    builder.append(super.toString());
    builder.append("]");
    return builder.toString();
  }

}
