/*
 * Holds one parsed bet row as plain strings, exactly as the bets response gave them.
 * BettingPlAdapterBets reads these strings back through the getters.
 */
package com.telnolio;

public class BettingPlBetsList {


    String Event ="";
    String Status ="";
    String Description ="";
    String NetPl ="";
    String Placed ="";
    String Feild = "";
    String Result = "";

    /**
     * All seven parameters are strings matched by position, so callers must keep this order, with
     * placed before feild; otherwise values land in the wrong fields with no compile error.
     */
    public BettingPlBetsList(String event, String status, String description, String netPl,String placed,String feild,String result) {
        Event = event;
        Status = status;
        Description = description;
        NetPl = netPl;
        Placed = placed;
        Feild = feild;
        Result = result;
    }


    public String getEvent() {
        return Event;
    }
    public String getStatus() {
        return Status;
    }
    public String getDescription() {
        return Description;
    }
    public String getNetPl() {
        return NetPl;
    }
    public String getPlaced() {
        return Placed;
    }
    public String getFeild() {
        return Feild;
    }
    public String getResult() {
        return Result;
    }

}
