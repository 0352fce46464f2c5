/*
 * Gives typed access to the views of the fragment_message_detail layout, whose root is a
 * CoordinatorLayout. The inflate methods create the view tree and pass its root to bind. bind
 * looks up seven views by id and either builds the binding or throws, naming the first id it could
 * not find. After that, the binding only holds the references it was given.
 */
package com.dorletec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorletec.business.R;

public final class FragmentMessageDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webViewContent;

  /**
   * Private, so bind is the only way to build an instance, and only with every lookup already
   * checked for null.
   */
  private FragmentMessageDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull Toolbar toolbar, @NonNull TextView tvContentTitle, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull WebView webViewContent) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.tvContentTitle = tvContentTitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.webViewContent = webViewContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the root is not attached and gets no parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching separately keeps the returned view as the layout root,
    // which is what bind and its cast require.
    View root = inflater.inflate(R.layout.fragment_message_detail, parent, false);
    // A null parent with attachToParent true fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is updated before each search, so on a break it identifies the missing view.
    // If only tv_time is absent, the earlier views are found and the message names tv_time.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = rootView.findViewById(id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_view_content;
      WebView webViewContent = rootView.findViewById(id);
      if (webViewContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root view is not a CoordinatorLayout.
      return new FragmentMessageDetailBinding((CoordinatorLayout) rootView, appBar, refreshLayout,
          toolbar, tvContentTitle, tvTime, tvTitle, webViewContent);
    }
    // Only a failed lookup reaches this point, and the id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
