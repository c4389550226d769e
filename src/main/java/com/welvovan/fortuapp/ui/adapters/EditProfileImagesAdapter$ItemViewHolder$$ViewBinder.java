/*
 * Binds the image, the add/delete icon and the progress bar of
 * EditProfileImagesAdapter.ItemViewHolder from row_myprofile_fb_item. Each is looked up by its
 * required id and cast to its field's type, and unbind nulls all three.
 */
package com.welvovan.fortuapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;

public class EditProfileImagesAdapter$ItemViewHolder$$ViewBinder<T extends EditProfileImagesAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivUser, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.ivUser, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.ivAddDelete, "field 'ivAddDelete'");
    target.ivAddDelete = finder.castView(view, R.id.ivAddDelete, "field 'ivAddDelete'");
    // pBar must be a ProgressBar in the layout, or the cast fails while the holder is being
    // constructed.
    view = finder.findRequiredView(source, R.id.pBar, "field 'pBar'");
    target.pBar = finder.castView(view, R.id.pBar, "field 'pBar'");
  }

  @Override public void unbind(T target) {
    target.ivUser = null;
    target.ivAddDelete = null;
    target.pBar = null;
  }
}
