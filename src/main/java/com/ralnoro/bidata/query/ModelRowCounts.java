/*
 * Records how many rows a model read and used across train, validate and test partitions, with a
 * total for each group. Read counts are fixed by the constructor chosen; used counts stay null
 * until a setRowsUsed overload runs. Both follow one pattern: the overload with one, two or three
 * arguments fills that many partitions, leaves the rest null and stores their sum as the total.
 * The interface-based constructor and copy() carry the counts into a new object.
 */
package com.ralnoro.bidata.query;

public class ModelRowCounts implements IModelRowCounts {
    /**
     * A partition that no constructor argument supplied stays null, not zero, so callers can tell
     * "not given" apart from an empty partition.
     */
    private final Double trainRowsRead;
    private final Double validateRowsRead;
    private final Double testRowsRead;
    private final Double totalRowsRead;

    /**
     * Mutable, unlike the read counts; only setRowsUsed or a copy assigns them.
     */
    private Double trainRowsUsed;
    private Double validateRowsUsed;
    private Double testRowsUsed;
    private Double totalRowsUsed;

    public ModelRowCounts(double trainRowsRead) {
        this.trainRowsRead = Double.valueOf(trainRowsRead);
        this.validateRowsRead = null;
        this.testRowsRead = null;
        // With one partition the total equals train alone; for example 1000 gives a total of
        // 1000.0.
        this.totalRowsRead = Double.valueOf(trainRowsRead);
    }

    public ModelRowCounts(double trainRowsRead, double validateRowsRead) {
        this.trainRowsRead = Double.valueOf(trainRowsRead);
        this.validateRowsRead = Double.valueOf(validateRowsRead);
        this.testRowsRead = null;
        // The sum is taken on primitives before boxing; for example 800 and 200 give a total of
        // 1000.0.
        this.totalRowsRead = Double.valueOf(trainRowsRead + validateRowsRead);
    }

    public ModelRowCounts(double trainRowsRead, double validateRowsRead, double testRowsRead) {
        this.trainRowsRead = Double.valueOf(trainRowsRead);
        this.validateRowsRead = Double.valueOf(validateRowsRead);
        this.testRowsRead = Double.valueOf(testRowsRead);
        // For example 700, 200 and 100 give a total of 1000.0.
        this.totalRowsRead = Double.valueOf(trainRowsRead + validateRowsRead + testRowsRead);
    }

    /**
     * A null source leaves all eight fields null. Read counts come through the interface getters;
     * used counts are read through the ModelRowCounts cast, so for any other implementation they
     * stay null.
     */
    public ModelRowCounts(IModelRowCounts source) {
        if (source == null) {
            this.trainRowsRead = null;
            this.validateRowsRead = null;
            this.testRowsRead = null;
            this.totalRowsRead = null;
            this.trainRowsUsed = null;
            this.validateRowsUsed = null;
            this.testRowsUsed = null;
            this.totalRowsUsed = null;
        } else {
            this.trainRowsRead = source.getTrainRowsRead();
            this.validateRowsRead = source.getValidateRowsRead();
            this.testRowsRead = source.getTestRowsRead();
            this.totalRowsRead = source.getTotalRowsRead();

            if (source instanceof ModelRowCounts) {
                this.trainRowsUsed = ((ModelRowCounts)source).getTrainRowsUsed();
                this.validateRowsUsed = ((ModelRowCounts)source).getValidateRowsUsed();
                this.testRowsUsed = ((ModelRowCounts)source).getTestRowsUsed();
                this.totalRowsUsed = ((ModelRowCounts)source).getTotalRowsUsed();
            } else {
                this.trainRowsUsed = null;
                this.validateRowsUsed = null;
                this.testRowsUsed = null;
                this.totalRowsUsed = null;
            }
        }
    }

    // Shallow copy constructor
    protected ModelRowCounts(ModelRowCounts source) {
        // The boxed Doubles are shared, not cloned. Double is immutable and setRowsUsed only
        // reassigns fields, so later changes to one object never reach the other.
        this.trainRowsRead = source.trainRowsRead;
        this.validateRowsRead = source.validateRowsRead;
        this.testRowsRead = source.testRowsRead;
        this.totalRowsRead = source.totalRowsRead;
        this.trainRowsUsed = source.trainRowsUsed;
        this.validateRowsUsed = source.validateRowsUsed;
        this.testRowsUsed = source.testRowsUsed;
        this.totalRowsUsed = source.totalRowsUsed;
    }

    @Override
    public ModelRowCounts copy() {
        // Goes through the protected constructor, so used counts are kept as well as read counts.
        return new ModelRowCounts(this);
    }
    
    @Override
    public Double getTrainRowsRead() {
        return this.trainRowsRead;
    }

    @Override
    public Double getValidateRowsRead() {
        return this.validateRowsRead;
    }

    @Override
    public Double getTestRowsRead() {
        return this.testRowsRead;
    }
    
    @Override
    public Double getTotalRowsRead() {
        return this.totalRowsRead;
    }
    
    /**
     * Also clears the validate and test fields, so calling this after a three-argument call drops
     * those earlier values.
     */
    public void setRowsUsed(double trainRowsUsed) {
        this.trainRowsUsed = Double.valueOf(trainRowsUsed);
        this.validateRowsUsed = null;
        this.testRowsUsed = null;
        this.totalRowsUsed = Double.valueOf(trainRowsUsed);
    }

    public void setRowsUsed(double trainRowsUsed, double validateRowsUsed) {
        this.trainRowsUsed = Double.valueOf(trainRowsUsed);
        this.validateRowsUsed = Double.valueOf(validateRowsUsed);
        this.testRowsUsed = null;
        // For example 600 and 150 give a total used of 750.0.
        this.totalRowsUsed = Double.valueOf(trainRowsUsed + validateRowsUsed);
    }

    public void setRowsUsed(double trainRowsUsed, double validateRowsUsed, double testRowsUsed) {
        this.trainRowsUsed = Double.valueOf(trainRowsUsed);
        this.validateRowsUsed = Double.valueOf(validateRowsUsed);
        this.testRowsUsed = Double.valueOf(testRowsUsed);
        this.totalRowsUsed = Double.valueOf(trainRowsUsed + validateRowsUsed + testRowsUsed);
    }

    public Double getTrainRowsUsed() {
        return this.trainRowsUsed;
    }

    public Double getValidateRowsUsed() {
        return this.validateRowsUsed;
    }

    public Double getTestRowsUsed() {
        return this.testRowsUsed;
    }

    public Double getTotalRowsUsed() {
        return this.totalRowsUsed;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ModelRowCounts [trainRowsRead=");
        builder.append(this.trainRowsRead);
        builder.append(", validateRowsRead=");
        builder.append(this.validateRowsRead);
        builder.append(", testRowsRead=");
        builder.append(this.testRowsRead);
        builder.append(", totalRowsRead=");
        builder.append(this.totalRowsRead);
        builder.append(", trainRowsUsed=");
        builder.append(this.trainRowsUsed);
        builder.append(", validateRowsUsed=");
        builder.append(this.validateRowsUsed);
        builder.append(", testRowsUsed=");
        builder.append(this.testRowsUsed);
        builder.append(", totalRowsUsed=");
        builder.append(this.totalRowsUsed);
        builder.append(", ");
        // The superclass here is Object, so this appends the class name and identity hash code.
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }
}
