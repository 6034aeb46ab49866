/*
 * Holds one container's details parsed from JSON, with fastjson annotations mapping upper-case
 * keys onto short property names. It is Serializable so instances can pass through Java
 * serialization.
 */
package com.belvolio.logistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Container implements Serializable {

    /**
     * A fixed version id keeps earlier serialized instances readable after compatible field
     * changes; changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = 2261589690075372685L;
    @JSONField(name = "CNTR_NO")
    private String no;
    @JSONField(name = "CNTR_TYPE")
    private String type;
    @JSONField(name = "CNTR_SIZE")
    private String size;
    @JSONField(name = "")
    private String delivTime;
    /**
     * placeRtn is filled from the key RTN_PLACE_NAME, the same name ContainerInfo uses for its own
     * field.
     */
    @JSONField(name = "RTN_PLACE_NAME")
    private String placeRtn;

    public String getDelivTime() {
        return delivTime;
    }

    public String getNo() {
        return no;
    }

    public String getPlaceRtn() {
        return placeRtn;
    }

    public String getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public void setDelivTime(String delivTime) {
        this.delivTime = delivTime;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setPlaceRtn(String placeRtn) {
        this.placeRtn = placeRtn;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Null fields show as the word null.
     */
    @Override
    public String toString() {
        return "Container{" +
                "no='" + no + '\'' +
                ", type='" + type + '\'' +
                ", size='" + size + '\'' +
                ", delivTime='" + delivTime + '\'' +
                ", placeRtn='" + placeRtn + '\'' +
                '}';
    }
}
