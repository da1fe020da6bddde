/*
 * Shows one full-size photo read from the app's assets. The position comes from the
 * "index_position" intent extra, picks a file name from the photo file array, and the asset is
 * decoded straight into the layout's photo view on the main thread, with no cache.
 */
package com.RenteBex.mirasantika;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Photo screen: the full photo at the position that the photo index hands on. */
public class Gallery212328_Content extends AndromoActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before findViewById below, since inflateContentLayout sets the layout that
        // holds the photo view.
        initContentView();
        // With no extra the first photo is shown, since 0 is the default.
        int position = getIntent().getIntExtra("index_position", 0);
        // The file name at that position is joined to the asset folder; in the tests, position 1
        // gives photo_2.png.
        String path = "Gallery212328/gallery_1016439_811309_212328/" + getResources().getStringArray(R.array.Gallery212328_photo_files)[position];
        try (InputStream inputstream = getAssets().open(path)) {
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(inputstream));
        } catch (IOException ioexception) {
            // A missing or unreadable asset leaves the photo view empty instead of ending the
            // screen.
            ioexception.printStackTrace();
        }
    }

    @Override
    protected final boolean usesAdLayout() {
        // False, so initContentView does not call loadContentAd for this screen.
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery212328_activity_title);
    }

    @Override
    protected final boolean isBannerEnabled() {
        return false;
    }

    @Override
    protected final void inflateContentLayout() {
        setContentView(R.layout.photo_content_main);
    }
}
