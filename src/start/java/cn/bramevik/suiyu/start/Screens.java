/*
 * Draws a view tree into an ARGB_8888 bitmap of its size and writes it as a PNG, making any
 * missing parent directories; save returns the file it was given.
 */
package cn.bramevik.suiyu.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws a window's root view into a PNG file. */
final class Screens {
    private Screens() {
    }

    static File save(View root, File file) throws IOException {
        // A view not yet laid out measures 0, which createBitmap refuses, so each side is at least
        // 1 pixel.
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
