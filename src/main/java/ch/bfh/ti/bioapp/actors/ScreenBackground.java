/*
 * A libGDX Screen that also exposes the vertical positions of its background, a parallax layer and
 * copies of each, plus removeGuiElements.
 */
package ch.bfh.ti.bioapp.actors;

import com.badlogic.gdx.Screen;

public interface ScreenBackground extends Screen {
    public float getBackgroundPositionY();
    public float getBackgroundParalaxPositionY();
    public float getBackgroundPositionYCopy();
    public float getBackgroundParalaxPositionYCopy();
    public float removeGuiElements();
}
