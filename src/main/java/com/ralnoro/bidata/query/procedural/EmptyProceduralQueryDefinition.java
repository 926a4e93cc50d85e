/*
 * A definition with no content: isDefined, isMultiResult, supportsPostAggregateFilter and
 * supportsBrushing all return false, and copy() simply returns a new instance because there is no
 * state to carry.
 */
package com.ralnoro.bidata.query.procedural;

public class EmptyProceduralQueryDefinition implements ProceduralQueryDefinitionInterface {

    @Override
    public boolean isDefined() {
        return false;
    }

    @Override
    public boolean isMultiResult() {
        return false;
    }

    @Override
    public boolean supportsPostAggregateFilter() {
        return false;
    }

    @Override
    public boolean supportsBrushing() {
        return false;
    }

    @Override
    public EmptyProceduralQueryDefinition copy() {
        return new EmptyProceduralQueryDefinition();
    }

}
