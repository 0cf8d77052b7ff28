/*
 * Binds OpenBetsList rows to the openbets layout, showing the bet description, market name and
 * placed value, and colours the description by the row's field value.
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

public class OpenBetsAdapter extends ArrayAdapter<OpenBetsList> {

    private Context mCtx;
    private List<OpenBetsList> obList;
    String Status = "";
    String Fieldstr;
    public OpenBetsAdapter(List<OpenBetsList> stringList, Context mCtx) {
        super(mCtx, R.layout.openbets, stringList);
        this.obList = stringList;
        this.mCtx = mCtx;
    }

    /**
     * Inflates a new row on every call and does not reuse convertView, so scrolling creates a
     * fresh view each time.
     */
    public View getView(final int position , View convertView , ViewGroup parent){

        LayoutInflater inflater = LayoutInflater.from(mCtx);
        final View listview = inflater.inflate(R.layout.openbets,null,true);

        TextView CreditText2 = (TextView) listview.findViewById(R.id.CreditText2);
        TextView WinText = (TextView) listview.findViewById(R.id.WinText2);
        TextView placed = (TextView) listview.findViewById(R.id.placed2);
        TextView Exposure = (TextView) listview.findViewById(R.id.ExposureText2);

        final OpenBetsList oblist = obList.get(position);

        // Fieldstr is an adapter-wide field rewritten per row; a null field would throw on equals
        // below.
        Fieldstr = oblist.getField();
        // A field of exactly "b" colours the description pink; any other value, including "B" or
        // "", gives blue.
        if(Fieldstr.equals("b"))
        {
            CreditText2.setTextColor(Color.parseColor("#eb7ca2"));
        }
        else
        {
            CreditText2.setTextColor(Color.parseColor("#FF65B3ED"));
        }
        CreditText2.setText(oblist.getBetDesc());
        WinText.setText(oblist.getMarketName());
        Exposure.setText(oblist.getPlaced());

        return listview;
    }
}
