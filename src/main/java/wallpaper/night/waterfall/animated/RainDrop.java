/*
 * Holds one overlay sprite's bitmap and position, which Wallpaperservice4 moves each frame.
 */
package wallpaper.night.waterfall.animated;

import android.graphics.Bitmap;

public final class RainDrop {
	
	Bitmap bitmap;
	int left;
	int top;
	private int speed;

	public RainDrop(Bitmap bitmap, int left, int top, int speed) {
		this.bitmap = bitmap;
		this.left = left;
		this.top = top;
		this.speed = speed;
	}

	/**
	 * Shifts both coordinates by speed, so the motion is diagonal.
	 */
	public void advance() {
		this.top = this.top + this.speed;
		this.left = this.left + this.speed;
	}
}
