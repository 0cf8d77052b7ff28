/*
 * Binds OpenBetsListUn rows to the open_bets_un layout, each with a delete button. A row whose
 * status is "nobets" has all its views hidden. Otherwise a tap on delete sends the bet id to the
 * server, removes the row from the list at once and, when the adapter's context is an OpenBets
 * activity, asks it to fetch the unmatched bets again. The delete request's outcome is reported
 * with Toasty messages.
 */
package com.telnolio;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenBetsAdapterUnMatched extends ArrayAdapter<OpenBetsListUn> {

    private Context mCtx;
    private List<OpenBetsListUn> obList;
    String Fieldstr = "";
    /**
     * DeleteIDStr carries the clicked row's id into SendIDDElete, which copies it into a local
     * before queuing the request.
     */
    String DeleteIDStr = "", StatusNoBets = "";
    /**
     * Created lazily from mCtx on the first delete and reused after that.
     */
    RequestQueue requestQueue;
    public OpenBetsAdapterUnMatched(List<OpenBetsListUn> stringList, Context mCtx) {
        super(mCtx, R.layout.open_bets_un, stringList);
        this.obList = stringList;
        this.mCtx = mCtx;
    }
    public void onItemClick(AdapterView<?> parent, final View view, int position,
                            long id) {
        // Reads the position from the clicked view instead of the position argument and shows it
        // as a short toast.
        int positionForView = parent.getPositionForView(view);
        Toast.makeText(mCtx, "" + positionForView, Toast.LENGTH_SHORT).show();

    }
    /**
     * Inflates a new row on every call and ignores convertView; all rows share the same yellow
     * description colour.
     */
    public View getView(final int position , View convertView , ViewGroup parent){

        final LayoutInflater inflater = LayoutInflater.from(mCtx);
        final View listview = inflater.inflate(R.layout.open_bets_un,null,true);

        TextView CreditText2 = (TextView) listview.findViewById(R.id.CreditText2);
        TextView WinText = (TextView) listview.findViewById(R.id.WinText2);
        TextView Exposure = (TextView) listview.findViewById(R.id.ExposureText2);
        TextView placed = (TextView)listview.findViewById(R.id.placed2);
        ImageButton DeleteImg = (ImageButton)listview.findViewById(R.id.deleteBet);

        final OpenBetsListUn OBLIST = obList.get(position);

        CreditText2.setTextColor(Color.parseColor("#fbbc05"));
        notifyDataSetChanged();
        // "nobets" marks a placeholder row: its views are hidden and no delete listener is
        // attached, so it cannot be deleted.
        StatusNoBets = OBLIST.getuStatusMathced();
        if (StatusNoBets.equals("nobets"))
        {
            CreditText2.setVisibility(View.GONE);
            WinText.setVisibility(View.GONE);
            Exposure.setVisibility(View.GONE);
            DeleteImg.setVisibility(View.GONE);
            placed.setVisibility(View.GONE);
        }
        else
        {
            CreditText2.setText(OBLIST.getuBetDesc());
            WinText.setText(OBLIST.getuMarketName());
            Exposure.setText(OBLIST.getuPlaced());
            // Order matters: the id is captured and the request queued before the row is removed,
            // because OBLIST is the only source of the id.
            DeleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteIDStr = OBLIST.getDeleteId();
                    SendIDDElete();
                    // The row is removed locally at once, whatever the server replies, so it stays
                    // gone even if the delete later fails.
                    obList.remove(OBLIST);
                    notifyDataSetChanged();
                    // A refetch is asked for only when the adapter's context is an OpenBets
                    // activity; for any other context the server list is not reloaded here.
                    if (mCtx instanceof OpenBets) {
                        ((OpenBets) mCtx).UserBetsUnMatched();
                    }

                }
            });
        }

        return listview;
    }

    /**
     * Posts ubetid and reads "message": only exactly "Success" shows the success toast and
     * triggers a reload; any other message, unparseable JSON or a network error shows the error
     * toast.
     */
    private void SendIDDElete() {
        // Captured as a final local so getParams sends this id even if another tap overwrites
        // DeleteIDStr before the request is sent.
        final String ubetid = DeleteIDStr;
        StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://betting.example/DeleteUnmatchBet.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            String message = object.getString("message");
                            if (message.equals("Success"))
                            {
                                Toasty.success(mCtx, "Bet Deleted Succesfully", Toast.LENGTH_LONG, true).show();

                                if (mCtx instanceof OpenBets) {
                                    ((OpenBets) mCtx).UserBetsUnMatched();
                                }
                            }
                            else
                            {
                                Toasty.error(mCtx, "Error in Deleting Bet", Toast.LENGTH_LONG, true).show();
                            }
                        } catch (JSONException e) {
                            Toasty.error(mCtx, "Error in Deleting Bet", Toast.LENGTH_LONG, true).show();
                        }


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toasty.error(mCtx, "Error in Deleting Bet", Toast.LENGTH_LONG, true).show();
            }
        }) {

            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ubetid", ubetid);
                return params;
            }


        };

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(mCtx);
        }
        requestQueue.add(stringRequest);

    }

}
