/*
 * Shadows android.graphics.Movie by decoding a GIF with javax.imageio into one full-size bitmap
 * per image, each ending at the running sum of the delays.
 */
package wallpaper.night.waterfall.animated;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the device's movie decoder, which Robolectric lacks: a shadow of
 * android.graphics.Movie that decodes a GIF with javax.imageio. Each frame is laid over the ones
 * before it at its own offset, and lasts its own delay.
 */
@Implements(Movie.class)
public class ShadowMovie {

    private final ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
    // End of each frame's span, in ms from the start of the movie.
    private final ArrayList<Integer> frameEnds = new ArrayList<Integer>();
    private int width, height, frame;

    @Implementation
    protected void __constructor__(long nativeMovie) {
    }

    @Implementation
    protected static Movie decodeStream(InputStream is) {
        try {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(ImageIO.createImageInputStream(is));
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
            ShadowMovie shadow = Shadow.extract(movie);
            shadow.width = reader.getWidth(0);
            shadow.height = reader.getHeight(0);
            BufferedImage screen = new BufferedImage(shadow.width, shadow.height, BufferedImage.TYPE_INT_ARGB);
            int end = 0;
            for (int i = 0; i < reader.getNumImages(true); i++) {
                IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode place = (IIOMetadataNode) root.getElementsByTagName("ImageDescriptor").item(0);
                IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
                // Each image is painted over the previous composite whatever its GIF disposal
                // method. The platform's decoder honours disposal, so frames that restore to the
                // background or to the previous image differ here.
                screen.createGraphics().drawImage(reader.read(i),
                        Integer.parseInt(place.getAttribute("imageLeftPosition")),
                        Integer.parseInt(place.getAttribute("imageTopPosition")), null);
                // GIF delays are in hundredths of a second.
                end += control == null ? 0 : 10 * Integer.parseInt(control.getAttribute("delayTime"));
                int[] pixels = screen.getRGB(0, 0, shadow.width, shadow.height, null, 0, shadow.width);
                shadow.frames.add(Bitmap.createBitmap(pixels, shadow.width, shadow.height, Bitmap.Config.ARGB_8888));
                shadow.frameEnds.add(end);
            }
            return movie;
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected int duration() {
        return frameEnds.get(frameEnds.size() - 1);
    }

    @Implementation
    protected boolean setTime(int time) {
        int previous = frame;
        frame = 0;
        while (frame < frameEnds.size() - 1 && time >= frameEnds.get(frame)) {
            frame++;
        }
        return frame != previous;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        canvas.drawBitmap(frames.get(frame), x, y, null);
    }
}
