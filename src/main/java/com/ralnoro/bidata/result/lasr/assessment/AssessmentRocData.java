/*
 * Holds classification assessment values for one cutOff, grouped by partition name. The
 * constructor creates the map and adds the first partition through addPartition. More partitions
 * for the same cutOff are added later and looked up by name with getPartition. Each partition's
 * name and fourteen numbers sit in an immutable inner PartitionData that copy() duplicates. Every
 * value is stored exactly as given, and none is checked or derived from another. For example,
 * oneMinusSpecificity is not computed from sensitivity, and tp, fp, tn and fn are held as doubles
 * rather than integers.
 */
package com.ralnoro.bidata.result.lasr.assessment;

import com.ralnoro.bidata.query.modelComparison.ICopyable;

import java.util.LinkedHashMap;
import java.util.Map;

public class AssessmentRocData {
    
    private final double cutOff;
    /**
     * A LinkedHashMap keyed by partition name, so entries keep their first-insertion order in
     * toString and in any iteration.
     */
    private Map<String, PartitionData> partitionMap;
    
    

    public AssessmentRocData(double cutOff, String partition, double sensitivity, double oneMinusSpecificity, double cStatistic, double ksStatistic,
                             double fpr, double fdr, double f1Score, double gini, double gamma, double tau, double tp, double fp, double tn, double fn) {
        super();
        // Must be assigned before the addPartition call below, which puts into this map.
        partitionMap = new LinkedHashMap<String, PartitionData>();
        this.cutOff = cutOff;
        addPartition(partition, sensitivity, oneMinusSpecificity, cStatistic, ksStatistic, fpr, fdr, f1Score, gini, gamma, tau, tp, fp, tn, fn);
    }
    
    

    /**
     * Arguments pass positionally to the PartitionData constructor, so their order matters.
     * Swapping two doubles such as fp and fn still compiles but stores each under the other's
     * name. A name that is already present has its values replaced without changing its position
     * in the map.
     */
    public void addPartition(String partition, double sensitivity, double oneMinusSpecificity, double cStatistic, double ksStatistic, double fpr,
                             double fdr, double f1Score, double gini, double gamma, double tau, double tp, double fp, double tn, double fn) {
        
        PartitionData partitionData = new PartitionData(partition, sensitivity, oneMinusSpecificity, cStatistic, ksStatistic, fpr, fdr, f1Score, gini, gamma, tau, tp, fp, tn, fn);
        partitionMap.put(partition, partitionData);
    }
    
    
    
    //TODO Deal with invalid partition
    public PartitionData getPartition(String partition) {
        // Returns null for a partition name that was never added, so callers get null rather than
        // an exception.
        return partitionMap.get(partition);
    }


    public double getCutOff() {
        return cutOff;
    }



    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AssessmentRocData [cutOff=");
        builder.append(cutOff);
        builder.append(", partitionMap=");
        builder.append(partitionMap);
        builder.append(", ");
        // Object.toString is appended here: the class name, "@" and the identity hash code in hex.
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }



    /**
     * A non-static inner class: each instance keeps a reference to its enclosing AssessmentRocData
     * and is created through it. Every field is final, so a stored partition cannot change after
     * it is added.
     */
    public class PartitionData implements ICopyable {
        
        private final String partition;
        private final double sensitivity;
        private final double oneMinusSpecificity;
        private final double cStatistic;
        private final double ksStatistic;
        private final double fpr;
        private final double fdr;
        private final double f1Score;
        private final double gini;
        private final double gamma;
        private final double tau;
        private final double tp;
        private final double fp;
        private final double tn;
        private final double fn;
        
        
        
        
        public PartitionData(String partition, double sensitivity, double oneMinusSpecificity, double cStatistic, double ksStatistic, double fpr,
                             double fdr, double f1Score, double gini, double gamma, double tau, double tp, double fp, double tn, double fn) {
            super();
            this.partition = partition;
            this.sensitivity = sensitivity;
            this.oneMinusSpecificity = oneMinusSpecificity;
            this.cStatistic = cStatistic;
            this.ksStatistic = ksStatistic;
            this.fpr = fpr;
            this.fdr = fdr;
            this.f1Score = f1Score;
            this.gini = gini;
            this.gamma = gamma;
            this.tau = tau;
            this.tp = tp;
            this.fp = fp;
            this.tn = tn;
            this.fn = fn;
        }
        
        
        /**
         * Copies all fifteen fields from the given instance. They are a String and primitive
         * doubles, so nothing mutable is shared with the source. A field added to the class must
         * also be assigned here, or the final field leaves this constructor unassigned and
         * compilation fails.
         */
        protected PartitionData(PartitionData that) {
            this.partition = that.partition;
            this.sensitivity = that.sensitivity;
            this.oneMinusSpecificity = that.oneMinusSpecificity;
            this.cStatistic = that.cStatistic;
            this.ksStatistic = that.ksStatistic;
            this.fpr = that.fpr;
            this.fdr = that.fdr;
            this.f1Score = that.f1Score;
            this.gini = that.gini;
            this.gamma = that.gamma;
            this.tau = that.tau;
            this.tp = that.tp;
            this.fp = that.fp;
            this.tn = that.tn;
            this.fn = that.fn;
        }
        
        
        @Override
        public PartitionData copy(){
            
            // Returns a distinct object with equal values, whose enclosing instance is the same
            // AssessmentRocData as this one's.
            return new PartitionData(this);
        }



        public String getPartition() {
            return partition;
        }


        public double getSensitivity() {
            return sensitivity;
        }


        public double getOneMinusSpecificity() {
            return oneMinusSpecificity;
        }


        public double getcStatistic() {
            return cStatistic;
        }


        public double getKsStatistic() {
            return ksStatistic;
        }


        public double getFpr() {
            return fpr;
        }


        public double getFdr() {
            return fdr;
        }


        public double getF1Score() {
            return f1Score;
        }


        public double getGini() {
            return gini;
        }


        public double getGamma() {
            return gamma;
        }


        public double getTau() {
            return tau;
        }


        public double getTp() {
            return tp;
        }


        public double getFp() {
            return fp;
        }


        public double getTn() {
            return tn;
        }


        public double getFn() {
            return fn;
        }


        /* (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("PartitionData [partition=");
            builder.append(partition);
            builder.append(", sensitivity=");
            builder.append(sensitivity);
            builder.append(", oneMinusSpecificity=");
            builder.append(oneMinusSpecificity);
            builder.append(", cStatistic=");
            builder.append(cStatistic);
            builder.append(", ksStatistic=");
            builder.append(ksStatistic);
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
            builder.append(", tp=");
            builder.append(tp);
            builder.append(", fp=");
            builder.append(fp);
            builder.append(", tn=");
            builder.append(tn);
            builder.append(", fn=");
            builder.append(fn);
            builder.append(", ");
            // As in the outer toString, Object's class name and hash code text follows the field
            // values.
            builder.append(super.toString());
            builder.append("]");
            return builder.toString();
        }
        
    }

}
