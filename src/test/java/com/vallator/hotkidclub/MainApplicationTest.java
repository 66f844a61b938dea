/*
 * Checks that starting MainApplication under Robolectric initialises Fresco. A 4 by 3 PNG is
 * written to the cache directory, fetched through the image pipeline and must decode to an image 4
 * pixels wide.
 */
package com.vallator.hotkidclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // Fresco decodes into a reused bitmap, which legacy graphics cannot do
public class MainApplicationTest {

    @Test
    public void theApplicationSetsUpFrescoSoAnImageLoads() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        DataSource<CloseableReference<CloseableImage>> image = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(Uri.fromFile(file)), null);
        // The pipeline finishes on its own threads, and tasks posted to the main looper run only
        // when Robolectric idles it. The loop therefore polls at most 200 rounds of 50 ms, about
        // ten seconds.
        for (int i = 0; i < 200 && !image.isFinished(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        // If the fetch ended without a result, the message includes the failure cause.
        assertTrue("failed: " + image.getFailureCause(), image.hasResult());
        assertEquals(4, image.getResult().get().getWidth());
    }
}
