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
	
	public Topic() {
		this.icon = null;
		possibleLevels = new Array<String>();
	}
	
	public String getId() {
		return id;
	}
	
    /**
     * Decodes the stored Base64 icon into a new texture on every call, so each call allocates GPU
     * memory. Returns null when no icon is set or when decoding or image parsing throws.
     */
    public Image getIcon() {
    	if (icon == null) {
    		return null;
    	}
    	try {
    		byte[] decodedBytes = Base64Coder.decode(this.icon);
    		Gdx.app.log("info", "decodeBytes size: " + decodedBytes.length);
    		Gdx.app.log("info", "topic id: " + this.id);
    		return new Image(new Texture(new Pixmap(decodedBytes, 0, decodedBytes.length)));  
    	} catch (Exception e) {
    		Gdx.app.log("resources", "No source-logo available for source: " + this.id);
    		return null;
    	}
    }
}
