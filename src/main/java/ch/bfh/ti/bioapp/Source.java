package ch.bfh.ti.bioapp;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Base64Coder;

/**
 * Holds a logo as a Base64-encoded image.
 */
public class Source {

    private String id;
    private String logo;
    /**
     * The texture decoded from logo on the first getLogo call, shared by every image it returns.
     */
    private transient Texture logoTexture;

    public String getId() {
        return id;
    }

    /**
     * Returns null when the logo cannot be decoded or read as an image; the texture is made on
     * the first call.
     */
    public Image getLogo() {
        try {
            if (logoTexture == null) {
                byte[] decodedBytes = Base64Coder.decode(logo);
                Pixmap pixmap = new Pixmap(decodedBytes, 0, decodedBytes.length);
                logoTexture = new Texture(pixmap);
                pixmap.dispose();
            }
            return new Image(logoTexture);
        }
        catch (Exception e){
            return null;
        }
    }
}
