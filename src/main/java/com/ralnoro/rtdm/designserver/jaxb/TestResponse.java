/*
 * Collects TestOutput entries under a TestResponse root element as repeated TestOutput children.
 * The list is created lazily, and isSetTestOutput treats it as unset when it is null or empty.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "testOutput"
})
@XmlRootElement(name = "TestResponse")
public class TestResponse implements Serializable {

   private final static long serialVersionUID = 1L;            
    @XmlElement(name = "TestOutput")
    protected List<TestOutput> testOutput;

        // Callers fill the response by adding to this live list. After unsetTestOutput drops it,
        // the next call here returns a fresh empty list.
        public List<TestOutput> getTestOutput() {
            if (testOutput== null) {
                testOutput= new ArrayList<TestOutput>();
            }
            return this.testOutput;
        }

        public boolean isSetTestOutput() {
            return ((this.testOutput!= null)&&(!this.testOutput.isEmpty()));
        }

        public void unsetTestOutput() {
            this.testOutput= null;
        }

}
