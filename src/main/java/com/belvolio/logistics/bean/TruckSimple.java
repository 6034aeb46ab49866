package com.belvolio.logistics.bean;

/**
 * A truck (plate number) of the motorcade as getTruckList returns it.
 */
public class TruckSimple {
    private String truck;

    public String getTruck() {
        return truck;
    }

    public void setTruck(String truck) {
        this.truck = truck;
    }
}
