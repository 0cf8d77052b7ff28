/*
 * Value holder for one cricket event row as shown by CricketMatchAdapter. All fields are set in
 * the constructor and read through getters, and the class has no setters.
 */
package com.telnolio;

public class CricketList {
    String Teamname;
    String Time;
    String EventID;
    String inPlay;
    String TeamAlay;
    String TeamAlaySize;
    String EvenType;

    /**
     * The parameter order differs from the field order: evenType comes before teamAlaySize, so
     * callers must pass them in that order.
     */
    public CricketList(String teamname, String time, String eventID, String inPlay, String teamAlay, String evenType, String teamAlaySize) {
        Teamname = teamname;
        Time = time;
        EventID = eventID;
        this.inPlay = inPlay;
        TeamAlay = teamAlay;
        TeamAlaySize = teamAlaySize;
        EvenType = evenType;
    }

    public String getTeamname() {
        return Teamname;
    }

    public String getTime() {
        return Time;
    }

    public String getEventID() {
        return EventID;
    }

    public String getInPlay() {
        return inPlay;
    }

    public String getTeamAlay() {
        return TeamAlay;
    }

    public String getTeamAlaySize() {

        return TeamAlaySize;
    }

    public String getEvenType() {
        return EvenType;
    }
}
