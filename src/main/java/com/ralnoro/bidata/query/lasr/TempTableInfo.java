/*
 * Holds the name, record count, variable count and modification time read once from a
 * LASRTableInfo at construction. All four fields are final and the class offers only getters. For
 * that reason, copy hands back the same instance, and toString prints the counts and time but not
 * the name.
 */
package com.ralnoro.bidata.query.lasr;

import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.lasr.messages.LASRTableInfo;

/**
 * Immutable snapshot of the values of a LASRTableInfo.
 */
public class TempTableInfo implements ICopyable {
    final String name;
    final long nrecs;
    final int nvars;
    final double modificationTime;

    /**
     * Constructor
     * @param lasrTableInfo
     */
    public TempTableInfo(LASRTableInfo lasrTableInfo){
        this.name = lasrTableInfo.getName();
        this.nrecs = lasrTableInfo.getNrecs();
        this.nvars = lasrTableInfo.getNvars();
        this.modificationTime = lasrTableInfo.getModificationTime();
    }


    /**
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @return the nrecs
     */
    public long getNrecs() {
        return this.nrecs;
    }

    /**
     * @return the nvars
     */
    public int getNvars() {
        return this.nvars;
    }

    /**
     * @return the modificationTime
     */
    public double getModificationTime() {
        return this.modificationTime;
    }

    /**
     * Sharing the instance is enough because its fields are final and hold only primitives and a
     * String.
     */
    @Override
    public TempTableInfo copy(){
        // only primitives and immutable Strings, so just return "this".
        return this;
    }

    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("TempTableInfo [name=");
        // The name field is never written here; the literal "<temptable>" is printed for every
        // instance.
        builder.append("<temptable>");
        builder.append(", nrecs=");
        builder.append(this.nrecs);
        builder.append(", nvars=");
        builder.append(this.nvars);
        builder.append(", modificationTime=");
        builder.append(this.modificationTime);
        builder.append("]");
        return builder.toString();
    }

}
