/*
 * Wraps the inflated dialog_rating_store layout, holding its image and its store-rating title and
 * message TextViews beside the ScrollView root. inflate builds the tree and delegates to bind.
 * bind checks the image, message and title by id in that order and throws a NullPointerException
 * naming the first one absent; on success, every field is non-null.
 */
package com.daldavo.ratingdialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavo.ratingdialog.R;

public final class DialogRatingStoreBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView storeRatingMessageTextView;

  @NonNull
  public final TextView storeRatingTitleTextView;

  private DialogRatingStoreBinding(@NonNull ScrollView rootView, @NonNull ImageView imageView,
      @NonNull TextView storeRatingMessageTextView, @NonNull TextView storeRatingTitleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.storeRatingMessageTextView = storeRatingMessageTextView;
    this.storeRatingTitleTextView = storeRatingTitleTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached view that is not added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root. addView attaches it
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rating_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingStoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Only the return inside this block leaves bind normally; any break falls through to the
    // exception with id set to the view that was absent.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.storeRatingMessageTextView;
      TextView storeRatingMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (storeRatingMessageTextView == null) {
        break missingId;
      }

      id = R.id.storeRatingTitleTextView;
      TextView storeRatingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (storeRatingTitleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; if it is not, a ClassCastException is
      // thrown here.
      return new DialogRatingStoreBinding((ScrollView) rootView, imageView,
          storeRatingMessageTextView, storeRatingTitleTextView);
    }
    // Example: if the message TextView is absent, id is R.id.storeRatingMessageTextView, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
