// Stand-in for the in-house imageutil library (not served here): picks one image with the system picker and views an image.
package com.yiqihudong.imageutil;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.yiqihudong.imageutil.view.ImageCropCallback;
import java.util.ArrayList;

public final class ImageSelectedHelper {
    private ImageSelectedHelper() {}

    /** Opens the system image picker; the callback gets the picked image's uri string, or null. isNeedCrop is not acted on. */
    public static void selectSinglePic(Context context, boolean isNeedCrop, ImageCropCallback callback) {
        if (!(context instanceof Activity)) {
            callback.call(null);
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.callback = callback;
        android.app.FragmentManager manager = ((Activity) context).getFragmentManager();
        manager.beginTransaction().add(fragment, "image_selected_helper").commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    /** Shows the first image of the list in an image viewer. */
    public static void photoWall(Context context, ArrayList<String> urls) {
        if (context == null || urls == null || urls.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(urls.get(0)), "image/*");
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no viewer installed
        }
    }

    /** A headless fragment that receives the picker's result. */
    public static class PickFragment extends Fragment {
        private static final int REQUEST = 0x1f0;
        ImageCropCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(intent, REQUEST);
            } catch (ActivityNotFoundException e) {
                finish(null);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST) return;
            Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            finish(uri == null ? null : uri.toString());
        }

        private void finish(String path) {
            ImageCropCallback cb = callback;
            callback = null;
            if (isAdded()) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (cb != null) cb.call(path);
        }
    }
}
