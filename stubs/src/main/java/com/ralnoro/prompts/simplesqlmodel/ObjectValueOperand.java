/* Stand-in for ObjectValueOperand: the prompt framework's operand of any value in a query condition (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.simplesqlmodel;

import com.ralnoro.storage.simplesqlmodel.BaseValueOperand;

/** A condition operand that holds a value of a type with no operand of its own. */
public class ObjectValueOperand extends BaseValueOperand {

    private static final long serialVersionUID = 1L;

    public ObjectValueOperand(Object value) {
        super(value);
    }
}
