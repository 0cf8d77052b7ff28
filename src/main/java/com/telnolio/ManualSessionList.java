/*
 * Holds one manual session row as ten strings, covering a status, id, name, back and lay value
 * with rate, event id, a URL string and a bet-allow status, set once by the constructor and read
 * through getters only.
 */
package com.telnolio;

public class ManualSessionList {
    String Status;
    String Id;
    String SessionName;
    String BackValue;
    String BackRate;
    String LayValue;
    String LayRate;
    String EventId,UrlGet,BetallowStatus;

    /**
     * Arguments are positional Strings in declaration order; UrlGet and BetallowStatus share their
     * field names, so their assignments depend on the this. prefix to reach the fields.
     */
    public ManualSessionList(String status, String id,String sessionName, String backValue, String backRate, String layValue,String layRate, String eventId,String UrlGet,String BetallowStatus) {
        this.Status = status;
        this.Id = id;
        this.SessionName = sessionName;
        this.BackValue = backValue;
        this.BackRate = backRate;
        this.LayValue = layValue;
        this.LayRate = layRate;
        this.EventId = eventId;
        this.UrlGet = UrlGet;
        this.BetallowStatus = BetallowStatus;
    }

    public String getStatus() {
        return Status;
    }

    public String getId() {
        return Id;
    }

    public String getSessionName() {
        return SessionName;
    }

    public String getBackValue() {
        return BackValue;
    }

    public String getBackRate() {
        return BackRate;
    }

    public String getLayValue() {
        return LayValue;
    }

    public String getLayRate() {
        return LayRate;
    }

    public String getEventId() {
        return EventId;
    }

    public String getUrlGet() {
        return UrlGet;
    }

    public String getBetallowStatus() {
        return BetallowStatus;
    }
}
