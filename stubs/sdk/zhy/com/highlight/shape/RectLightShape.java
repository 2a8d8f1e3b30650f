/*
 * Part of a small working replacement for the guide overlay (zhy.com.highlight): a rectangular
 * clear window with rounded corners of the given x and y radius in pixels, as the caller
 * (other/Guide) names them.
 */
package zhy.com.highlight.shape;

import android.graphics.Path;
import android.graphics.RectF;

public class RectLightShape extends LightShape {
    private final float rx;
    private final float ry;

    public RectLightShape(float rx, float ry) {
        this.rx = rx;
        this.ry = ry;
    }

    @Override
    public void addTo(Path path, RectF rectF) {
        path.addRoundRect(rectF, rx, ry, Path.Direction.CW);
    }
}
