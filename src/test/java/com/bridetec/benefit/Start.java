/*
 * Starts the app, waits for the home list to show rows, saves a drawing of the whole window to
 * target/start.png and prints the screen's texts; it asserts nothing.
 */
package com.bridetec.benefit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** README's start: the stand-in server, the app from its launcher, a screenshot of the home list and its texts. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void run() throws Exception {
        Activity home = start();
        ListView list = (ListView) home.findViewById(R.id.goods_list);
        // More than two children means rows have loaded beyond any header or footer views.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 2);
        View decor = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 makes no difference to the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png\n" + texts(home));
    }
}
