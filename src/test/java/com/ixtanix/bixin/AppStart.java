/*
 * Launches the app's start screen in a Robolectric sandbox with native graphics, lays its window
 * out at 1080 by 1920 pixels, draws it into a PNG under target and prints every visible non-empty
 * text, depth first.
 */
package com.ixtanix.bixin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the server stand-in, launches the launcher activity as Android would, writes
 * target/screen.png and prints the texts on the screen. Not a test (run only by name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in on port " + AppDriver.server().port());
        Activity activity = WelcomeStartTest.launch();
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to the full 1080 by 1920 size; measure and layout
        // must both run before draw, or the views have no size and the bitmap stays empty.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Under the NATIVE graphics mode the canvas paints real pixels into the ARGB_8888 bitmap.
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getClass().getName() + " written to " + png.getAbsolutePath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden view (INVISIBLE or GONE) ends the walk for its whole subtree, so only texts a
        // user could see are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
