/*
 * Holds assessment values for one variable at one percentile, grouped by partition name. The
 * constructor stores that key pair, creates the map and adds the first partition through
 * addPartition. Further partitions are added with addPartition and read back with getPartition.
 * Each is held as an immutable inner PartitionData that copy() duplicates field by field.
 */
package com.ralnoro.bidata.result.lasr.assessment;

import com.ralnoro.bidata.query.modelComparison.ICopyable;

import java.util.LinkedHashMap;
import java.util.Map;

public class AssessmentPrimaryData {
    
    private final String variable;
    private final double percentile;
    /**
     * A LinkedHashMap keyed by partition name, so iteration and toString follow the order in which
     * names were first added.
     */
    private Map<String, PartitionData> partitionMap;
    
    
    

    public AssessmentPrimaryData(String variable, double percentile, String partition, double value, double count, double meanP, double meanT) {
        super();
        
        // Created before addPartition is called below, since addPartition writes into this map.
        partitionMap = new LinkedHashMap<String, PartitionData>();
        this.variable = variable;
        this.percentile = percentile;
        addPartition(partition, value, count, meanP, meanT);
    }



    public String getVariable() {
        return variable;
    }



    public double getPercentile() {
        return percentile;
    }



    /**
     * A repeated partition name overwrites the earlier values in place. For example, after adding
     * "X" with count 10 and then "X" with count 12, getPartition("X").getCount() returns 12 and
     * the map still holds one entry for "X".
     */
    public void addPartition(String partition, double value, double count, double meanP, double meanT) {
        
        PartitionData partitionData = new PartitionData(partition, value, count, meanP, meanT);
        partitionMap.put(partition, partitionData);
    }
    
    
    
    /**
     * Yields null for a partition name that was never added, rather than throwing.
     */
    public PartitionData getPartition(String partition) {
        return partitionMap.get(partition);
    }



    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AssessmentPrimaryData [variable=");
        builder.append(variable);
        builder.append(", percentile=");
        builder.append(percentile);
        builder.append(", partitionMap=");
        builder.append(partitionMap);
        builder.append(", ");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }



    /**
     * A non-static inner class, so each instance is tied to its enclosing AssessmentPrimaryData.
     * All five fields are final and are set only by the two constructors.
     */
    public class PartitionData implements ICopyable {
        
        private final String partition;
        private final double value;
        private final double count;
        private final double meanP;
        private final double meanT;

        
        

        public PartitionData(String partition, double value, double count, double meanP, double meanT) {
            super();
            this.partition = partition;
            this.value = value;
            this.count = count;
            this.meanP = meanP;
            this.meanT = meanT;
        }
        
        
        /**
         * Takes every field from the given instance. They are a String and primitives, so the copy
         * shares no mutable state with the source.
         */
        protected PartitionData(PartitionData that) {
            this.partition = that.partition;
            this.value = that.value;
            this.count = that.count;
            this.meanP = that.meanP;
            this.meanT = that.meanT;
        }
        
        
        @Override
        public PartitionData copy(){
            
            // The new object is distinct from this one but holds equal values and has the same
            // enclosing instance.
            return new PartitionData(this);
        }



        public String getPartition() {
            return partition;
        }



        public double getValue() {
            return value;
        }



        public double getCount() {
            return count;
        }



        public double getMeanP() {
            return meanP;
        }



        public double getMeanT() {
            return meanT;
        }



        /* (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("PartitionData [partition=");
            builder.append(partition);
            builder.append(", value=");
            builder.append(value);
            builder.append(", count=");
            builder.append(count);
            builder.append(", meanP=");
            builder.append(meanP);
            builder.append(", meanT=");
            builder.append(meanT);
            builder.append(", ");
            builder.append(super.toString());
            builder.append("]");
            return builder.toString();
        }
        
    }

}
