/*
 * Wraps a RecyclerView row whose root view is itself an ImageView and exposes it as imageView for
 * binding.
 */
package cn.selvator.lawservices.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageHolder(@NonNull View itemView) {
        super(itemView);
        // Throws ClassCastException unless the item view is an ImageView.
        imageView = (ImageView) itemView;
    }

    public ImageView imageView;
}
