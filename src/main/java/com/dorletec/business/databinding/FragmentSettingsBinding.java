/*
 * Holds direct references to the views of the fragment_settings layout so callers reach them
 * without repeated lookups. Callers get an instance from one of the inflate overloads, which build
 * the view tree and hand it to bind, or they call bind directly on a tree they already inflated.
 * bind resolves every required child by id and either returns a fully populated, immutable holder
 * or throws at the first id it cannot find. getRoot returns the CoordinatorLayout at the top of
 * that tree.
 */
package com.dorletec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dorletec.business.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The top of the inflated tree, kept private and exposed only through getRoot; it is typed as
   * CoordinatorLayout because bind casts the root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView actionAddAdvice;

  @NonNull
  public final TextView actionChangePassword;

  @NonNull
  public final LinearLayout actionCleanCache;

  @NonNull
  public final TextView actionManageAccount;

  @NonNull
  public final TextView actionPrivacy;

  @NonNull
  public final LinearLayout actionVersionUpdate;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvNoNewVersion;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Private, so instances only come from bind, which has already checked that none of the views is
   * null.
   */
  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView actionAddAdvice, @NonNull TextView actionChangePassword,
      @NonNull LinearLayout actionCleanCache, @NonNull TextView actionManageAccount,
      @NonNull TextView actionPrivacy, @NonNull LinearLayout actionVersionUpdate,
      @NonNull AppBarLayout appBar, @NonNull Button btnExit, @NonNull NestedScrollView container,
      @NonNull Toolbar toolbar, @NonNull TextView tvCacheSize, @NonNull TextView tvNoNewVersion,
      @NonNull TextView tvTitle, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.actionAddAdvice = actionAddAdvice;
    this.actionChangePassword = actionChangePassword;
    this.actionCleanCache = actionCleanCache;
    this.actionManageAccount = actionManageAccount;
    this.actionPrivacy = actionPrivacy;
    this.actionVersionUpdate = actionVersionUpdate;
    this.appBar = appBar;
    this.btnExit = btnExit;
    this.container = container;
    this.toolbar = toolbar;
    this.tvCacheSize = tvCacheSize;
    this.tvNoNewVersion = tvNoNewVersion;
    this.tvTitle = tvTitle;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and stays detached;
   * the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent so the root's layout attributes are resolved against it, but passes
   * false and attaches afterwards with addView only when attachToParent is true. That keeps the
   * return value of inflater.inflate the layout's own root, which bind needs. A true
   * attachToParent needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order inside rootView's subtree and stores them in a
   * new holder. The labelled block lets any failed lookup skip the return and reach one shared
   * error path, and the local id always holds the id being looked up when it broke out. rootView
   * must be the layout's CoordinatorLayout, otherwise the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    missingId: {
      // Each findViewById result is assigned to the declared widget type, so a view with this id
      // but an incompatible class fails with ClassCastException here rather than taking the null
      // path.
      id = R.id.action_add_advice;
      TextView actionAddAdvice = rootView.findViewById(id);
      if (actionAddAdvice == null) {
        break missingId;
      }

      id = R.id.action_change_password;
      TextView actionChangePassword = rootView.findViewById(id);
      if (actionChangePassword == null) {
        break missingId;
      }

      id = R.id.action_clean_cache;
      LinearLayout actionCleanCache = rootView.findViewById(id);
      if (actionCleanCache == null) {
        break missingId;
      }

      id = R.id.action_manage_account;
      TextView actionManageAccount = rootView.findViewById(id);
      if (actionManageAccount == null) {
        break missingId;
      }

      id = R.id.action_privacy;
      TextView actionPrivacy = rootView.findViewById(id);
      if (actionPrivacy == null) {
        break missingId;
      }

      id = R.id.action_version_update;
      LinearLayout actionVersionUpdate = rootView.findViewById(id);
      if (actionVersionUpdate == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      Button btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.container;
      NestedScrollView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = rootView.findViewById(id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_no_new_version;
      TextView tvNoNewVersion = rootView.findViewById(id);
      if (tvNoNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView, actionAddAdvice,
          actionChangePassword, actionCleanCache, actionManageAccount, actionPrivacy,
          actionVersionUpdate, appBar, btnExit, container, toolbar, tvCacheSize, tvNoNewVersion,
          tvTitle, tvVersionName);
    }
    // Turns the numeric id into its resource name for the message. For example, if tv_cache_size
    // is absent, the first ten lookups pass, id is R.id.tv_cache_size, and the message ends with a
    // name of the form package:id/tv_cache_size. Later views are never looked up, so only the
    // first missing one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
