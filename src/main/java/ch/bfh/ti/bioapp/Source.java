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

    public String getId() {
        return id;
    }

    /**
     * Returns null when the logo cannot be decoded or read as an image; a new Texture is made on
     * each call.
     */
    public Image getLogo() {
        try {
            byte[] decodedBytes = Base64Coder.decode(logo);
            return new Image(new Texture(new Pixmap(decodedBytes, 0, decodedBytes.length)));
        }
        catch (Exception e){
            return null;
        }
    }
}
