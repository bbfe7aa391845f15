package com.prisaro.names;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prisaro.names.ui.activity.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command (mvn test -Dtest=Launch): brings up the stub server, lets Robolectric
 * create App and the launcher AppActivity, saves the shown screen to target/screen.png and prints
 * its visible texts. Its name keeps it out of the ordinary test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        AppRun.server();
        AppActivity activity = AppRun.launch();
        View screen = activity.getWindow().getDecorView();
        // Measured and laid out at the bitmap's 720 by 1280 before drawing; a view of zero size
        // draws nothing.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the stream is closed even if compress
        // fails.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png; visible texts:");
        for (String text : AppRun.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
