/*
 * Holds one parsed market profit-and-loss row as plain strings from the list response.
 * BettingPLAdapter shows its texts and passes its market id to BettingPLBets.
 */
package com.telnolio;

public class BettingPlList {


    String Status ="";
    String MarketID ="";
    String Description ="";
    String NetPl ="";
    String Commission ="";
    String Settle ="";
    String Start = "";

    /**
     * Every parameter is a string matched by position, so BettingPL must pass them in this order;
     * a swap still compiles and shows values under the wrong labels.
     */
    public BettingPlList(String status, String marketID, String description, String netPl,String commission,String settle,String start) {
        Status = status;
        MarketID = marketID;
        Description = description;
        NetPl = netPl;
        Commission = commission;
        Settle = settle;
        Start = start;
    }

    public String getStatus() {
        return Status;
    }
    public String getMarketID() {
        return MarketID;
    }

    public String getDescription() {
        return Description;
    }
    public String getNetPl() {
        return NetPl;
    }

    public String getCommission() {
        return Commission;
    }
    public String getSettle() {
        return Settle;
    }
    public String getStart() {
        return Start;
    }

}
