/*
 * Holds one unmatched bet as six strings filled from the "unmatched" JSON array, adding the bet id
 * that is posted as ubetid when the row is deleted.
 */
package com.telnolio;

public class OpenBetsListUn {
    /**
     * uStatusMathced equal to "nobets" makes the adapter hide the row; DeleteId is the server's
     * ubetid value for this bet.
     */
    String uStatusMathced,uBetDesc,uMarketName,uPlaced,Field,DeleteId;

    public OpenBetsListUn(String uStatusMathced, String uBetDesc, String uMarketName, String uPlaced, String field, String DeleteId) {
        this.uStatusMathced = uStatusMathced;
        this.uBetDesc = uBetDesc;
        this.uMarketName = uMarketName;
        this.uPlaced = uPlaced;
        this.Field = field;
        this.DeleteId = DeleteId;
    }

    public String getuStatusMathced() {
        return uStatusMathced;
    }

    public String getuBetDesc() {
        return uBetDesc;
    }

    public String getuMarketName() {
        return uMarketName;
    }

    public String getuPlaced() {
        return uPlaced;
    }

    public String getField() {
        return Field;
    }

    public String getDeleteId() {
        return DeleteId;
    }
}
