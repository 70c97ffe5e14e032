package ch.bfh.ti.bioapp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;

/**
 * Class for storing data about Topic used inside the BioApp
 */
public class Topic {
	public String id;
	public String name;
	public String resource;
	public String description;
	public int position;
	public Array<String> possibleLevels;
	
	/**
	 * Base64-encoded image data; stays null until filled from outside, and getIcon treats null as
	 * no icon.
	 */
	private String icon;
	/**
	 * The texture decoded from icon on the first getIcon call, shared by every image it returns.
	 */
	private transient Texture iconTexture;
	
	public Topic() {
		this.icon = null;
		possibleLevels = new Array<String>();
	}
	
	public String getId() {
		return id;
	}
	
    /**
     * Decodes the stored Base64 icon into a texture on the first call and returns a new image of
     * it. Returns null when no icon is set or when decoding or image parsing throws.
     */
    public Image getIcon() {
    	if (icon == null) {
    		return null;
    	}
    	try {
    		if (iconTexture == null) {
    			byte[] decodedBytes = Base64Coder.decode(this.icon);
    			Gdx.app.log("info", "decodeBytes size: " + decodedBytes.length);
    			Gdx.app.log("info", "topic id: " + this.id);
    			Pixmap pixmap = new Pixmap(decodedBytes, 0, decodedBytes.length);
    			iconTexture = new Texture(pixmap);
    			pixmap.dispose();
    		}
    		return new Image(iconTexture);  
    	} catch (Exception e) {
    		Gdx.app.log("resources", "No source-logo available for source: " + this.id);
    		return null;
    	}
    }
}
