/*
 * Makes no assertions. It starts MainActivity with a launcher intent, runs pending main-thread
 * work, prints the text of every visible TextView depth-first (or the hint in brackets when the
 * text is empty), and writes the decor view as a PNG. The native graphics mode is what lets draw
 * produce real pixels for the screenshot.
 */
package com.lj.android.ljbus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lj.android.ljbus.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host as a launcher would, prints the texts on screen and saves a
 * screenshot to target/launch.png. Run with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent)
                .create().start().resume().visible().get();
        // Idling the main looper runs posted work and layout, so the texts and sizes read below
        // are final.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // The decor view size is known only after layout. A width or height of zero would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect. try-with-resources
            // closes the file even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/launch.png");
    }

    private void print(View view) {
        // getGlobalVisibleRect returns false for views that are hidden or off screen, so only
        // texts the user could see are printed.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        // The loop condition rechecks instanceof ViewGroup, so leaf views skip the loop and the
        // cast is never tried on them.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
