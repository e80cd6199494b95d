/*
 * Binds the profile input dialog layout, whose root is a TextInputLayout wrapping one
 * TextInputEditText, and exposes that text field. inflate builds the tree and calls bind, which
 * finds the field by ID and throws if it is absent.
 */
package com.fenratro.pawvector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fenratro.pawvector.R;

public final class DialogProfileInputBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText inputField;

  private DialogProfileInputBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText inputField) {
    this.rootView = rootView;
    this.inputField = inputField;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the TextInputLayout root and not the parent.
    // Attaching happens on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_profile_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.inputField;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // The root is cast without a check of its own, so a layout whose top view is not a
      // TextInputLayout fails here with a ClassCastException.
      return new DialogProfileInputBinding((TextInputLayout) rootView, inputField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
