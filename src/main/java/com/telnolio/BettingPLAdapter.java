/*
 * Turns each BettingPlList row into a bettingpl item showing its description, start time, settle
 * time, commission and net result. Tapping the description opens BettingPLBets for that row's
 * market, passing the id as the "market_id" extra that BettingPLBets reads in onCreate.
 */
package com.telnolio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class BettingPLAdapter extends ArrayAdapter<BettingPlList> {

    /**
     * Shared by all rows; it holds the market id of the title clicked most recently.
     */
    String MarketId = "";
    private List<BettingPlList> heroList;
    private Context mCtx;

    public BettingPLAdapter(List<BettingPlList> heroList, Context mCtx) {
        super(mCtx, R.layout.bettingpl, heroList);
        this.heroList = heroList;
        this.mCtx = mCtx;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // A new row view is inflated on each call, filled from heroList at the given position.
        View listViewItem = inflater.inflate(R.layout.bettingpl, null, true);
        TextView textMarketTitle = listViewItem.findViewById(R.id.textMarketTitle);
        TextView textStartTime = listViewItem.findViewById(R.id.textStartTime);
        TextView textSettledTime = listViewItem.findViewById(R.id.textSettledTime);
        TextView textCommission = listViewItem.findViewById(R.id.textCommission);
        TextView textNetWin = listViewItem.findViewById(R.id.textNetWin);

        // Captured as final so the click listener below reads this row's market id when tapped.
        final BettingPlList BETList = heroList.get(position);
        textMarketTitle.setText(BETList.getDescription());
        textStartTime.setText(BETList.getStart());
        textSettledTime.setText(BETList.getSettle());
        textCommission.setText(BETList.getCommission());
        textNetWin.setText(BETList.getNetPl());

        textMarketTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketId = BETList.getMarketID();
                Intent intent = new Intent(v.getContext(), BettingPLBets.class);
                intent.putExtra("key", "value");
                Bundle extras = new Bundle();
                extras.putString("market_id", MarketId);
                intent.putExtras(extras);
                // BettingPL passes the application context as mCtx, and starting an activity from
                // a context that is not an activity needs the new-task flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.startActivity(intent);
            }
        });

        return listViewItem;
    }

}
