/*
 * Holds statistical calculator settings as a BaseDO and converts them to and from
 * StatisticalCalculatorVO. Five boxed settings (power level index, alpha, null proportion
 * difference, method mnemonic, override flag) start from StatisticalConst, while subject count,
 * groups, reference proportion, proportion difference and sides are primitives that
 * getFieldsToNotPersist marks as not persisted. getNominalPower turns the stored level into a
 * power value through StatisticalConst.NOMINAL_POWER_LEVELS. The VO constructor and toStatCalcVO
 * copy the same nine values each way, and the null proportion difference is not among them.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Arrays;
import java.util.List;

/**
 * This class is used to hold all data elements needed in communicating with the server and persisting.
 * 
 */

public class StatisticalCalculatorDO extends BaseDO {

    static final long serialVersionUID = 1L;

    //--- _nominalPowerLevel (Integer)
    private Integer _nominalPowerLevel = new Integer( 0 );

    //--- _alpha (Double)
    private Double _alpha = new Double( StatisticalConst.DEFAULT_ALPHA[0] );

    //--- _nullProportionDifference (Double)
    private Double _nullProportionDifference = new Double( StatisticalConst.DEFAULT_NULLPROPORTION[0] );

    //--- _method (String)
    private String _method = StatisticalConst.METHODS_MNEUMONIC[0];

    //--- _override (Boolean)
    private Boolean _override = new Boolean( false );

    //--- _numberOfSubjects (long), not persisted
    private long _numberOfSubjects = 0;

    //--- _numberOfGroups (int), not persisted
    private int _numberOfGroups = 0;

    //--- _refProportion (double), not persisted
    private double _refProportion = 0.0;

    //--- _propDifference (double), not persisted
    private double _propDifference = 0.0;

    //--- _sides (int), not persisted
    private int _sides = 0;

    //--- _numberOfSubjects, _numberOfGroups, _refProportion, _propDifference, _sides
    private static List<String> fieldsToNotPersist = Arrays.asList( "numberOfSubjects", "numberOfGroups",
            "refProportion", "propDifference", "sides" );

    /**
     * Appends the five transient names to the base list, so the superclass must return a list that
     * accepts addAll; each name is a getter/setter pair of this class with the underscore dropped.
     */
    @Override
    public List<String> getFieldsToNotPersist() {
        List<String> list = super.getFieldsToNotPersist();
        list.addAll( fieldsToNotPersist );
        return list;
    }

    private static List<String> fieldsInConciseDO = Arrays.asList( "id", "name", "description", "objectType" );

    /**
     * Appends id, name, description and objectType to the base list; none of these four is a field
     * declared in this class.
     */
    @Override
    public List<String> getFieldsInConciseDO() {
        List<String> list = super.getFieldsInConciseDO();
        list.addAll( fieldsInConciseDO );
        return list;
    }

    public StatisticalCalculatorDO() {
        super();
    }

    /**
     * Stores the arguments as given; a null level, alpha or override is accepted here but fails
     * later wherever it is unboxed, in getNominalPower or toStatCalcVO.
     */
    public StatisticalCalculatorDO( Integer nominalPowerLevel, Double alpha, Double nullProportionDifference,
                                    String method, Boolean override ) {
        super();

        this._nominalPowerLevel = nominalPowerLevel;
        this._alpha = alpha;
        this._nullProportionDifference = nullProportionDifference;
        this._method = method;
        this._override = override;

    }

    public Integer getNominalPowerLevel() {
        return _nominalPowerLevel;
    }

    public void setNominalPowerLevel( Integer nominalPowerLevel ) {
        this._nominalPowerLevel = nominalPowerLevel;
    }

    /**
     * Unboxes the level and uses it as an index: 0 gives 0.9, 1 gives 0.75, 2 gives 0.6. A level
     * outside 0 to 2 throws ArrayIndexOutOfBoundsException and a null level throws
     * NullPointerException.
     */
    public Double getNominalPower() {
        int i = getNominalPowerLevel();
        return new Double( StatisticalConst.NOMINAL_POWER_LEVELS[i] );
    }

    public Double getAlpha() {
        return _alpha;
    }

    public void setAlpha( Double alpha ) {
        this._alpha = alpha;
    }

