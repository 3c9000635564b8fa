/*
 * Runs a live wallpaper that loops the movie decoded from raw resource w5, stretched to the
 * surface, and draws drifting sprites on top of it. onSurfaceCreated fills the shared drops list
 * and onSurfaceChanged sets the scale. drawFrame paints one frame and reposts frameRunner on the
 * static handler every 40 ms while the wallpaper is visible. Because drawFrame reads drops,
 * onSurfaceCreated must run first, and until onSurfaceChanged both scale factors are 0, which
 * shrinks the drawing to nothing.
 */
package wallpaper.night.waterfall.animated;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Wallpaperservice4 extends WallpaperService {

    /**
     * Drop bitmaps are indexed by WallpaperPrefs.getEffect, so that index must stay within these
     * four entries.
     */
    public static Integer[] dropImages = {
    		R.drawable.e3,
    		R.drawable.e5,
    		R.drawable.e6,
            R.drawable.none,

    };

    /**
     * Each of the four fill loops in onSurfaceCreated runs dropCount - (dropCount/2 + dropCount/5)
     * times. With 35, integer division gives 35 - (17 + 7) = 11, so there are 44 drops in total.
     */
    private static int dropCount = 35;
    ArrayList<RainDrop> drops;
    /**
     * The handler is static and shared by every engine, and each engine removes only its own
     * frameRunner.
     */
    final static Handler handler = new Handler();
    Context context = this;

    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        MovieEngine engine = null;
        // If the constructor throws, the failure is logged, the service stops itself and null is
        // returned as the engine.
        try {
            engine = new MovieEngine();
        } catch (IOException ex) {
            Log.w("NYAN", "Error creating MovieEngine", ex);
            stopSelf();
        }
        return engine;
    }

    final class MovieEngine extends Engine {

        private Movie movie;
        private int duration;
        // Current position in the movie in ms, -1 before the first frame.
        int frameTime;
        // Scale movie to fit the size of the surface.
        float scaleX, scaleY;
        long startTime;
        private Runnable frameRunner;
		int background = WallpaperPrefs.getBackground(context);

        MovieEngine() throws IOException {

            // The stream is kept in the service field movieStream and closed by the finally block
            // once decoding ends, even if decoding throws.
            movieStream = getResources().openRawResource(R.raw.w5);
            if (movieStream == null) throw new IOException("Unable to open R.raw.w5");

            try {
                movie = Movie.decodeStream(movieStream);
                // duration is the loop length in ms. drawFrame takes a modulo by it, so a movie
                // reporting 0 would throw ArithmeticException on the second frame.
                duration = movie.duration();
            } finally {
                movieStream.close();
            }

            frameTime = -1;

            frameRunner = new Runnable() {
                public final void run() { drawFrame(); }
            };


        }

        public final void onDestroy() {

            super.onDestroy();
            handler.removeCallbacks(frameRunner);
        }

        public final void onSurfaceCreated(SurfaceHolder holder) {

            super.onSurfaceCreated(holder);

        	// The list is rebuilt on each surface creation. Every RainDrop decodes its own bitmap,
        	// starts at a random point in the surface and gets speed 0 or 1, because (int)
        	// truncates Math.random() * 2.
        	drops = new ArrayList<RainDrop>();
            for (int i = 0; i < (dropCount - ((dropCount / 2) + (dropCount / 5))); i++) {
            	drops.add(new RainDrop(BitmapFactory.decodeResource(getResources(), dropImages[WallpaperPrefs.getEffect(context)]),
            			(int) (Math.random() * holder.getSurfaceFrame().width()),
            			(int) (Math.random() * holder.getSurfaceFrame().height()),
            			(int) (Math.random() * 2)));
            }
            for (int i = 0; i < (dropCount - ((dropCount / 2) + (dropCount / 5))); i++) {
            	drops.add(new RainDrop(BitmapFactory.decodeResource(getResources(), dropImages[WallpaperPrefs.getEffect(context)]),
            			(int) (Math.random() * holder.getSurfaceFrame().width()),
            			(int) (Math.random() * holder.getSurfaceFrame().height()),
            			(int) (Math.random() * 2)));
            }
            for (int i = 0; i < (dropCount - ((dropCount / 2) + (dropCount / 5))); i++) {
            	drops.add(new RainDrop(BitmapFactory.decodeResource(getResources(), dropImages[WallpaperPrefs.getEffect(context)]),
            			(int) (Math.random() * holder.getSurfaceFrame().width()),
            			(int) (Math.random() * holder.getSurfaceFrame().height()),
            			(int) (Math.random() * 2)));
            }

            for (int i = 0; i < (dropCount - ((dropCount / 2) + (dropCount / 5))); i++) {
            	drops.add(new RainDrop(BitmapFactory.decodeResource(getResources(), dropImages[WallpaperPrefs.getEffect(context)]),
            			(int) (Math.random() * holder.getSurfaceFrame().width()),
            			(int) (Math.random() * holder.getSurfaceFrame().height()),
            			(int) (Math.random() * 2)));
            }
            

        }

        public final void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                // drawFrame also reschedules itself, so this one call restarts the 40 ms loop.
                drawFrame();

            } else {
                handler.removeCallbacks(frameRunner);
            }
        }

        public final void onSurfaceChanged(
                SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // The two axes scale independently, so the movie is stretched to fill the surface: a
            // 1080-pixel-wide surface over a 540-pixel-wide movie gives scaleX 2.0.
            scaleX = (float) width / movie.width();
            scaleY = (float) height / movie.height();
            drawFrame();
        }

        public final void onOffsetsChanged(
                float xOffset, float yOffset,
                float xStep, float yStep,
                int xPixels, int yPixels) {
            super.onOffsetsChanged(xOffset, yOffset, xStep, yStep, xPixels, yPixels);
            drawFrame();

        }

        final void drawFrame() {

            if (frameTime == -1) {
                startTime = SystemClock.uptimeMillis();
                frameTime = 0;
            } else {
                // Example: startTime 1000, now 5500 and duration 2000 give frameTime 4500 % 2000 =
                // 500.
                long now = SystemClock.uptimeMillis();
                // Modulus by duration for infinite loop.
                frameTime = (int)((now - startTime) % duration);
            }

            final SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.scale(scaleX, scaleY);
                    movie.setTime(frameTime);
                    movie.draw(canvas, 0, 0);

                    for (int i = 0; i < drops.size(); i++) {
                    	// Every drop falls one extra pixel per frame here. Speed-0 drops therefore
                    	// still fall 1 px, and speed-1 drops move 2 px down and 1 px right once
                    	// advance() runs.
                    	drops.get(i).top = drops.get(i).top + 1;
                        if (drops.get(i).top > canvas.getHeight()) {
                        	// A drop past the bottom or right edge restarts at -48, just outside
                        	// the top or left edge, so it re-enters from off-screen.
                        	drops.get(i).top = -48;
                        }
                        if (drops.get(i).left > canvas.getWidth()) {
                        	drops.get(i).left = -48;
                        }
                    }
                    
                    for (int i = 0; i < drops.size(); i++) {
                    	drops.get(i).advance();
                    	canvas.drawBitmap(drops.get(i).bitmap, drops.get(i).left, drops.get(i).top, null);
                    }
                    
                    
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }

            // Schedule the next frame in 40 ms while visible.
            handler.removeCallbacks(frameRunner);
            // The removal just before this clears any pending run, so at most one frameRunner is
            // queued even though drawFrame is also called from the visibility, surface and offset
            // callbacks.
            if (isVisible()) {
                handler.postDelayed(frameRunner, 40);
            }
        }


    }

    InputStream movieStream;


}
