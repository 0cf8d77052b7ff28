/*
 * Holds one row of live-match data as strings, covering up to three teams, each with a name, back
 * and lay prices with their sizes, and a balance, plus market, event, status and bet-allow fields.
 * All values are set once through the constructor and read back through getters; there are no
 * setters, so an instance is not changed after construction. Every value stays a string, and any
 * parsing into numbers is left to the caller.
 */
package com.telnolio;

public class LiveMatchList {

    /**
     * Fields are package-private, so classes in com.telnolio can read or change them directly
     * without going through the getters.
     */
    String MatchTime,Teamname,inPlay,TeamAlay,TeamAlaySize,numOfRunners,MarketID;
    String TeamABack,TeamAbackSize,TeamANAme,TeamBNAme,TeamCNAme,TeamBLay,TeamBLaySize,TeamBBack,TeamBBackSize,TeamCLay,TeamCLaySize,TeamCBack,TeamCBackSize,MatchedBet;
    String EventID;
    String teamabalance;
    String teambbalance;
    String teamcbalance;
    String StatusLabel,BetAllow;



    /**
     * The 27 arguments are positional and all are String, so the compiler cannot catch a swapped
     * pair; their order differs from the field declaration order, for example MatchedBet is the
     * 8th argument and EventID the 22nd.
     */
    public LiveMatchList(String matchTime, String teamname,String inPlay, String teamAlay, String teamAlaySize,String numOfRunners, String marketID,String MatchedBet,String teamABack,String teamAbackSize,String teamANAme,String teamBNAme,String teamCNAme,String teamBLay,String teamBLaySize,String teamBBack,
     String teamBBackSize,String teamCLay,String teamCLaySize,String teamCBack,String teamCBackSize,String EventID,String TeamAbalance,String TeamBbalance,String TeamCbalance
     ,String StatusLabel,String BetAllow) {
        this.MatchTime = matchTime;
        this.Teamname = teamname;
        this.inPlay = inPlay;
        this.TeamAlay = teamAlay;
        this.TeamAlaySize = teamAlaySize;
        this.numOfRunners = numOfRunners;
        this.MarketID = marketID;
        this.TeamABack = teamABack;
        this.TeamAbackSize = teamAbackSize;
        this.TeamANAme = teamANAme;
        this.TeamBNAme = teamBNAme;
        this.TeamCNAme = teamCNAme;
        this.TeamBLay = teamBLay;
        this.TeamBLaySize = teamBLaySize;
        this.TeamBBack = teamBBack;
        this.TeamBBackSize = teamBBackSize;
        this.TeamCLay = teamCLay;
        this.TeamCLaySize = teamCLaySize;
        this.TeamCBack = teamCBack;
        this.TeamCBackSize = teamCBackSize;
        // This parameter has the same name as the field, so the this. prefix is what makes the
        // value reach the field; without it the parameter would be assigned to itself and the
        // field would stay null.
        this.MatchedBet = MatchedBet;
        this.EventID = EventID;
        // The balance parameters are capitalised (TeamAbalance) while the fields and getters use
        // lower case (teamabalance, getTeamabalance), so a search by one spelling will not find
        // the other.
        this.teamabalance = TeamAbalance;
        this.teambbalance = TeamBbalance;
        this.teamcbalance = TeamCbalance;
        // StatusLabel and BetAllow also shadow their fields, so the same this. rule applies to
        // both.
        this.StatusLabel = StatusLabel;
        this.BetAllow = BetAllow;

        }

    public String getMatchTime() {
        return MatchTime;
    }

    public String getTeamname() {
        return Teamname;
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

    public String getNumOfRunners() {
        return numOfRunners;
    }
    public String getMarketID() {
        return MarketID;
    }
    public String getMatchedBet(){
            return MatchedBet;
    }

    public String getTeamABack() {
        return TeamABack;
    }

    public String getTeamAbackSize() {
        return TeamAbackSize;
    }

    public String getTeamANAme() {
        return TeamANAme;
    }

    public String getTeamBNAme() {
        return TeamBNAme;
    }

    public String getTeamCNAme() {
        return TeamCNAme;
    }

    public String getTeamBBack() {
        return TeamBBack;
    }

    public String getTeamBBackSize() {
        return TeamBBackSize;
    }

    public String getTeamBLay() {
        return TeamBLay;
    }

    public String getTeamBLaySize() {
        return TeamBLaySize;
    }

    public String getTeamCBack() {
        return TeamCBack;
    }

    public String getTeamCBackSize() {
        return TeamCBackSize;
    }

    public String getTeamCLay() {
        return TeamCLay;
    }

    public String getTeamCLaySize() {
        return TeamCLaySize;
    }

    public String getEventID() {
        return EventID;
    }

    public String getTeamabalance() {
        return teamabalance;
    }

    public String getTeambbalance() {
        return teambbalance;
    }

    public String getTeamcbalance() {
        return teamcbalance;
    }

    public String getStatusLabel() {
        return StatusLabel;
    }

    public String getBetAllow() {
        return BetAllow;
    }
}
