/*
 * Turns a list of CricketList events into list rows. Each row shows the team name, an InPlay
 * label, a size value and the event time formatted from epoch milliseconds. Tapping a row starts
 * LiveMatch with the event's inPlay value under "status" and its event ID under "Eventtype", which
 * Fancy_Fr later reads back from the activity's intent.
 */
package com.telnolio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CricketMatchAdapter extends ArrayAdapter<CricketList> {
    private List<CricketList> heroList;
    //the context object
    private Context mCtx;
    public CricketMatchAdapter(List<CricketList> heroList, Context mCtx) {
        super(mCtx, R.layout.cricket_match_list, heroList);
        this.heroList = heroList;
        this.mCtx = mCtx;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        //getting the view
        final View view = inflater.inflate(R.layout.cricket_match_list, null, true);
        //getting the view elements of the list from the view
        TextView textTeamnaname = (TextView) view.findViewById(R.id.txtTeamCricket);
        TextView txtInplay = (TextView)view.findViewById(R.id.txtInplay);
        TextView txtTeamAlay = (TextView)view.findViewById(R.id.txtTeamAlay);
        TextView txtTeamAlaySize = (TextView)view.findViewById(R.id.txtTeamAlaySize);
        RelativeLayout cricketLayout=(RelativeLayout)view.findViewById(R.id.cricketLayout);
        //getting the hero of the specified position
        final CricketList cricketList = heroList.get(position);


        //adding values to the list item
        textTeamnaname.setText(cricketList.getTeamname());
        txtInplay.setText("InPlay");
        // Visibility follows getTeamAlay, not getInPlay. Only the exact text "false" hides the
        // label, and INVISIBLE keeps its space so the row layout does not shift.
        if(cricketList.getTeamAlay().equals("false")){
            txtInplay.setVisibility(View.INVISIBLE);
        }else {
            txtInplay.setVisibility(View.VISIBLE);
        }

        if (!txtTeamAlaySize.getText().equals(cricketList.getTeamAlaySize()))
        {
            txtTeamAlaySize.setText(cricketList.getTeamAlaySize());
        }

        SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        // getTime must hold epoch milliseconds as a decimal string, formatted in the device's
        // default time zone; a non-numeric value makes Long.parseLong throw NumberFormatException.
        String formatted = format1.format(new Date(Long.parseLong(cricketList.getTime())));
        txtTeamAlay.setText(formatted);

        cricketLayout.setOnClickListener(new View.OnClickListener()    {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v . getContext(), LiveMatch.class);
                intent.putExtra("key", "value");
                Bundle bundle = new Bundle();
                bundle.putString("status", cricketList.getInPlay());
                // The event ID goes under "Eventtype"; Fancy_Fr sends it as eventid when "status"
                // is "999".
                bundle.putString("Eventtype", cricketList.getEventID());
                intent.putExtras(bundle);
                // NEW_TASK lets mCtx start the activity even when it is not an Activity context,
                // which Android otherwise rejects.
                intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                mCtx.startActivity(intent);
            }
        });
        return view;
    }
}
