// Stand-in for PictureSelector (v2 API), which no registry serves: the system picker does the picking.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * PictureSelector's own interface declares more load methods than this one.
 */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
