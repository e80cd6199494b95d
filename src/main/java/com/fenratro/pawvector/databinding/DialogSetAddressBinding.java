/*
 * Binds the set-address dialog layout, a TextInputLayout root around the inputAddress text field,
 * which callers read through the public field. inflate creates the tree and hands its root to
 * bind, which throws a NullPointerException naming the ID if the field is absent.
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

public final class DialogSetAddressBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText inputAddress;

  private DialogSetAddressBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText inputAddress) {
    this.rootView = rootView;
    this.inputAddress = inputAddress;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root. When attachToParent is true,
    // the parent, which must then be non-null, receives that root on the next line.
    View root = inflater.inflate(R.layout.dialog_set_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.inputAddress;
      TextInputEditText inputAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputAddress == null) {
        break missingId;
      }

      return new DialogSetAddressBinding((TextInputLayout) rootView, inputAddress);
    }
    // id is still R.id.inputAddress here, the only lookup, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
