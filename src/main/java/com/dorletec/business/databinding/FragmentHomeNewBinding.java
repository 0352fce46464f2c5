/*
 * Binds the fragment_home_new layout, a MotionLayout root holding header views, a scroll view, an
 * error view and six included areas that each have their own binding class. inflate builds the
 * tree and passes its root to bind, which walks the IDs in a fixed order, binding each included
 * area as soon as it is found. Plain views are stored directly, included areas as nested bindings,
 * and the root doubles as the motionLayout field. The first missing view, whether here or inside
 * an included area, ends bind with a NullPointerException naming it.
 */
package com.dorletec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dorletec.business.R;
import com.dorletec.business.widgets.CircleImageView;
import com.dorletec.business.widgets.ErrorView;
import com.dorletec.business.widgets.MarqueeTextView;

public final class FragmentHomeNewBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * Nested binding for the view with ID assistant_area; its child views are reached through it
   * rather than through fields here.
   */
  @NonNull
  public final HomeSmartAssistantAreaBinding assistantArea;

  /**
   * 选择商户
   */
  @NonNull
  public final Button btnChooseMerchant;

  /**
   * 关闭更新提示
   */
  @NonNull
  public final ImageButton btnCloseUpdateMessage;

  /**
   * Nested binding for the view with ID business_data_area, bound immediately after that view is
   * found.
   */
  @NonNull
  public final HomeBusinessDataAreaBinding businessDataArea;

  /**
   * Field name differs from its type's name: it binds the view with ID capital_center_data_area
   * using HomeCapitalCenterAreaBinding.
   */
  @NonNull
  public final HomeCapitalCenterAreaBinding capitalCenterDataArea;

  /**
   * Scroll view with ID container, a separate view from the root MotionLayout.
   */
  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final Guideline contentTopGuideline;

  /**
   * Custom ErrorView from the widgets package, looked up like a plain view rather than through a
   * nested binding.
   */
  @NonNull
  public final ErrorView errorViewMain;

  /**
   * Nested binding for gallery_area, created in bind between the error_view_main and
   * header_background lookups.
   */
  @NonNull
  public final HomeGalleryAreaBinding galleryArea;

  /**
   * 首页头部背景
   */
  @NonNull
  public final View headerBackground;

  /**
   * 首页头部和内容的分割线
   */
  @NonNull
  public final Guideline headerBottomGuideline;

  /**
   * CircleImageView from the widgets package, found by ID iv_head.
   */
  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final HomeModuleAreaBinding moduleArea;

  /**
   * Same object as rootView; bind casts the root instead of looking it up, so this field and
   * getRoot return one view.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final HomeStockDataAreaBinding stockDataArea;

  /**
   * 副标题区域
   */
  @NonNull
  public final LinearLayout subTitleArea;

  /**
   * 更新消息
   */
  @NonNull
  public final MarqueeTextView tvNewVersion;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvSubTitleLabel;

  @NonNull
  public final TextView tvTitle;

  /**
   * 更新区域
   */
  @NonNull
  public final LinearLayout updateArea;

  /**
   * Arguments are positional and several share a type, so swapping two TextViews or LinearLayouts
   * would still compile; the order here must match the call at the end of bind, which follows the
   * alphabetical field order with the root first.
   */
  private FragmentHomeNewBinding(@NonNull MotionLayout rootView,
      @NonNull HomeSmartAssistantAreaBinding assistantArea, @NonNull Button btnChooseMerchant,
      @NonNull ImageButton btnCloseUpdateMessage,
      @NonNull HomeBusinessDataAreaBinding businessDataArea,
      @NonNull HomeCapitalCenterAreaBinding capitalCenterDataArea,
      @NonNull NestedScrollView container, @NonNull LinearLayout content,
      @NonNull Guideline contentTopGuideline, @NonNull ErrorView errorViewMain,
      @NonNull HomeGalleryAreaBinding galleryArea, @NonNull View headerBackground,
      @NonNull Guideline headerBottomGuideline, @NonNull CircleImageView ivHead,
      @NonNull HomeModuleAreaBinding moduleArea, @NonNull MotionLayout motionLayout,
      @NonNull HomeStockDataAreaBinding stockDataArea, @NonNull LinearLayout subTitleArea,
      @NonNull MarqueeTextView tvNewVersion, @NonNull TextView tvSubTitle,
      @NonNull TextView tvSubTitleLabel, @NonNull TextView tvTitle,
      @NonNull LinearLayout updateArea) {
    this.rootView = rootView;
    this.assistantArea = assistantArea;
    this.btnChooseMerchant = btnChooseMerchant;
    this.btnCloseUpdateMessage = btnCloseUpdateMessage;
    this.businessDataArea = businessDataArea;
    this.capitalCenterDataArea = capitalCenterDataArea;
    this.container = container;
    this.content = content;
    this.contentTopGuideline = contentTopGuideline;
    this.errorViewMain = errorViewMain;
    this.galleryArea = galleryArea;
    this.headerBackground = headerBackground;
    this.headerBottomGuideline = headerBottomGuideline;
    this.ivHead = ivHead;
    this.moduleArea = moduleArea;
    this.motionLayout = motionLayout;
    this.stockDataArea = stockDataArea;
    this.subTitleArea = subTitleArea;
    this.tvNewVersion = tvNewVersion;
    this.tvSubTitle = tvSubTitle;
    this.tvSubTitleLabel = tvSubTitleLabel;
    this.tvTitle = tvTitle;
    this.updateArea = updateArea;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the MotionLayout root; attachToParent then adds it to
    // parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_home_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeNewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of the fields; for example if both tv_title and
    // update_area are missing, tv_title is reported because it is checked first.
    missingId: {
      id = R.id.assistant_area;
      View assistantArea = rootView.findViewById(id);
      if (assistantArea == null) {
        break missingId;
      }
      // Bound as soon as assistant_area is found; a missing view inside that area throws from the
      // nested bind, before btn_choose_merchant is checked.
      HomeSmartAssistantAreaBinding binding_assistantArea = HomeSmartAssistantAreaBinding.bind(assistantArea);

      id = R.id.btn_choose_merchant;
      Button btnChooseMerchant = rootView.findViewById(id);
      if (btnChooseMerchant == null) {
        break missingId;
      }

      id = R.id.btn_close_update_message;
      ImageButton btnCloseUpdateMessage = rootView.findViewById(id);
      if (btnCloseUpdateMessage == null) {
        break missingId;
      }

      id = R.id.business_data_area;
      View businessDataArea = rootView.findViewById(id);
      if (businessDataArea == null) {
        break missingId;
      }
      // Same pattern for business_data_area: the nested bind runs before capital_center_data_area
      // is looked up.
      HomeBusinessDataAreaBinding binding_businessDataArea = HomeBusinessDataAreaBinding.bind(businessDataArea);

      id = R.id.capital_center_data_area;
      View capitalCenterDataArea = rootView.findViewById(id);
      if (capitalCenterDataArea == null) {
        break missingId;
      }
      HomeCapitalCenterAreaBinding binding_capitalCenterDataArea = HomeCapitalCenterAreaBinding.bind(capitalCenterDataArea);

      // findViewById checks the root and all its descendants, so this finds the scroll view
      // wherever it sits in the tree.
      id = R.id.container;
      NestedScrollView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_top_guideline;
      Guideline contentTopGuideline = rootView.findViewById(id);
      if (contentTopGuideline == null) {
        break missingId;
      }

      id = R.id.error_view_main;
      ErrorView errorViewMain = rootView.findViewById(id);
      if (errorViewMain == null) {
        break missingId;
      }

      id = R.id.gallery_area;
      View galleryArea = rootView.findViewById(id);
      if (galleryArea == null) {
        break missingId;
      }
      HomeGalleryAreaBinding binding_galleryArea = HomeGalleryAreaBinding.bind(galleryArea);

      id = R.id.header_background;
      View headerBackground = rootView.findViewById(id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.header_bottom_guideline;
      Guideline headerBottomGuideline = rootView.findViewById(id);
      if (headerBottomGuideline == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.module_area;
      View moduleArea = rootView.findViewById(id);
      if (moduleArea == null) {
        break missingId;
      }
      HomeModuleAreaBinding binding_moduleArea = HomeModuleAreaBinding.bind(moduleArea);

      // Needs no lookup and cannot break out; the cast throws ClassCastException if the root is
      // not a MotionLayout, after all earlier lookups have already succeeded.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.stock_data_area;
      View stockDataArea = rootView.findViewById(id);
      if (stockDataArea == null) {
        break missingId;
      }
      // The last nested binding; after it only plain views remain to be found.
      HomeStockDataAreaBinding binding_stockDataArea = HomeStockDataAreaBinding.bind(stockDataArea);

      id = R.id.sub_title_area;
      LinearLayout subTitleArea = rootView.findViewById(id);
      if (subTitleArea == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      MarqueeTextView tvNewVersion = rootView.findViewById(id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title_label;
      TextView tvSubTitleLabel = rootView.findViewById(id);
      if (tvSubTitleLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.update_area;
      LinearLayout updateArea = rootView.findViewById(id);
      if (updateArea == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds; the root is cast again here and also passed as
      // motionLayout, so both refer to the same view.
      return new FragmentHomeNewBinding((MotionLayout) rootView, binding_assistantArea,
          btnChooseMerchant, btnCloseUpdateMessage, binding_businessDataArea,
          binding_capitalCenterDataArea, container, content, contentTopGuideline, errorViewMain,
          binding_galleryArea, headerBackground, headerBottomGuideline, ivHead, binding_moduleArea,
          motionLayout, binding_stockDataArea, subTitleArea, tvNewVersion, tvSubTitle,
          tvSubTitleLabel, tvTitle, updateArea);
    }
    // Only reached by a break from this method; failures inside nested binds throw on their own
    // and never get here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
