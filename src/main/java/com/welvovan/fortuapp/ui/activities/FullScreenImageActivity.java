/*
 * Shows the first entry of the "photos" string list in a Fresco SimpleDraweeView, which loads the
 * image itself. It tags the view with the transition name "photos" so that a shared-element
 * transition from the calling screen can match it. The close icon goes back the same way the
 * system Back key does.
 */
package com.welvovan.fortuapp.ui.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.BaseActivity;

import java.util.ArrayList;

/**
 * Shows one image of the "photos" extra over the whole screen.
 */
public class FullScreenImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");
        SimpleDraweeView ivImage = (SimpleDraweeView) findViewById(R.id.ivImage);
        // This name must equal the one the launching screen gives its shared view, or no
        // shared-element animation runs.
        ViewCompat.setTransitionName(ivImage, "photos");
        // Only index 0 is used, so the caller must pass a non-empty list. Each entry is parsed as
        // a URI, for example an http URL.
        ivImage.setImageURI(Uri.parse(photos.get(0)));
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed lets the reverse transition run, just as it does
                // when the Back key is pressed.
                onBackPressed();
            }
        });
    }
}
