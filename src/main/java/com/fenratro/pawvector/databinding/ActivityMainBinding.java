/*
 * Gives typed, non-null handles to the views of the main screen layout: the drawer with its
 * content panel and title, the toolbar, the map, the status bar and its two text views, the locate
 * image button and nine material buttons. inflate builds the view tree and passes its root to
 * bind, which finds each child by ID and hands them all to the private constructor. The root
 * itself serves as the drawer, so rootView and drawerLayout hold the same object.
 */
package com.fenratro.pawvector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenratro.pawvector.R;

import org.osmdroid.views.MapView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Must be the DrawerLayout that the layout declares as its root, since bind casts to that type
   * before storing it here.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MaterialButton btnDogs;

  @NonNull
  public final MaterialButton btnHandlers;

  @NonNull
  public final MaterialButton btnHistory;

  @NonNull
  public final ImageButton btnLocate;

  @NonNull
  public final MaterialButton btnSessionToggle;

  @NonNull
  public final MaterialButton btnSetAddress;

  @NonNull
  public final MaterialButton btnSettings;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final MaterialButton btnWaypoint;

  @NonNull
  public final LinearLayout drawerContent;

  /**
   * Not looked up by ID: bind fills it with the root view cast to DrawerLayout, so it is the same
   * instance as rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView drawerTitle;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout statusBar;

  @NonNull
  public final TextView statusConnectivity;

  @NonNull
  public final TextView statusTracking;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Private so that instances come only from bind, after every view has been found; it just stores
   * its arguments.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull MaterialButton btnDogs,
      @NonNull MaterialButton btnHandlers, @NonNull MaterialButton btnHistory,
      @NonNull ImageButton btnLocate, @NonNull MaterialButton btnSessionToggle,
      @NonNull MaterialButton btnSetAddress, @NonNull MaterialButton btnSettings,
      @NonNull MaterialButton btnShare, @NonNull MaterialButton btnWaypoint,
      @NonNull LinearLayout drawerContent, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView drawerTitle, @NonNull MapView mapView, @NonNull LinearLayout statusBar,
      @NonNull TextView statusConnectivity, @NonNull TextView statusTracking,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.btnDogs = btnDogs;
    this.btnHandlers = btnHandlers;
    this.btnHistory = btnHistory;
    this.btnLocate = btnLocate;
    this.btnSessionToggle = btnSessionToggle;
    this.btnSetAddress = btnSetAddress;
    this.btnSettings = btnSettings;
    this.btnShare = btnShare;
    this.btnWaypoint = btnWaypoint;
    this.drawerContent = drawerContent;
    this.drawerLayout = drawerLayout;
    this.drawerTitle = drawerTitle;
    this.mapView = mapView;
    this.statusBar = statusBar;
    this.statusConnectivity = statusConnectivity;
    this.statusTracking = statusTracking;
    this.topAppBar = topAppBar;
  }

  /**
   * Narrows the View return type of the interface to DrawerLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, and a given parent only supplies layout params for that root. Attaching is done
    // next by hand, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must already hold all sixteen required IDs among its descendants, or this method
   * throws.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still set to the ID just tried, and only a
    // full pass reaches the return inside. Lookups run in a fixed order and stop at the first
    // miss, so if btnHistory and mapView are both absent, only btnHistory is named.
    missingId: {
      id = R.id.btnDogs;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches. A view of another class under this ID fails with a
      // ClassCastException instead of the missing-view error.
      MaterialButton btnDogs = ViewBindings.findChildViewById(rootView, id);
      if (btnDogs == null) {
        break missingId;
      }

      id = R.id.btnHandlers;
      MaterialButton btnHandlers = ViewBindings.findChildViewById(rootView, id);
      if (btnHandlers == null) {
        break missingId;
      }

      id = R.id.btnHistory;
      MaterialButton btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btnLocate;
      ImageButton btnLocate = ViewBindings.findChildViewById(rootView, id);
      if (btnLocate == null) {
        break missingId;
      }

      id = R.id.btnSessionToggle;
      MaterialButton btnSessionToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnSessionToggle == null) {
        break missingId;
      }

      id = R.id.btnSetAddress;
      MaterialButton btnSetAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnSetAddress == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      MaterialButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnWaypoint;
      MaterialButton btnWaypoint = ViewBindings.findChildViewById(rootView, id);
      if (btnWaypoint == null) {
        break missingId;
      }

      id = R.id.drawerContent;
      LinearLayout drawerContent = ViewBindings.findChildViewById(rootView, id);
      if (drawerContent == null) {
        break missingId;
      }

      // Leaves id untouched. A root of another ViewGroup type that got through the lookups above
      // throws a ClassCastException here instead of a missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawerTitle;
      TextView drawerTitle = ViewBindings.findChildViewById(rootView, id);
      if (drawerTitle == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      LinearLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.statusConnectivity;
      TextView statusConnectivity = ViewBindings.findChildViewById(rootView, id);
      if (statusConnectivity == null) {
        break missingId;
      }

      id = R.id.statusTracking;
      TextView statusTracking = ViewBindings.findChildViewById(rootView, id);
      if (statusTracking == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, btnDogs, btnHandlers, btnHistory,
          btnLocate, btnSessionToggle, btnSetAddress, btnSettings, btnShare, btnWaypoint,
          drawerContent, drawerLayout, drawerTitle, mapView, statusBar, statusConnectivity,
          statusTracking, topAppBar);
    }
    // getResourceName turns the failed ID into its package:type/entry name, such as
    // com.fenratro.pawvector:id/mapView when the map is absent, so the message shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
