/*
 * Binds the settings dialog layout: a LinearLayout root with a clear-data button and a night-mode
 * switch. inflate builds the tree and passes its root to bind, which finds both views by ID in
 * that order. It stops at the first missing view and builds the binding only when both are found.
 */
package com.fenratro.pawvector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.fenratro.pawvector.R;

public final class DialogSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnClearData;

  /**
   * The layout must declare a MaterialSwitch, or a subclass of it, at this ID, or the cast in bind
   * throws a ClassCastException.
   */
  @NonNull
  public final MaterialSwitch switchNightMode;

  private DialogSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnClearData, @NonNull MaterialSwitch switchNightMode) {
    this.rootView = rootView;
    this.btnClearData = btnClearData;
    this.switchNightMode = switchNightMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params to the root. Attaching is done by
    // hand next, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnClearData;
      MaterialButton btnClearData = ViewBindings.findChildViewById(rootView, id);
      if (btnClearData == null) {
        break missingId;
      }

      id = R.id.switchNightMode;
      MaterialSwitch switchNightMode = ViewBindings.findChildViewById(rootView, id);
      if (switchNightMode == null) {
        break missingId;
      }

      return new DialogSettingsBinding((LinearLayout) rootView, btnClearData, switchNightMode);
    }
    // id holds the ID of btnClearData if the button was missing and the ID of switchNightMode
    // otherwise, so exactly one name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
