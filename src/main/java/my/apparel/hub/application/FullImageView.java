/*
 * Shows the image named by the url extra full screen in a zoomable view and closes on tap.
 */
package my.apparel.hub.application;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

public class FullImageView extends Activity {
    Button btcancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagefullview);
        PhotoView imgview=(PhotoView) findViewById(R.id.imgview33);
        Bundle ext=this.getIntent().getExtras();
        // The caller must put the image location under the key url; Picasso then loads it
        // asynchronously into the view.
        String imgpath=ext.getString("url");
        Picasso.with(FullImageView.this).load(imgpath).into(imgview);
        imgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
