/*
 * Shows the image named by the "url" intent extra in a zoomable PhotoView, loaded through Picasso;
 * tapping the image closes the screen.
 */
package my.apparel.hub.app;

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
		PhotoView imgview = (PhotoView) findViewById(R.id.imgview33);
		Bundle extras = getIntent().getExtras();
		// The starting intent must carry extras, since getExtras() is read without a null check.
		String imgpath = extras.getString("url");
		Picasso.with(this).load(imgpath).into(imgview);
		imgview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
