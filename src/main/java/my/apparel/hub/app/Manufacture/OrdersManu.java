/*
 * Shows one enquiry passed in through the fragment arguments and lets the user open the dialer
 * with its phone number. onCreateView inflates the layout and binds seven text views. It copies
 * the "mno", "name", "email", "city", "disc", "code" and "pnm" argument strings into them. It
 * keeps the number in mno so the call button's listener can read it after onCreateView has
 * returned.
 */
package my.apparel.hub.app.Manufacture;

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

import my.apparel.hub.app.R;

public class OrdersManu extends Fragment {

    View rootView;
    Button btcall;
    TextView txtcity,txtname,txtmno,txtemail,txtdisc,tcode,tpnm;
    /**
     * Phone number taken from the "mno" argument; held as a field because the click listener runs
     * later and reads it then.
     */
    String mno;

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_orders_manu, container, false);

        btcall = (Button) rootView.findViewById(R.id.btccall);
        txtcity = (TextView) rootView.findViewById(R.id.txtenqcity);
        txtname = (TextView) rootView.findViewById(R.id.txtenqnm);
        txtmno = (TextView) rootView.findViewById(R.id.txtenqmno);
        txtemail = (TextView) rootView.findViewById(R.id.txtenqemail);
        txtdisc = (TextView) rootView.findViewById(R.id.txtenqdisc);
        tcode = (TextView) rootView.findViewById(R.id.txtpcoode);
        tpnm = (TextView) rootView.findViewById(R.id.txtpnmm);

        // The creator of this fragment must set these arguments, since every value shown on screen
        // comes from them.
        Bundle args=getArguments();
        mno=args.getString("mno");

        txtmno.setText(mno);
        txtname.setText(args.getString("name"));
        txtemail.setText(args.getString("email"));
        txtcity.setText(args.getString("city"));
        txtdisc.setText(args.getString("disc"));
        tcode.setText(args.getString("code"));
        tpnm.setText(args.getString("pnm"));

        btcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number only shows a toast, so the dialer is never opened with a bare
                // "tel:" URI.
                if(mno.isEmpty())
                {
                    Toast.makeText(getActivity(), "Number not available", Toast.LENGTH_SHORT).show();
                }
                else {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves the user
                    // to place the call, so no call permission is required.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mno));
                    startActivity(intent);
                }
            }
        });

        return rootView;
    }
}
