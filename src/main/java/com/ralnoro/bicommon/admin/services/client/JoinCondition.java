/*
 * Holds one join condition: a left and a right table column linked by an operator string, plus a
 * boolean-operator string and a name. Every member is a plain accessor, and nothing here checks
 * the operators or requires both operands to be set.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;

public class JoinCondition implements Serializable {
  private static final long serialVersionUID = 3060367336487799399L;
  private String m_boolOperator;
  private TableColumn m_leftOperand;
  private String m_operator;
  private TableColumn m_rightOperand;
  private String m_name;

  public String getBoolOperator(){
	  return m_boolOperator;
  }
  
  public void setBoolOperator(String boolOper){
	  m_boolOperator = boolOper;
  }

  @XmlIDREF
  @XmlElement(name="LeftOperand")
  public TableColumn getLeftOperand() {
    return m_leftOperand;
  }

  public void setLeftOperand(TableColumn column) {
    m_leftOperand = column;
  }

  public String getOperator() {
    return m_operator;
  }

  public void setOperator(String operator) {
    m_operator = operator;
  }

  @XmlIDREF
  @XmlElement(name="RightOperand")
  public TableColumn getRightOperand() {
    return m_rightOperand;
  }

  public void setRightOperand(TableColumn value) {
    m_rightOperand = value;
  }

  public String getName() {
    return m_name;
  }

  public void setName(String name) {
    m_name = name;
  }

}
