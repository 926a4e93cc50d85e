package com.ralnoro.bidata.query.procedural;

import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;

/**
 * All column names generated for a procedural query will be enumerated here.
 * <p>
 * Consuming process will be able to search through these enums to find names of interest.
 */
public enum GeneratedColumn {

    /**
     * getGeneratedColumn matches constant names against purpose strings ignoring case, so renaming
     * a constant changes which purpose finds it.
     */
    clusterId      ("COMMA20.", "cluster.clusterId.txt", true),
    predictedQuantitative ("BEST.",      "analytic.predicted.quantitative.txt", false),
    predictedBinary ("BEST.",  "analytic.predicted.binary.txt", false),
    predictedCategorical ("$.", "analytic.predicted.categorical.txt", true),
    predictedPercentage("BEST.",  "analytic.predicted.percentage.txt", false),
    predictedName("$.", "analytic.predicted.name.txt", true),
    levelName ("$.", "analytic.level.name.txt", true),
    predlin("BEST.",      "linear.regression.pred.txt", false),
    predlog("BEST.",      "logistic.pred.txt", false),
    predglm("BEST.",      "glm.pred.txt",     false),
    predgam("BEST.",      "gam.pred.txt",     false),
    intolog(          "$.", "logistic.into.txt", true),
    intogam(          "$.", "gam.into.txt", true),
    resid("BEST.",        "linear.regression.resid.txt", false),
    student("BEST.",      "linear.regression.student.txt", false),
    rstudent("BEST.",     "linear.regression.rstudent.txt", false),
    leverage("BEST.",     "linear.regression.leverage.txt", false),
    press("BEST.",        "linear.regression.press.txt", false),
    cookd("BEST.",        "linear.regression.cookd.txt", false),
    dffits("BEST.",       "linear.regression.dffits.txt", false),
    covratio("BEST.",     "linear.regression.covratio.txt", false),
    likedist("BEST.",     "linear.regression.likedist.txt", false),
    pearsonglm("BEST.",      "glm.pearson.txt", false),
    pearsonlog("BEST.",      "logistic.pearson.txt", false),
    pearsongam("BEST.",      "gam.pearson.txt", false),
    devresid("BEST.",     "logistic.devresid.txt", false),
    stdreschi("BEST.",    "logistic.stdreschi.txt", false),
    cbar("BEST.",         "logistic.cbar.txt", false),
    difdev("BEST.",       "logistic.difdev.txt", false),
    difchisq("BEST.",     "logistic.difchisq.txt", false),
    ilinklog("BEST.",     "logistic.ilink.txt", false),
    ilinkglm("BEST.",      "glm.ilink.txt", false),
    samplingId("BEST.",    "sampling.id.txt", true),
    fitrole("COMMA20.", "fitrole.txt", true);

    /**
     * Holds the portable format name for this column.
     */
    private String _portableFormat = null;

    /**
     * Provide the localized label for this column. Use a String token so it will get translated
     * if required.
     */
    private String _localizeToken = null;

    /**
     * @exclude Determine whether or not this generated column is categorical.
     */
    private boolean _isCategorical = false;

    /**
     * Arguments are the portable format, the localize token and the categorical flag, in that
     * order.
     */
    GeneratedColumn(final String format, final String localizeToken, final boolean isCategorical) {
        _portableFormat = format;
        _localizeToken = localizeToken;
        _isCategorical = isCategorical;
    }

    /**
     * @exclude Given a particular purpose, return the associated {@link GeneratedColumn} whose
     *          {@link GeneratedColumn#enumString()} matches the provided purpose by ignoring case.
     */
    public static GeneratedColumn getGeneratedColumn(final String purpose) {
        // Linear scan over all constants; returns the first case-insensitive name match, or null
        // if none matches.
        for (final GeneratedColumn gc : GeneratedColumn.values()) {
            if (EqualsUtil.areEqualsIgnoreCase(gc.enumString(), purpose)) {
                return gc;
            }
        }
        return null;
    }

    /**
     * @exclude Set the portable format attribute.
     */
    public void setPortableFormat(final String portableFormat) {
        // The enum constant is shared by every user in the JVM, so a new format here is seen
        // everywhere that constant is used.
        _portableFormat = portableFormat;
    }

    /**
     * @exclude Get the portable format attribute.
     */
    public String getPortableFormat() {
        return _portableFormat;
    }

    /**
     * @exclude Get the localize token for this {@link GeneratedColumn}
     */
    public String getLocalizeToken() {
        return _localizeToken;
    }

    /**
     * @exclude Return whether or not this generated column has the type set to categorical.
     */
    public boolean isCategorical() {
        return _isCategorical;
    }

    /**
     * @exclude Return the plain enum name, without the format and token details of toString().
     */
    public String enumString() {
        // Enum.toString returns the constant name, and calling it through super bypasses the
        // override below.
        return super.toString();
    }

    @Override
    public String toString() {
        // Gives, for example, "clusterId(COMMA20.,cluster.clusterId.txt)".
        final StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("(");
        sb.append(StringUtil.toString(_portableFormat));
        sb.append(",");
        sb.append(StringUtil.toString(_localizeToken));
        sb.append(")");
        return sb.toString();
    }
}
