/*
 * Runs as a test only to launch and inspect Memorize on a 640 by 360 dp landscape screen with
 * native graphics, so drawing the decor view yields real pixels. The view tree is printed depth
 * first with sizes and positions, then the whole decor is drawn into one bitmap and saved as a
 * PNG.
 */
package com.synero.memorize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start: launches Memorize from the launcher as a device would, prints the views it
 * shows and writes the screen to target/memorize.png. Run it with -Dtest=StartMemorize.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp")
public class StartMemorize {

    @Test
    public void start() throws Exception {
        Memorize memorize = MemorizeTest.launch();
        View decor = memorize.getWindow().getDecorView();
        System.out.println("Started " + memorize.getLocalClassName() + ", system UI flags 0x"
                + Integer.toHexString(decor.getSystemUiVisibility()));
        print(memorize.findViewById(android.R.id.content), "  ");

        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/memorize.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/memorize.png");
    }

    /**
     * Prints one line per view, indenting two more spaces per level, with a TextView's text quoted
     * after its size and position.
     */
    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x"
                + view.getHeight() + " at " + view.getLeft() + "," + view.getTop() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
