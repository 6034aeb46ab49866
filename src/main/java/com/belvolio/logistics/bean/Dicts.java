package com.belvolio.logistics.bean;

/**
 * One dictionary entry (label shown, value sent), as the motorcade getDicts service returns it.
 */
public class Dicts {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
