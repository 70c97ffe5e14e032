package ch.bfh.ti.bioapp.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Timer circle: draws the share of time left as a circular sector of its region, starting at the
 * top and tinted with the actor's colour. At 0 % used the circle is full, at 100 % it is gone.
 */
public class ProgressCircle extends Actor {
	private final TextureRegion region;
	private PolygonSpriteBatch polygonBatch;
	private float percentage = 0;

	public ProgressCircle(TextureRegion region, float width, float height) {
		this.region = region;
		setSize(width, height);
	}

	/**
	 * Each new top menu of the game hands in its own batch; the one it replaces is disposed.
	 */
	public void setBatch(PolygonSpriteBatch polygonBatch) {
		// Only a batch being replaced is disposed. draw uses this batch unchecked, so setBatch
		// must come before the first visible draw.
		if (this.polygonBatch != null) {
			this.polygonBatch.dispose();
		}
		this.polygonBatch = polygonBatch;
	}

	/**
	 * @param percentage share of the time used, 0 to 100
	 */
	public void setPercentage(float percentage) {
		this.percentage = MathUtils.clamp(percentage, 0, 100);
	}

	/**
	 * The given batch is running: it is ended, the sector is drawn with the polygon batch in the
	 * same projection, and the batch is begun again.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		float share = 1 - percentage / 100f;
		// Nothing is left to draw. Returning here also keeps segments above zero, so the angle
		// division below is never by zero.
		if (share <= 0) {
			return;
		}
		// A full circle gets 90 fan segments and a partial one proportionally fewer, at least one:
		// share 0.5 gives 45.
		int segments = MathUtils.ceil(share * 90);
		float halfWidth = region.getRegionWidth() / 2f, halfHeight = region.getRegionHeight() / 2f;
		// The centre plus segments + 1 rim points, two floats each. Share 0.5 gives 47 points and
		// 94 floats.
		float[] vertices = new float[(segments + 2) * 2];
		vertices[0] = halfWidth;
		vertices[1] = halfHeight;
		for (int i = 0; i <= segments; i++) {
			// Starts at the top (half pi) and decreases, so the sector runs clockwise from twelve
			// o'clock.
			float angle = MathUtils.HALF_PI - MathUtils.PI2 * share * i / segments;
			vertices[2 + i * 2] = halfWidth + halfWidth * MathUtils.cos(angle);
			vertices[3 + i * 2] = halfHeight + halfHeight * MathUtils.sin(angle);
		}
		// Each triangle joins the centre to two neighbouring rim points. At most 92 vertices, so
		// short indices cannot overflow.
		short[] triangles = new short[segments * 3];
		for (int i = 0; i < segments; i++) {
			triangles[i * 3] = 0;
			triangles[i * 3 + 1] = (short) (i + 1);
			triangles[i * 3 + 2] = (short) (i + 2);
		}
		PolygonRegion sector = new PolygonRegion(region, vertices, triangles);

		// Only one batch may be running at a time, so the caller's batch is ended first and
		// restarted afterwards for the actors that follow.
		batch.end();
		polygonBatch.setProjectionMatrix(batch.getProjectionMatrix());
		polygonBatch.setTransformMatrix(batch.getTransformMatrix());
		Color color = getColor();
		polygonBatch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		polygonBatch.begin();
		polygonBatch.draw(sector, getX(), getY(), getWidth(), getHeight());
		polygonBatch.end();
		batch.begin();
	}
}