    public Double getNullProportionDifference() {
        return _nullProportionDifference;
    }

    public void setNullProportionDifference( Double nullProportionDifference ) {
        this._nullProportionDifference = nullProportionDifference;
    }

    public String getMethod() {
        return _method;
    }

    public void setMethod( String method ) {
        this._method = method;
    }

    public Boolean getOverride() {
        return _override;
    }

    public void setOverride( Boolean override ) {
        this._override = override;
    }

    /**
     * The setters and getters from here on handle the transient inputs, plain primitives that all
     * start at zero.
     */
    public void setNumberOfSubjects( long numberOfSubjects ) {
        this._numberOfSubjects = numberOfSubjects;
    }

    public long getNumberOfSubjects() {
        return this._numberOfSubjects;
    }

    public void setNumberOfGroups( int numberOfGroups ) {
        this._numberOfGroups = numberOfGroups;
    }

    public int getNumberOfGroups() {
        return this._numberOfGroups;
    }

    public void setRefProportion( double refProportion ) {
        this._refProportion = refProportion;
    }

    public double getRefProportion() {
        return this._refProportion;
    }

    public void setPropDifference( double propDifference ) {
        this._propDifference = propDifference;
    }

    public double getPropDifference() {
        return this._propDifference;
    }

    public void setSides( int sides ) {
        this._sides = sides;
    }

    public int getSides() {
        return this._sides;
    }

    /**
     * Builds its text through getNominalPower, so it has the same 0-to-2 level requirement; the
     * values after the TRANSIENT marker are the ones listed as not persisted.
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append( "_nominalPowerLevel=" );
        buf.append( getNominalPowerLevel() );
        buf.append( ", " );
        buf.append( "_nominalPower=" );
        buf.append( getNominalPower() );
        buf.append( ", " );
        buf.append( "_alpha=" );
        buf.append( getAlpha() );
        buf.append( ", " );
        buf.append( "_method=" );
        buf.append( _method );
        buf.append( ", " );
        buf.append( "_nullProportionDifference=" );
        buf.append( _nullProportionDifference );
        buf.append( ", " );
        buf.append( "_override=" );
        buf.append( _override );
        buf.append( ", " );
        buf.append( "TRANSIENT:" );
        buf.append( "_numberOfSubjects=" );
        buf.append( _numberOfSubjects );
        buf.append( "," );
        buf.append( "_numberOfGroups=" );
        buf.append( _numberOfGroups );
        buf.append( "," );
        buf.append( "_refProportion=" );
        buf.append( _refProportion );
        buf.append( "," );
        buf.append( "_propDifference=" );
        buf.append( _propDifference );
        buf.append( "," );
        buf.append( "_sides=" );
        buf.append( _sides );
        return buf.toString();
    }

    /**
     * Fills every setting from the VO except the null proportion difference, which keeps
     * DEFAULT_NULLPROPORTION[0]; the VO's primitive override, level and alpha are boxed on the way
     * in, so they are never null here.
     */
    public StatisticalCalculatorDO( StatisticalCalculatorVO vo ) {
        super();
        setNumberOfSubjects( vo.numberOfSubjects );
        setNumberOfGroups( vo.numberOfGroups );
        setRefProportion( vo.refProportion );
        setPropDifference( vo.propDifference );
        setSides( vo.sides );
        setOverride( vo.allowAdvancedOverride );
        setNominalPowerLevel( vo.nominalPowerLevel );
        setAlpha( vo.alpha );
        setMethod( vo.method );
    }

    /**
     * Inverse of the VO constructor: override, level and alpha are unboxed into primitive VO
     * fields, so each must be non-null, and the null proportion difference is not carried, so a
     * DO-to-VO-to-DO round trip resets it to its default.
     */
    public StatisticalCalculatorVO toStatCalcVO() {
        StatisticalCalculatorVO result = new StatisticalCalculatorVO();
        result.numberOfSubjects = getNumberOfSubjects();
        result.numberOfGroups = getNumberOfGroups();
        result.refProportion = getRefProportion();
        result.propDifference = getPropDifference();
        result.sides = getSides();
        result.allowAdvancedOverride = getOverride();
        result.nominalPowerLevel = getNominalPowerLevel();
        result.alpha = getAlpha();
        result.method = getMethod();
        return result;
    }
}
