/*
 * Renders each BettingPlBetsList row as a bettingpl_bets item showing the bet description, placed
 * time, result status and net profit or loss. The description is coloured by the row's field
 * value. BettingPLBets creates this adapter over its betList after each bets response.
 */
package com.telnolio;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class BettingPlAdapterBets extends ArrayAdapter<BettingPlBetsList> {
    /**
     * Reused during getView to hold the current row's field value.
     */
    String Field;
    private List<BettingPlBetsList> heroList;
    private Context mCtx;

    public BettingPlAdapterBets(List<BettingPlBetsList> heroList, Context mCtx) {
        super(mCtx, R.layout.bettingpl_bets, heroList);
        this.heroList = heroList;
        this.mCtx = mCtx;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // A new row view is inflated on each call, filled from heroList at the given position.
        View listViewItem = inflater.inflate(R.layout.bettingpl_bets, null, true);
        TextView textMarketTitle = listViewItem.findViewById(R.id.textMarketTitle);
        TextView textPlaced = listViewItem.findViewById(R.id.textPlaced);
        TextView textResult = listViewItem.findViewById(R.id.TextResultStatus);
        TextView textProfitLoss = listViewItem.findViewById(R.id.Textprofitloss);
        TextView textNetWin = listViewItem.findViewById(R.id.textNetWin);

        final BettingPlBetsList BETList = heroList.get(position);
        textMarketTitle.setText(BETList.getDescription());
        textPlaced.setText(BETList.getPlaced());
        textResult.setText(BETList.getResult());
        textProfitLoss.setText(BETList.getNetPl());
        // Colour the title by the side the bet was placed on
        Field = BETList.getFeild();
        // Only the exact lowercase "a" picks the first colour; "A", "b" or an empty string all get
        // the second.
        if (Field.equals("a")) {
            // parseColor accepts both the eight-digit form with alpha used here and the six-digit
            // form used below.
            textMarketTitle.setTextColor(Color.parseColor("#FF65B3ED"));
        } else {
            textMarketTitle.setTextColor(Color.parseColor("#eb7ca2"));
        }


        return listViewItem;
    }

}
