/*
 * Part of a small working replacement for the guide overlay (zhy.com.highlight): how the clear
 * window over a highlighted view is cut out of the dim mask.
 */
package zhy.com.highlight.shape;

import android.graphics.Path;
import android.graphics.RectF;

public abstract class LightShape {

    /**
     * Adds the clear window for the view's rectangle to the path.
     */
    public abstract void addTo(Path path, RectF rectF);
}
