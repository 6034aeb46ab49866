package com.belvolio.logistics.bean;

/**
 * A driver of the motorcade as getDriverList returns it: id, name and the truck the driver uses.
 */
public class DriverSimple {
    private String id;
    private String name;
    private String truck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTruck() {
        return truck;
    }

    public void setTruck(String truck) {
        this.truck = truck;
    }
}
