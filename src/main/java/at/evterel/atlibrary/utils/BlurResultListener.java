/*
 * Bridges an asynchronous blur back to its builder. Once the blurred drawable is ready, it becomes
 * the builder's overlay on the same root view that was blurred.
 */
package at.evterel.atlibrary.utils;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import at.evterel.atlibrary.utils.blur.BlurCallback;

 class BlurResultListener implements BlurCallback{
    final ViewGroup root;
    final BlurViewBuilder builder;

    BlurResultListener(BlurViewBuilder builder, ViewGroup root) {
        this.builder=builder;
        this.root=root;
    }

    @Override
    public void onBlurred(BitmapDrawable output) {
        builder.showOverlay(root,output);
    }
}
