/*
 * Holds one row of model assessment figures as fifteen independent double values, filled through
 * setters and read back through the interface getters. Nothing is computed here: each getter
 * returns what the matching setter last stored, or 0.0 if it was never set. copy() wraps the copy
 * constructor, and toString lists every field for logging.
 */
package com.ralnoro.bidata.query.modelComparison;

public class McAssessmentMisclassificationData implements IMcAssessmentMisclassificationData {

    /**
     * No setter validates its value or relates it to another field, so NaN, negative or infinite
     * values are kept as given, and any consistency between related figures depends on the code
     * that fills the object.
     */
    private double cutOff;
    private double rocOneMinusSpecificity;
    private double rocSensitivity;
    private double c;
    private double ks;
    private double fpr;
    private double fdr;
    private double f1Score;
    private double gini;
    private double gamma;
    private double tau;
    /**
     * The four misclassification cells are doubles rather than integer counts, so they can hold
     * fractional values, and nothing here requires them to add up to any total.
     */
    private double misclassificationTruePositive;
    private double misclassificationFalseNegative;
    private double misclassificationTrueNegative;
    private double misclassificationFalsePositive;

    /**
     * Leaves every field at Java's default of 0.0, so a new instance reads as all zeros until
     * setters are called.
     */
    public McAssessmentMisclassificationData() {
        super();
    }

    /**
     * Copy Constructor
     * 
     * @param other
     *        Other object.
     */
    public McAssessmentMisclassificationData(McAssessmentMisclassificationData other) {
        // Copies all fifteen primitive fields directly, so the new object shares no state with the
        // source and later setter calls on either one never affect the other; a null argument
        // throws NullPointerException at the first field read.
        super();
        cutOff = other.cutOff;
        rocOneMinusSpecificity = other.rocOneMinusSpecificity;
        rocSensitivity = other.rocSensitivity;
        c = other.c;
        ks = other.ks;
        fpr = other.fpr;
        fdr = other.fdr;
        f1Score = other.f1Score;
        gini = other.gini;
        gamma = other.gamma;
        tau = other.tau;
        misclassificationTruePositive = other.misclassificationTruePositive;
        misclassificationFalseNegative = other.misclassificationFalseNegative;
        misclassificationTrueNegative = other.misclassificationTrueNegative;
        misclassificationFalsePositive = other.misclassificationFalsePositive;
    }

    @Override
    public ICopyable copy() {
        // Returns a new instance built by the copy constructor, giving a caller that holds only
        // the interface a snapshot it can change without touching this one.
        return new McAssessmentMisclassificationData(this);
    }

    @Override
    public double getCutOff() {
        return cutOff;
    }

    public void setCutOff(double value) {
        cutOff = value;
    }

    @Override
    public double getRocOneMinusSpecificity() {
        return rocOneMinusSpecificity;
    }

    public void setRocOneMinusSpecificity(double value) {
        rocOneMinusSpecificity = value;
    }

    @Override
    public double getRocSensitivity() {
        return rocSensitivity;
    }

    public void setRocSensitivity(double value) {
        rocSensitivity = value;
    }

    @Override
    public double getC() {
        return c;
    }

    public void setC(double value) {
        c = value;
    }

    @Override
    public double getKs() {
        return ks;
    }

    public void setKs(double value) {
        ks = value;
    }

    @Override
    public double getFpr() {
        return fpr;
    }

    public void setFpr(double value) {
        fpr = value;
    }

    @Override
    public double getFdr() {
        return fdr;
    }

    public void setFdr(double value) {
        fdr = value;
    }

    @Override
    public double getF1Score() {
        return f1Score;
    }

    public void setF1Score(double value) {
        f1Score = value;
    }

    @Override
    public double getGini() {
        return gini;
    }

    public void setGini(double value) {
        gini = value;
    }

    @Override
    public double getGamma() {
        return gamma;
    }

    public void setGamma(double value) {
        gamma = value;
    }

    @Override
    public double getTau() {
        return tau;
    }

    public void setTau(double value) {
        tau = value;
    }

    @Override
    public double getMisclassificationTruePositive() {
        return misclassificationTruePositive;
    }

    public void setMisclassificationTruePositive(double value) {
        misclassificationTruePositive = value;
    }

    @Override
    public double getMisclassificationFalseNegative() {
        return misclassificationFalseNegative;
    }

    public void setMisclassificationFalseNegative(double value) {
        misclassificationFalseNegative = value;
    }

    @Override
    public double getMisclassificationTrueNegative() {
        return misclassificationTrueNegative;
    }

    public void setMisclassificationTrueNegative(double value) {
        misclassificationTrueNegative = value;
    }

    @Override
    public double getMisclassificationFalsePositive() {
        return misclassificationFalsePositive;
    }

    public void setMisclassificationFalsePositive(double value) {
        misclassificationFalsePositive = value;
    }

    /**
     * The label for the first field is written as "cutoff" although the field is cutOff. The
     * trailing super.toString() comes from Object, because the class extends nothing else, so it
     * appends the class name and identity hash code; two instances with equal values therefore
     * still print differently.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("McAssessmentMisclassificationData [cutoff=");
        builder.append(cutOff);
        builder.append(", rocOneMinusSpecificity=");
        builder.append(rocOneMinusSpecificity);
        builder.append(", rocSensitivity=");
        builder.append(rocSensitivity);
        builder.append(", c=");
        builder.append(c);
        builder.append(", ks=");
        builder.append(ks);
        builder.append(", fpr=");
        builder.append(fpr);
        builder.append(", fdr=");
        builder.append(fdr);
        builder.append(", f1Score=");
        builder.append(f1Score);
        builder.append(", gini=");
        builder.append(gini);
        builder.append(", gamma=");
        builder.append(gamma);
        builder.append(", tau=");
        builder.append(tau);
        builder.append(", misclassificationTruePositive=");
        builder.append(misclassificationTruePositive);
        builder.append(", misclassificationFalseNegative=");
        builder.append(misclassificationFalseNegative);
        builder.append(", misclassificationTrueNegative=");
        builder.append(misclassificationTrueNegative);
        builder.append(", misclassificationFalsePositive=");
        builder.append(misclassificationFalsePositive);
        builder.append(", ");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }

}
