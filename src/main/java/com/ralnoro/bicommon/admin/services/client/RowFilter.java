/*
 * Holds one filter condition as plain properties: a left-hand TableColumn, an operator string, a
 * right-hand Expression, a name, a boolean-operator string and a separate operator display text.
 * Each setter stores its value as given, and nothing here checks or evaluates the condition.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlIDREF;

public class RowFilter implements Serializable 
{

	private static final long serialVersionUID = 1800173436094726664L;
	private String m_boolOperator;
    private TableColumn m_column;
	private String m_name;
	private String operatorText;
	private String m_operator;
	private Expression m_value;

    public String getBoolOperator () 
    {
         return m_boolOperator;
    }
  
    public void setBoolOperator (String boolOper)
    {
        m_boolOperator=boolOper;
    }
  
    /**
     * JAXB writes the column as a reference to the ID that TableColumn.getXMLID builds, not as a
     * nested copy, so that column must also appear with its ID in the same document for the
     * reference to resolve.
     */
    @XmlIDREF
    public TableColumn getLeftOperand()
    {
        return m_column;
    }

    public void setLeftOperand (TableColumn column)
    {
        m_column=column;
    }
    
    public String getOperator()
    {
        return m_operator;
    }
    
    public void setOperator (String operator)
    {
        m_operator=operator;
    }
    
    public Expression getRightOperand()
    {
        return m_value;
    }
    
    public void setRightOperand (Expression value)
    {
        m_value=value;
    }
    
    public String getName()
    {
        return m_name;
    }
    
    public void setName (String name)
    {
        m_name=name;
    }
    
    
    public String getOperatorText() {
		return operatorText;
	}

	public void setOperatorText(String operatorText) {
		this.operatorText = operatorText;
	}

}
