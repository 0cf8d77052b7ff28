/*
 * Holds one matched bet as five strings (status, description, market, placed and field) filled
 * from the "matched" JSON array and read by OpenBetsAdapter.
 */
package com.telnolio;

public class OpenBetsList {
    /**
     * Field set to "b" turns the description pink in OpenBetsAdapter; any other value gives blue.
     */
    String StatusMathced,BetDesc,MarketName,Placed,Field;

    public OpenBetsList(String statusMathced, String betDesc, String marketName,String placed,String field) {
        this.StatusMathced = statusMathced;
        this.BetDesc = betDesc;
        this.MarketName = marketName;
        this.Placed = placed;
        this.Field = field;
    }

    public String getStatusMathced() {
        return StatusMathced;
    }

    public String getBetDesc() {
        return BetDesc;
    }

    public String getMarketName() {
        return MarketName;
    }

    public String getPlaced() {
        return Placed;
    }

    public String getField() {
        return Field;
    }
}
