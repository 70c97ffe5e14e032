/*
 * Returns a new RGBA8888 copy of a square pixmap with its four corners rounded off and its fully
 * transparent pixels turned white. A pixmap that is not square is logged and returned unchanged,
 * as the same object.
 */
package ch.bfh.ti.bioapp.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

public class ImageUtils {
	
	public static Pixmap roundPixmap(Pixmap pixmap) {
		int width = pixmap.getWidth();
		int height = pixmap.getHeight();
		if (width != height) {
			Gdx.app.log("error", "Cannot create round image if width != height");
			return pixmap;
		}
		
		// fully transparent pixel for the cut-off corners
		int out= 0x00000000;
		// The input pixmap is not disposed here; the caller keeps ownership of both the input and
		// the returned copy.
		Pixmap round = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		round.setColor(1f, 1f, 1f, 0.6f);
		// The corner radius is one sixth of the side; for example, a 120-pixel image gets a radius
		// of 20.
		double radius = width / 6.0;
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// Distances from (x, y) to the four corner circle centres, placed at radius-1 from
				// the left and top edges and width-radius+1 on the right and bottom.
				double bottomRight = Math.sqrt(
				(width - radius + 1 - x) * (width - radius + 1 - x) + 
				(width - radius + 1 - y) * (width - radius + 1 - y));
				double bottomLeft = Math.sqrt(
				(0 + radius - 1 - x) * (0 + radius - 1 - x) + 
				(width - radius + 1 - y) * (width - radius + 1 - y));
				double topLeft = Math.sqrt(
				(0 + radius - 1 - x) * (0 + radius - 1 - x) + 
				(0 + radius - 1 - y) * (0 + radius - 1 - y));
				double topRight = Math.sqrt(
				(width - radius + 1 - x) * (width - radius + 1 - x) + 
				(0 + radius - 1 - y) * (0 + radius - 1 - y));

				// A pixel is cut only if it lies outside all four circles and inside a corner band
				// on both axes; for width 120, pixel (0,0) is about 26.9 from the top-left centre
				// (19,19), which is more than 20, so it becomes transparent, while (60,0) falls
				// outside the x band and is copied.
				if (
				topLeft > radius && 
				bottomRight > radius && 
				topRight > radius && 
				bottomLeft > radius && 
				(x < radius || x > width - radius) && 
				(y < radius || y > width - radius)) {
					round.drawPixel(x, y, out);
				} else {
					int p = pixmap.getPixel(x, y);
					// A source pixel equal to Color.CLEAR's bits becomes opaque white; all other
					// pixels are copied unchanged.
					if(p ==  Color.CLEAR.toIntBits()){
						round.drawPixel(x, y, Color.WHITE.toIntBits());
					} else{
						round.drawPixel(x, y, pixmap.getPixel(x, y));	
					}
				}				
			}
		}
	
		return round;
	}
	
}
