package com.RenteBex.mirasantika;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, no test: Robolectric plays the phone, and this class plays its launcher. It
 * starts the app's launcher activity, waits for the thumbnails, prints what the screen shows and
 * writes target/screenshot.png. The README's start command runs it; the normal test run leaves it
 * out. The tests start the app through launch() too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Gallery212328 activity = launch();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        System.out.println("title: " + activity.getSupportActionBar().getTitle());
        System.out.println("thumbnails: " + recycler.getChildCount() + ", columns: "
                + ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    /** Starts the app's MAIN/LAUNCHER activity as the launcher would and waits for its thumbnails. */
    static Gallery212328 launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Gallery212328 activity = (Gallery212328) Robolectric.buildActivity(launcher, intent).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        idleUntil(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getTag() != null) {
                    return false;
                }
            }
            return true;
        });
        return activity;
    }

    /** Runs the main looper until done holds, as background work posts back to it; 10 s at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
