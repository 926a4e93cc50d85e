package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;

import java.util.List;

/**
 * This Treatment class includes any attributes required by Decision Management when executing an optimized decision flow.
 */
public class TreatmentOptimizationSettingsVO extends BaseVO {

    /**
     * Note: Comment this constant to disable the automatic generation of the serialVersionUID (equivalent to 1L currently). Uncomment this
     * if any fields declared need to be serialized (are non-transient, non-final, and aren't overridden by writeObject/readObject). READ
     * THE DOC! If this is turned on and any additional fields are added later, the generated serialUID will have the tendency to change,
     * and hence should be updated in this block BY MANUAL INSPECTION:
     * 
     * // NOTE: Modifying only because of a removed field is ok, but // modifying for an added field is not ok (because a change in the
     * orginal will not be // reverse compatible if an added field is not default-able). The modified ID // should be committed together
     * with the other changes for re-generation if needed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Package-private, unlike the other fields, so it is not part of the public field set.
     * toString still includes it.
     */
    boolean generateDynamicClass;

    public String id;

    public String name;

    public String code;

    public int minNumOffers;

    public int maxNumOffers;

    public double minBudget;

    public double maxBudget;

    public double unitCost;

    public double unitUsage;

    public boolean mandatory;

    public boolean excludeContraints;

    public boolean excludeContactPolicies;

    /**
     * Starts at 1 rather than 0 when not set.
     */
    public int copyNumber = 1;

    public List<VarInfoBriefVO> scores;

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Lists every field in declaration order. Update this method whenever a field is added or
        // removed.
        StringBuilder builder = new StringBuilder();
        builder.append("TreatmentOptimizationSettingsVO [generateDynamicClass="); //$NON-NLS-1$
        builder.append(generateDynamicClass);
        builder.append(", id="); //$NON-NLS-1$
        builder.append(id);
        builder.append(", name="); //$NON-NLS-1$
        builder.append(name);
        builder.append(", code="); //$NON-NLS-1$
        builder.append(code);
        builder.append(", minNumOffers="); //$NON-NLS-1$
        builder.append(minNumOffers);
        builder.append(", maxNumOffers="); //$NON-NLS-1$
        builder.append(maxNumOffers);
        builder.append(", minBudget="); //$NON-NLS-1$
        builder.append(minBudget);
        builder.append(", maxBudget="); //$NON-NLS-1$
        builder.append(maxBudget);
        builder.append(", unitCost="); //$NON-NLS-1$
        builder.append(unitCost);
        builder.append(", unitUsage="); //$NON-NLS-1$
        builder.append(unitUsage);
        builder.append(", mandatory="); //$NON-NLS-1$
        builder.append(mandatory);
        builder.append(", excludeContraints="); //$NON-NLS-1$
        builder.append(excludeContraints);
        builder.append(", excludeContactPolicies="); //$NON-NLS-1$
        builder.append(excludeContactPolicies);
        builder.append(", copyNumber="); //$NON-NLS-1$
        builder.append(copyNumber);
        builder.append(", scores="); //$NON-NLS-1$
        // Relies on List.toString, so each score prints through its own toString. A null list
        // prints "null".
        builder.append(scores);
        builder.append("]"); //$NON-NLS-1$
        return builder.toString();
    }
}
