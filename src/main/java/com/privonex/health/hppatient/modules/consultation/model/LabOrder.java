/*
 * Carries one lab test order as strings, such as test name, category, reason, priority, due date
 * and notes, for JSON mapping through Jackson and for Java serialization. It implements
 * Serializable directly instead of extending BaseModel. Each getter and setter reads or writes a
 * single field with no checks, so every value is kept as given.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class LabOrder  implements Serializable
{
    /**
     * Every field except id is public, so code can assign it directly and bypass the setter;
     * Jackson maps each public field and its getter to the same property name.
     */
    public String duedate;
    /**
     * id is the only private field and is reached only through getId and setId.
     */
    private String id;
    public String instructions;
    public String note;
    public String priority;
    public String supporting;
    public String testCategory;
    public String testName;
    public String testReason;
    /**
     * type and priority are free text; no set of allowed values is enforced here.
     */
    public String type;

    public String getDuedate()
    {
        return this.duedate;
    }

    public String getId()
    {
        return this.id;
    }

    public String getInstructions()
    {
        return this.instructions;
    }

    public String getNote()
    {
        return this.note;
    }

    public String getPriority()
    {
        return this.priority;
    }

    public String getSupporting()
    {
        return this.supporting;
    }

    public String getTestCategory()
    {
        return this.testCategory;
    }

    public String getTestName()
    {
        return this.testName;
    }

    public String getTestReason()
    {
        return this.testReason;
    }

    public String getType()
    {
        return this.type;
    }

    public void setDuedate(String duedate)
    {
        this.duedate = duedate;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setInstructions(String instructions)
    {
        this.instructions = instructions;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public void setPriority(String priority)
    {
        this.priority = priority;
    }

    public void setSupporting(String supporting)
    {
        this.supporting = supporting;
    }

    public void setTestCategory(String testCategory)
    {
        this.testCategory = testCategory;
    }

    public void setTestName(String testName)
    {
        this.testName = testName;
    }

    public void setTestReason(String testReason)
    {
        this.testReason = testReason;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
