/*
 * Wraps the inflated dialog_rating_custom_feedback layout, keeping its feedback EditText and title
 * TextView as final fields beside the ScrollView root. inflate builds the view tree and hands the
 * root to bind. bind looks each child up by id and either returns a binding whose fields are all
 * non-null or throws a NullPointerException that names the first id it could not find.
 */
package com.daldavo.ratingdialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavo.ratingdialog.R;

public final class DialogRatingCustomFeedbackBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText customFeedbackEditText;

  @NonNull
  public final TextView customFeedbackTitleTextView;

  private DialogRatingCustomFeedbackBinding(@NonNull ScrollView rootView,
      @NonNull EditText customFeedbackEditText, @NonNull TextView customFeedbackTitleTextView) {
    this.rootView = rootView;
    this.customFeedbackEditText = customFeedbackEditText;
    this.customFeedbackTitleTextView = customFeedbackTitleTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingCustomFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent and no attachment returns a detached view; without a parent, the
    // root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingCustomFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. A non-null parent still supplies layout params, and addView below attaches the root
    // only when asked.
    View root = inflater.inflate(R.layout.dialog_rating_custom_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingCustomFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // A failed lookup breaks out of this block with id still naming that view; only full success
    // returns from inside it.
    missingId: {
      id = R.id.customFeedbackEditText;
      EditText customFeedbackEditText = ViewBindings.findChildViewById(rootView, id);
      if (customFeedbackEditText == null) {
        break missingId;
      }

      id = R.id.customFeedbackTitleTextView;
      TextView customFeedbackTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (customFeedbackTitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException.
      return new DialogRatingCustomFeedbackBinding((ScrollView) rootView, customFeedbackEditText,
          customFeedbackTitleTextView);
    }
    // Example: if the EditText is found but the title is not, id was last set to
    // R.id.customFeedbackTitleTextView, so that resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
