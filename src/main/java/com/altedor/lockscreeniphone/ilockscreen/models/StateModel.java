/*
 * Bundles four on/off flags: a plane mode, Bluetooth, Wi-Fi and flash. Each has a plain getter and
 * setter, with no validation or linkage between the flags.
 */
package com.altedor.lockscreeniphone.ilockscreen.models;

public class StateModel {
    private  boolean statePlan ;
    private boolean stateBluetooth ;
    private boolean stateWifi ;
    private  boolean stateFlash  ;

    public boolean isStatePlan() {
        return statePlan;
    }

    public void setStatePlan(boolean statePlan) {
        this.statePlan = statePlan;
    }

    public boolean isStateBluetooth() {
        return stateBluetooth;
    }

    public void setStateBluetooth(boolean stateBluetooth) {
        this.stateBluetooth = stateBluetooth;
    }

    public boolean isStateWifi() {
        return stateWifi;
    }

    public void setStateWifi(boolean stateWifi) {
        this.stateWifi = stateWifi;
    }

    public boolean isStateFlash() {
        return stateFlash;
    }

    public void setStateFlash(boolean stateFlash) {
        this.stateFlash = stateFlash;
    }

    /**
     * Java gives every flag the default of false until it is set.
     */
    public StateModel(){

    }
}
