/* Stand-in for the outside class Expression. */
package com.ralnoro.storage.simplesqlmodel;

public class Expression
{
    public void addOperand(BaseValueOperand arg0)
    {
        /*TODO*/
    }
}
