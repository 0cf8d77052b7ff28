/*
 * Value holder for one market runner row: runner name, back and lay prices and sizes, status
 * label, market and event IDs, and the RunnerLength string, all passed as strings.
 */
package com.telnolio;

public class FancyList {
    String Runners1LayPrice;
    String TeamAlaySize;
    String TeamABackPrice;
    String TeamAbackSize;
    String Runners1;
    String StatusLabel;
    String MarketId;
    String EventID;
    String RunnerLength;

    /**
     * Parameters come in a different order from the fields: teamAlay is stored in Runners1LayPrice
     * and returned by getTeamAlay, while runners1 is returned by getTeamANAme.
     */
    public FancyList(String runners1, String teamABack, String teamAbackSize, String teamAlay, String teamAlaySize, String statusLabel, String marketId, String eventID, String runnerLength) {
        Runners1LayPrice = teamAlay;
        TeamAlaySize = teamAlaySize;
        TeamABackPrice = teamABack;
        TeamAbackSize = teamAbackSize;
        Runners1 = runners1;
        StatusLabel = statusLabel;
        MarketId = marketId;
        EventID = eventID;
        RunnerLength = runnerLength;
    }

    public String getTeamAlay() {
        return Runners1LayPrice;
    }

    public String getTeamAlaySize() {
        return TeamAlaySize;
    }

    public String getTeamABack() {
        return TeamABackPrice;
    }

    public String getTeamAbackSize() {
        return TeamAbackSize;
    }

    public String getTeamANAme() {
        return Runners1;
    }

    public String getStatusLabel() {
        return StatusLabel;
    }

    public String getMarketId() {
        return MarketId;
    }

    public String getEventID() {
        return EventID;
    }

    public String getRunnerLength() {
        return RunnerLength;
    }
}
