/*
 * Plain data holder for one calendar-style event: a name, a start and an end value, a description
 * and an id, all kept as strings. It has no logic of its own; callers fill it through the
 * five-argument constructor or through the setters, and read it back through the getters.
 */
package com.altedor.lockscreeniphone.ilockscreen.models;

public class EventModel {
    private String nameOfEvent ;
    /**
     * Start and end are kept as raw strings, so nothing here parses them or checks that the end
     * falls after the start.
     */
    private String startDatesEvent ;
    private String endDatesEvent ;
    private String descriptionsEvent ;
    private String idEvent ;
    /**
     * Leaves every field null until the setters are called.
     */
    public  EventModel(){
        
    }

    /**
     * The arguments are assigned in order, so swapping the two date strings at a call site
     * compiles but silently reverses the event.
     */
    public  EventModel(String nameOfEvent,String startDatesEvent ,String endDatesEvent,String descriptionsEvent ,String idEvent){
        this.nameOfEvent = nameOfEvent ;
        this.startDatesEvent = startDatesEvent ;
        this.endDatesEvent = endDatesEvent ;
        this.descriptionsEvent = descriptionsEvent ;
        this.idEvent = idEvent ;
    }
    public String getNameOfEvent() {
        return nameOfEvent;
    }

    public void setNameOfEvent(String nameOfEvent) {
        this.nameOfEvent = nameOfEvent;
    }

    public String getStartDatesEvent() {
        return startDatesEvent;
    }

    public void setStartDatesEvent(String startDatesEvent) {
        this.startDatesEvent = startDatesEvent;
    }

    public String getEndDatesEvent() {
        return endDatesEvent;
    }

    public void setEndDatesEvent(String endDatesEvent) {
        this.endDatesEvent = endDatesEvent;
    }

    public String getDescriptionsEvent() {
        return descriptionsEvent;
    }

    public void setDescriptionsEvent(String descriptionsEvent) {
        this.descriptionsEvent = descriptionsEvent;
    }

    public String getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(String idEvent) {
        this.idEvent = idEvent;
    }
}
