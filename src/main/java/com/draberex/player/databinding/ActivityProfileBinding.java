/*
 * Wraps the activity_profile layout, holding eighteen views found under its ConstraintLayout root:
 * six RelativeLayouts, eleven TextViews and a logout Button. bind looks each view up in the same
 * order as the constructor parameters. It stops at the first absent view and throws, so an
 * instance exists only when all eighteen were found. Callers reach bind either directly with an
 * existing tree or through inflate.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;

/**
 * Instances come only from bind through the private constructor, so every field is set once and is
 * non-null for the life of the binding.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the same object passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout appVersionRelativeLayout;

  @NonNull
  public final TextView appVersionTextView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView fullNameTextView;

  @NonNull
  public final RelativeLayout latihanRelativeLayout;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final RelativeLayout logoutRelativeLayout;

  @NonNull
  public final RelativeLayout noHpRelativeLayout;

  @NonNull
  public final TextView noHpTextView;

  @NonNull
  public final RelativeLayout pembayaranRelativeLayout;

  @NonNull
  public final RelativeLayout roleRelativeLayout;

  @NonNull
  public final TextView roleTextView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * The constructor stores its arguments as given and checks none of them; bind is where they are
   * guaranteed to be non-null.
   */
  private ActivityProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout appVersionRelativeLayout, @NonNull TextView appVersionTextView,
      @NonNull TextView emailTextView, @NonNull TextView fullNameTextView,
      @NonNull RelativeLayout latihanRelativeLayout, @NonNull Button logoutButton,
      @NonNull RelativeLayout logoutRelativeLayout, @NonNull RelativeLayout noHpRelativeLayout,
      @NonNull TextView noHpTextView, @NonNull RelativeLayout pembayaranRelativeLayout,
      @NonNull RelativeLayout roleRelativeLayout, @NonNull TextView roleTextView,
      @NonNull TextView textView10, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.appVersionRelativeLayout = appVersionRelativeLayout;
    this.appVersionTextView = appVersionTextView;
    this.emailTextView = emailTextView;
    this.fullNameTextView = fullNameTextView;
    this.latihanRelativeLayout = latihanRelativeLayout;
    this.logoutButton = logoutButton;
    this.logoutRelativeLayout = logoutRelativeLayout;
    this.noHpRelativeLayout = noHpRelativeLayout;
    this.noHpTextView = noHpTextView;
    this.pembayaranRelativeLayout = pembayaranRelativeLayout;
    this.roleRelativeLayout = roleRelativeLayout;
    this.roleTextView = roleTextView;
    this.textView10 = textView10;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params of the inflated root; attaching
    // happens below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, from appVersionRelativeLayout through textView6, and id is set
    // just before each break, so it always holds the first missing id. For example, if both
    // emailTextView and roleTextView are absent, the first two lookups succeed, the third sets id
    // to R.id.emailTextView and exits, and roleTextView is never searched for.
    missingId: {
      // findViewById walks the root and its descendants depth first and returns the first match,
      // so a duplicate id in the tree binds whichever view comes first in that walk.
      RelativeLayout appVersionRelativeLayout = rootView.findViewById(R.id.appVersionRelativeLayout);
      if (appVersionRelativeLayout == null) {
        id = R.id.appVersionRelativeLayout;
        break missingId;
      }

      TextView appVersionTextView = rootView.findViewById(R.id.appVersionTextView);
      if (appVersionTextView == null) {
        id = R.id.appVersionTextView;
        break missingId;
      }

      TextView emailTextView = rootView.findViewById(R.id.emailTextView);
      if (emailTextView == null) {
        id = R.id.emailTextView;
        break missingId;
      }

      TextView fullNameTextView = rootView.findViewById(R.id.fullNameTextView);
      if (fullNameTextView == null) {
        id = R.id.fullNameTextView;
        break missingId;
      }

      RelativeLayout latihanRelativeLayout = rootView.findViewById(R.id.latihanRelativeLayout);
      if (latihanRelativeLayout == null) {
        id = R.id.latihanRelativeLayout;
        break missingId;
      }

      Button logoutButton = rootView.findViewById(R.id.logoutButton);
      if (logoutButton == null) {
        id = R.id.logoutButton;
        break missingId;
      }

      RelativeLayout logoutRelativeLayout = rootView.findViewById(R.id.logoutRelativeLayout);
      if (logoutRelativeLayout == null) {
        id = R.id.logoutRelativeLayout;
        break missingId;
      }

      RelativeLayout noHpRelativeLayout = rootView.findViewById(R.id.noHpRelativeLayout);
      if (noHpRelativeLayout == null) {
        id = R.id.noHpRelativeLayout;
        break missingId;
      }

      TextView noHpTextView = rootView.findViewById(R.id.noHpTextView);
      if (noHpTextView == null) {
        id = R.id.noHpTextView;
        break missingId;
      }

      RelativeLayout pembayaranRelativeLayout = rootView.findViewById(R.id.pembayaranRelativeLayout);
      if (pembayaranRelativeLayout == null) {
        id = R.id.pembayaranRelativeLayout;
        break missingId;
      }

      RelativeLayout roleRelativeLayout = rootView.findViewById(R.id.roleRelativeLayout);
      if (roleRelativeLayout == null) {
        id = R.id.roleRelativeLayout;
        break missingId;
      }

      TextView roleTextView = rootView.findViewById(R.id.roleTextView);
      if (roleTextView == null) {
        id = R.id.roleTextView;
        break missingId;
      }

      // The numbered TextViews are bound by id alone; textView10 is searched before textView2
      // because the lookups follow field order, which here is alphabetical rather than numeric.
      TextView textView10 = rootView.findViewById(R.id.textView10);
      if (textView10 == null) {
        id = R.id.textView10;
        break missingId;
      }

      TextView textView2 = rootView.findViewById(R.id.textView2);
      if (textView2 == null) {
        id = R.id.textView2;
        break missingId;
      }

      TextView textView3 = rootView.findViewById(R.id.textView3);
      if (textView3 == null) {
        id = R.id.textView3;
        break missingId;
      }

      TextView textView4 = rootView.findViewById(R.id.textView4);
      if (textView4 == null) {
        id = R.id.textView4;
        break missingId;
      }

      TextView textView5 = rootView.findViewById(R.id.textView5);
      if (textView5 == null) {
        id = R.id.textView5;
        break missingId;
      }

      TextView textView6 = rootView.findViewById(R.id.textView6);
      if (textView6 == null) {
        id = R.id.textView6;
        break missingId;
      }

      // This line is reached only when all eighteen lookups returned a view; the root is cast
      // here, so a root of another type throws ClassCastException only after every child was
      // found.
      return new ActivityProfileBinding((ConstraintLayout) rootView, appVersionRelativeLayout,
          appVersionTextView, emailTextView, fullNameTextView, latihanRelativeLayout, logoutButton,
          logoutRelativeLayout, noHpRelativeLayout, noHpTextView, pembayaranRelativeLayout,
          roleRelativeLayout, roleTextView, textView10, textView2, textView3, textView4, textView5,
          textView6);
    }
    // The id is resolved to its full resource name for the message; a null root would already have
    // failed with NullPointerException at the first findViewById call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
