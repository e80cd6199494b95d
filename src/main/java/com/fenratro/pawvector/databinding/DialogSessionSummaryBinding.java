/*
 * Binds the session summary dialog: a LinearLayout root holding label and value text views for
 * distance and duration, plus a text field for a note. inflate builds the tree and calls bind,
 * which looks up the five child views in order. It constructs the binding only when all five are
 * present, and on the first missing one it throws with that view's resource name.
 */
package com.fenratro.pawvector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.fenratro.pawvector.R;

/**
 * Each public field is final and set once by the private constructor, so a binding's views cannot
 * be swapped after creation.
 */
public final class DialogSessionSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText inputSessionNote;

  @NonNull
  public final TextView textDistanceLabel;

  @NonNull
  public final TextView textDistanceValue;

  @NonNull
  public final TextView textDurationLabel;

  @NonNull
  public final TextView textDurationValue;

  private DialogSessionSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText inputSessionNote, @NonNull TextView textDistanceLabel,
      @NonNull TextView textDistanceValue, @NonNull TextView textDurationLabel,
      @NonNull TextView textDurationValue) {
    this.rootView = rootView;
    this.inputSessionNote = inputSessionNote;
    this.textDistanceLabel = textDistanceLabel;
    this.textDistanceValue = textDistanceValue;
    this.textDurationLabel = textDurationLabel;
    this.textDurationValue = textDurationValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSessionSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSessionSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout's root. Attaching to the
    // parent is done afterwards by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_session_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSessionSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id on the ID that failed and skips the return, so falling out of the block
    // means a view was missing. If both duration views were gone, the message would name
    // textDurationLabel, since it is tried first.
    missingId: {
      id = R.id.inputSessionNote;
      TextInputEditText inputSessionNote = ViewBindings.findChildViewById(rootView, id);
      if (inputSessionNote == null) {
        break missingId;
      }

      id = R.id.textDistanceLabel;
      TextView textDistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (textDistanceLabel == null) {
        break missingId;
      }

      id = R.id.textDistanceValue;
      TextView textDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (textDistanceValue == null) {
        break missingId;
      }

      id = R.id.textDurationLabel;
      TextView textDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (textDurationLabel == null) {
        break missingId;
      }

      id = R.id.textDurationValue;
      TextView textDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (textDurationValue == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five lookups succeed, so a root of another
      // ViewGroup type shows up as a ClassCastException rather than a missing view.
      return new DialogSessionSummaryBinding((LinearLayout) rootView, inputSessionNote,
          textDistanceLabel, textDistanceValue, textDurationLabel, textDurationValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
