/*
 * start() walks the wallpaper through discovery, binding, surface setup and visibility, then runs
 * a second of main-looper time and hands back the engine. The tests then read two things: the
 * canvas's recorded draw calls, and the static handler that carries the frame callbacks. start()
 * must run before assertLastFrameDrops, because it is what fills the canvas field.
 */
package wallpaper.night.waterfall.animated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the wallpaper as its host does: the picker finds it through the manifest, the system binds
 * it, hands its engine a 720x1280 surface and shows it, and the main looper runs its frames for a
 * second. The README's start command runs the first test.
 */
@RunWith(RobolectricTestRunner.class)
public class Wallpaperservice4Test {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The canvas that start() locks on the engine's surface, whose recorded draws
     * assertLastFrameDrops reads.
     */
    private Canvas canvas;

    private Wallpaperservice4.MovieEngine start() throws Exception {
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        // Takes the first resolved service; an empty result throws IndexOutOfBoundsException.
        assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
        // Throws unless the service carries its wallpaper meta-data.
        WallpaperInfo info = new WallpaperInfo(context, found.get(0));
        assertEquals(Wallpaperservice4.class.getName(), info.getServiceName());

        WallpaperService.Engine engine = Robolectric.setupService(Wallpaperservice4.class).onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        // Sets, in place, the frame rectangle the holder reports to the engine.
        holder.getSurfaceFrame().set(0, 0, 720, 1280);
        // The surface's canvas, sized as the system's would be. It keeps no pixels, as the host's
        // canvas can't copy a drop that has drifted past its right edge.
        canvas = holder.getSurface().lockCanvas(null);
        // Without these sizes the shadow canvas reports a width and height of 0.
        ShadowLegacyCanvas surface = Shadow.extract(canvas);
        surface.setWidth(720);
        surface.setHeight(1280);
        // Posted back so the engine can lock the same surface when it draws.
        holder.getSurface().unlockCanvasAndPost(canvas);
        // No window host attaches the engine here, so the flag the system would set is forced by
        // reflection.
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 720, 1280);
        show(engine, true);
        // Runs every main-looper task due within the next 1000 ms, including the frames the engine
        // keeps rescheduling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return (Wallpaperservice4.MovieEngine) engine;
    }

    private static void show(WallpaperService.Engine engine, boolean visible) {
        // Engine.isVisible() answers from this field, so it is set before the callback to agree
        // with it.
        ReflectionHelpers.setField(engine, "mReportedVisible", visible);
        engine.onVisibilityChanged(visible);
    }

    /** The last frame drew the movie scaled to the surface, then 44 drops of the named drawable. */
    private void assertLastFrameDrops(String drawable) {
        // The description lists every draw call made on this canvas since creation, one per line.
        String drawn = ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDescription();
        // A 360x640 movie scaled by 2.0 fills the 720x1280 surface exactly.
        String movie = "Bitmap (360 x 640) scaled by (2.0,2.0)\n";
        // Keeps only what follows the last movie draw, i.e. the last frame; split drops the
        // trailing empty string after the final newline.
        String[] drops = drawn.substring(drawn.lastIndexOf(movie) + movie.length()).split("\n");
        assertEquals(44, drops.length);
        for (String drop : drops) {
            assertTrue(drop, drop.startsWith("Bitmap for resource:wallpaper.night.waterfall.animated:drawable/" + drawable + " at"));
        }
    }

    @Test
    public void startsInItsHostAndDrawsTheMovieUnderDropsOfNone() throws Exception {
        start();
        // With no stored effect, the default of 3 draws the "none" drawable.
        assertLastFrameDrops("none");
    }

    @Test
    public void drawsDropsOfTheStoredEffect() throws Exception {
        // commit() writes synchronously, so the engine reads effect 2 when it starts.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putInt("effect", 2).commit();
        start();
        assertLastFrameDrops("e6");
    }

    @Test
    public void loopsTheMovieWhileVisibleAndStopsWhenHiddenOrDestroyed() throws Exception {
        Wallpaperservice4.MovieEngine engine = start();
        long now = SystemClock.uptimeMillis();
        // The next frame is scheduled 40 ms ahead.
        assertEquals(now + 40, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
        // A second has run over a 600 ms movie.
        assertEquals((now - engine.startTime) % 600, engine.frameTime);
        assertTrue(now - engine.startTime >= 1000);

        show(engine, false);
        // Hiding must remove every pending frame callback from the static handler.
        assertFalse(Wallpaperservice4.handler.hasMessagesOrCallbacks());
        show(engine, true);
        assertTrue(Wallpaperservice4.handler.hasMessagesOrCallbacks());
        // Destroying a visible engine must also clear them.
        engine.onDestroy();
        assertFalse(Wallpaperservice4.handler.hasMessagesOrCallbacks());
    }
}
