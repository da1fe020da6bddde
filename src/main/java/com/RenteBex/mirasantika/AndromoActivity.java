package com.RenteBex.mirasantika;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: a screen supplies its layout, title and names, and the base builds
 * the content view from them.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract boolean usesAdLayout();

    public abstract String[] getActivityClasses();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract boolean isBannerEnabled();

    protected abstract void inflateContentLayout();

    // Inflates the screen's layout, titles it, and fills its ad layout where it has one.
    protected void initContentView() {
        inflateContentLayout();
        setTitle(getActivityTitle());
        if (usesAdLayout()) {
            loadContentAd();
        }
    }

    public void loadContentAd() {
    }

    public static class NavHelper {

        // A banner is shown unless the screen's banner setting is "none".
        public boolean shouldShow(Context context, String bannerSetting) {
            return bannerSetting != null && !"none".equals(bannerSetting);
        }
    }
}
