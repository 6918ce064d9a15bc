/*
 * Shows one order enquiry's details and lets the user phone the enquirer. onCreateView inflates
 * the layout and fills each text view from the fragment's arguments Bundle, which must be set
 * before the view is created. It keeps the phone number from the "mno" argument in the mno field
 * so the call button's listener can use it later.
 */
package my.apparel.hub.application.Manufacture;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import my.apparel.hub.application.R;

public class OrdersManu extends Fragment {
    TextView txtname,txtcity,txtmno,txtemail,txtdisc,tcode,tpnm;
    Button btcall;
    String mno;
    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.activity_orders_manu, container,false);
        btcall = (Button)rootView.findViewById(R.id.btccall);
        txtcity = (TextView)rootView.findViewById(R.id.txtenqcity);
        txtname = (TextView)rootView.findViewById(R.id.txtenqnm);
        txtmno = (TextView)rootView.findViewById(R.id.txtenqmno);
        txtemail = (TextView)rootView.findViewById(R.id.txtenqemail);
        txtdisc = (TextView)rootView.findViewById(R.id.txtenqdisc);
        tcode = (TextView)rootView.findViewById(R.id.txtpcoode);
        tpnm = (TextView)rootView.findViewById(R.id.txtpnmm);
        Bundle args = getArguments();
        mno = args.getString("mno");
        txtmno.setText(mno);
        txtname.setText(args.getString("name"));
        txtemail.setText(args.getString("email"));
        txtcity.setText(args.getString("city"));
        txtdisc.setText(args.getString("disc"));
        tcode.setText(args.getString("code"));
        tpnm.setText(args.getString("pnm"));

        btcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty number shows a short message instead of opening the dialer, so the user
                // is never sent to a dialer with only "tel:" in it.
                if (mno.isEmpty()) {
                    Toast.makeText(getActivity(), "Number not available", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_DIAL opens the phone's dialer with the number filled in but does not
                    // place the call, so the app needs no call permission.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mno));
                    startActivity(intent);
                }
            }
        });
        return rootView;
    }
}
