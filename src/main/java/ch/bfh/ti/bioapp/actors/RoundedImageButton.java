/*
 * Turns a picture pixmap into either a small rounded square (portrait) or an aspect-fitted picture
 * centred on a white frame (landscape), through the static generateRoundPixMap. The result is then
 * shown by an actor that uploads the pixmap to a texture once in its constructor. In portrait a
 * non-square source is first cropped to a centred square by copying pixels with a negative offset,
 * then scaled to a sixth of the screen width and passed to ImageUtils.roundPixmap.
 */
package ch.bfh.ti.bioapp.actors;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.utils.ImageUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RoundedImageButton extends Actor{
    Texture texture;
    /**
     * Takes the pixmap's size as the actor size and uploads it to a texture; a null pixmap throws.
     */
    public RoundedImageButton(Pixmap pixmap) throws Exception {
        if(pixmap == null){
            throw new Exception("Pixmap arg can't be null");
        }
        int width = pixmap.getWidth();
        int height = pixmap.getHeight();

        texture = new Texture(pixmap);
        setWidth(width);
        setHeight(height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The texture is drawn at its own pixel size from the actor's position; actor scale,
        // rotation and parentAlpha are not applied.
        batch.draw(texture, getX(), getY());
    }


    //in portrait the image is made square, scaled to the screen and rounded;
    //in landscape it is scaled and centered on a white background
    public static Pixmap generateRoundPixMap(Pixmap pixmap){
        int width = pixmap.getWidth();
        int height = pixmap.getHeight();
        Pixmap newPixmap;

        int heightDifference = 0;
        int widthDifference = 0;

        // Square portrait images go straight to the final scaling; landscape images of any shape
        // are fitted here.
        if (width == height || Assets.isLandscapeFormat) {
            if(Assets.isLandscapeFormat){
                float pixelmapHeight = pixmap.getHeight();
                float pixelmapWidth = pixmap.getWidth();
                // The frame is 44% of the screen width by 41% of its height. The picture area is
                // 20 px smaller each way, so 10 px of white remains on each side.
                float screenSpaceWithBorderHeight = Assets.screenHeight * 0.41f;
                float screenSpaceWithBorderWidth = Assets.screenWidth * 0.44f;
                float screenSpaceHeight = screenSpaceWithBorderHeight - 20;
                float screenSpaceWidth = screenSpaceWithBorderWidth - 20;

                float factorPixelmapHeightToWidth = pixelmapHeight / pixelmapWidth;
                float factorScreenSpaceForImage = screenSpaceHeight / screenSpaceWidth;
                // Compares height/width ratios to choose the limiting side. Example: screen
                // 1000x600 gives an area of 420x226 (ratio 0.538). An 800x600 image (0.75) is
                // taller, so its height becomes 226 and its width 226 / 0.75 = 301.
                if(factorPixelmapHeightToWidth > factorScreenSpaceForImage){
                    //Image is high
                    height = (int) screenSpaceHeight;
                    width = (int) (height / factorPixelmapHeightToWidth);

                }else if(factorPixelmapHeightToWidth < factorScreenSpaceForImage){
                    //Image is wide
                    width = (int) screenSpaceWidth;
                    height = (int) (width * factorPixelmapHeightToWidth);

                }else{
                    width = (int) screenSpaceWidth;
                    height = (int) screenSpaceHeight;
                }

                // new pixmap with dimensions of the white background including the border
                Pixmap framedPixmap = new Pixmap((int)screenSpaceWithBorderWidth, (int)screenSpaceWithBorderHeight, Pixmap.Format.RGBA8888);
                framedPixmap.setColor(1, 1, 1, 1f);
                framedPixmap.fill();

                // Centres the scaled picture in the frame. In the example this is (440 - 301) / 2
                // = 69 and (246 - 226) / 2 = 10.
                int halfDistanceBetweenWidth = (int)((screenSpaceWithBorderWidth - width) / 2);
                int halfDistanceBetweenHeight = (int)((screenSpaceWithBorderHeight - height) / 2);

                framedPixmap.drawPixmap(pixmap, 0, 0, pixmap.getWidth(),  pixmap.getHeight(), halfDistanceBetweenWidth ,halfDistanceBetweenHeight,
                        width,height);

                pixmap = framedPixmap;

            }
        } else   {
            if (height < width) {
                width = height;
                // widthDifference is the new square width minus the old width, so it is negative.
                // The fill loop below then never runs.
                widthDifference = width - pixmap.getWidth();
                // create new pixmap with size differences
                Pixmap pixmpTemp = new Pixmap(width, height, Pixmap.Format.RGBA8888);
                //define empty parts in the pixmap
                for (int y = 0; y < pixmpTemp.getHeight(); y++) {
                    for (int x = 0; x < widthDifference / 2; x++) {
                        pixmpTemp.drawPixel(x, y, pixmap.getPixel(0, 0));
                    }
                }
                //copy old pixmap to middle of new pixmap
                for (int y = 0; y < pixmap.getHeight(); y++) {
                    for (int x = 0; x < pixmap.getWidth(); x++) {
                        // The negative offset shifts columns left by half the excess, less one,
                        // which keeps the middle square. Example: 300x200 gives a difference of
                        // -100, so source column 49 lands at x 0.
                        pixmpTemp.drawPixel(x + (widthDifference / 2) + 1, y, pixmap.getPixel(x, y));
                    }
                }
                pixmap = pixmpTemp;

            } else {
                height = width;
                // Negative as well, so no white rows are drawn. Rows shift up by half the excess,
                // less one, which keeps the vertical middle of a tall image.
                heightDifference = height - pixmap.getHeight();
                // create new pixmap with size differences
                Pixmap pixmpTemp = new Pixmap(width, height, Pixmap.Format.RGBA8888);
                //define empty parts in the pixmap
                for (int y = 0; y < heightDifference / 2; y++) {
                    for (int x = 0; x < pixmpTemp.getWidth(); x++) {
                        pixmpTemp.drawPixel(x, y, Color.WHITE.toIntBits());
                    }
                }
                //copy old pixmap to middle of new pixmap
                for (int y = 0; y < pixmap.getHeight(); y++) {
                    for (int x = 0; x < pixmap.getWidth(); x++) {
                        pixmpTemp.drawPixel(x, y + (heightDifference / 2) + 1, pixmap.getPixel(x, y));
                    }
                }
                pixmap = pixmpTemp;
            }
        }

        // In portrait every result is a square one sixth of the screen width on each side; in
        // landscape the fitted size from above is kept.
        if(!Assets.isLandscapeFormat){
            width = (int) (Assets.screenWidth / 6f);
            height = (int) (Assets.screenWidth / 6f);
        }
        newPixmap = new Pixmap(width, height, pixmap.getFormat());
        newPixmap.drawPixmap(pixmap, 0, 0, pixmap.getWidth(), pixmap.getHeight(), 0, 0, newPixmap.getWidth(), newPixmap.getHeight());

        // In landscape the white-framed pixmap is returned as built above; in portrait the scaled
        // square is rounded.
        return Assets.isLandscapeFormat ? pixmap : ImageUtils.roundPixmap(newPixmap);
    }

}
