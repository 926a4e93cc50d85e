package com.ralnoro.analytics.crm.flow.inbound.client;

import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * InputVariableHash represents a hash value representing the state of the input
 * variables for an inbound process diagram.
 */
public class InputVariableHash
{

    private final String              diagramId;
    /**
     * The list is kept by reference, so later changes to it affect generate().
     */
    private final List<IBVariableDO>  variables;

    /**
     * Creates a new hash for the given diagram id and list of variables.
     * 
     * @param diagramId
     *            the id of the diagram that this hash is being created for
     * @param variables
     *            the list of variables to compute the hash code for
     */
    public InputVariableHash(String diagramId, List<IBVariableDO> variables)
    {
        this.diagramId = diagramId;
        this.variables = variables;
    }

    /**
     * Generates a hash of the variables. A case sensitive sorting is done using
     * the variable names first. The variables object information to
     * create the hash includes: the variable name, the variable type, and the
     * diagram id; the rest is ignored. The hash is generated using the
     * {@code toString()} method of the StringBuilder and converted to an
     * integer using its {@code hashCode()} method. The integer is then
     * converted to a string using {@link Integer#toString(int, int)} with the
     * number base of 36. This gives the largest possible characters using
     * uppercase A-Z plus the decimal values 0-9 to keep the string as short as
     * possible.
     * 
     * @return the hash for the list of variables.
     */
    public String generate()
    {
        StringBuilder hash = new StringBuilder();

        // A null diagramId is appended as the text "null".
        hash.append(diagramId);

        if (variables != null)
        {
            NavigableMap<String, IBVariableDO> nameMap = new TreeMap<String, IBVariableDO>();
            for (IBVariableDO variable : variables)
            {
                // Variables are keyed by name in a case-sensitive TreeMap, so a duplicate name
                // keeps only the last variable. A null name would throw.
                nameMap.put(variable.getName(), (variable));
            }

            for (IBVariableDO variable : nameMap.values())
            {
                hash.append('|');
                hash.append(variable.getName()).append("=").append(variable.getType());
            }
        }

        // generate the 36 base value
        return Integer.toString(Math.abs(hash.toString().hashCode()), 36).toUpperCase();
    }

}
