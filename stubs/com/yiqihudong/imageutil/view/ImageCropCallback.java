// Stand-in for the in-house imageutil library's pick callback (not served here).
package com.yiqihudong.imageutil.view;

public interface ImageCropCallback {
    /** The chosen image's uri string, or null when nothing was chosen. */
    void call(String path);
}
