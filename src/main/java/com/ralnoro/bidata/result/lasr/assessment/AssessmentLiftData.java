/*
 * Holds lift-style assessment values for one percentile, grouped by partition name. The
 * constructor creates the partition map and stores the first partition's values through
 * addPartition. Later calls to addPartition attach further partitions to the same percentile, and
 * getPartition reads them back by name. Each partition's numbers live in an immutable inner
 * PartitionData, which copy() duplicates field by field. Nothing is computed here: every value is
 * kept exactly as passed in.
 */
package com.ralnoro.bidata.result.lasr.assessment;

import com.ralnoro.bidata.query.modelComparison.ICopyable;

import java.util.LinkedHashMap;
import java.util.Map;

public class AssessmentLiftData {
    
    private final double percentile;
    /**
     * Keyed by partition name. A LinkedHashMap keeps partitions in the order they were first
     * added, so toString lists them in that order.
     */
    private Map<String, PartitionData> partitionMap;
    
    
    
    public AssessmentLiftData(double percentile, String partition, double observationCount, double eventCount, double lift, double liftBest,
            double cumulativeLift, double cumulativeLiftBest, double cumulativePercentResponse, double cumulativeResponse, double gain) {
        
        // The map must exist before addPartition runs below, because addPartition puts into it and
        // would otherwise throw a NullPointerException.
        partitionMap = new LinkedHashMap<String, PartitionData>();
        this.percentile = percentile;
        addPartition(partition, observationCount, eventCount, lift, liftBest, cumulativeLift, cumulativeLiftBest, cumulativePercentResponse, cumulativeResponse, gain);
    }



    public double getPercentile() {
        return percentile;
    }



    /**
     * Adding a name that is already present replaces its values but keeps its original place. For
     * example, adding "A", then "B", then "A" again leaves the order A, B, and getPartition("A")
     * returns the second set of values.
     */
    public void addPartition(String partition, double observationCount, double eventCount, double lift, double liftBest,
            double cumulativeLift, double cumulativeLiftBest, double cumulativePercentResponse, double cumulativeResponse, double gain) {
        
        PartitionData partitionData = new PartitionData(partition, observationCount, eventCount, lift, liftBest, cumulativeLift, cumulativeLiftBest, cumulativePercentResponse, cumulativeResponse, gain);
        partitionMap.put(partition, partitionData);
    }
    
    
    
    /**
     * Returns null when no partition of that name has been added, so callers must check before
     * reading values.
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
        builder.append("AssessmentLiftData [percentile=");
        builder.append(percentile);
        builder.append(", partitionMap=");
        builder.append(partitionMap);
        builder.append(", ");
        // super is Object here, so this appends the class name, "@" and the identity hash code in
        // hex after the field values.
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }



    /**
     * A non-static inner class, so each instance carries a reference to the AssessmentLiftData
     * that created it and can only be constructed through such an instance. All fields are final,
     * so a stored partition never changes after addPartition.
     */
    public class PartitionData implements ICopyable {
        
        private final String partition;
        private final double observationCount;
        private final double eventCount;
        private final double lift;
        private final double liftBest;
        private final double cumulativeLift;
        private final double cumulativeLiftBest;
        private final double cumulativePercentResponse;
        private final double cumulativeResponse;
        private final double gain;
        

        public PartitionData(String partition, double observationCount, double eventCount, double lift, double liftBest,
                double cumulativeLift, double cumulativeLiftBest, double cumulativePercentResponse, double cumulativeResponse, double gain) {
            super();
            this.partition = partition;
            this.observationCount = observationCount;
            this.eventCount = eventCount;
            this.lift = lift;
            this.liftBest = liftBest;
            this.cumulativeLift = cumulativeLift;
            this.cumulativeLiftBest = cumulativeLiftBest;
            this.cumulativePercentResponse = cumulativePercentResponse;
            this.cumulativeResponse = cumulativeResponse;
            this.gain = gain;
        }
        
        
        /**
         * Called by copy(). Every final field must be assigned here, so a field added to the class
         * without a line here fails to compile. The fields are a String and primitives, so the
         * copy shares no mutable state with the source.
         */
        protected PartitionData(PartitionData that) {
            this.partition = that.partition;
            this.observationCount = that.observationCount;
            this.eventCount = that.eventCount;
            this.lift = that.lift;
            this.liftBest = that.liftBest;
            this.cumulativeLift = that.cumulativeLift;
            this.cumulativeLiftBest = that.cumulativeLiftBest;
            this.cumulativePercentResponse = that.cumulativePercentResponse;
            this.cumulativeResponse = that.cumulativeResponse;
            this.gain = that.gain;
            
        }
        
        
        @Override
        public PartitionData copy(){
            
            // Returns a distinct object with equal values. Because it is created from within this
            // inner class, it has the same enclosing AssessmentLiftData as this one.
            return new PartitionData(this);
        }


        public String getPartition() {
            return partition;
        }


        public double getObservationCount() {
            return observationCount;
        }


        public double getEventCount() {
            return eventCount;
        }


        public double getLift() {
            return lift;
        }


        public double getLiftBest() {
            return liftBest;
        }


        public double getCumulativeLift() {
            return cumulativeLift;
        }


        public double getCumulativeLiftBest() {
            return cumulativeLiftBest;
        }


        public double getCumulativePercentResponse() {
            return cumulativePercentResponse;
        }


        public double getCumulativeResponse() {
            return cumulativeResponse;
        }


        public double getGain() {
            return gain;
        }


        /* (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("PartitionData [partition=");
            builder.append(partition);
            builder.append(", observationCount=");
            builder.append(observationCount);
            builder.append(", eventCount=");
            builder.append(eventCount);
            builder.append(", lift=");
            builder.append(lift);
            builder.append(", liftBest=");
            builder.append(liftBest);
            builder.append(", cumulativeLift=");
            builder.append(cumulativeLift);
            builder.append(", cumulativeLiftBest=");
            builder.append(cumulativeLiftBest);
            builder.append(", cumulativePercentResponse=");
            builder.append(cumulativePercentResponse);
            builder.append(", cumulativeResponse=");
            builder.append(cumulativeResponse);
            builder.append(", gain=");
            builder.append(gain);
            builder.append(", ");
            // As in the outer toString, Object's class name and hash code text follows the field
            // values.
            builder.append(super.toString());
            builder.append("]");
            return builder.toString();
        }
        
    }

}
