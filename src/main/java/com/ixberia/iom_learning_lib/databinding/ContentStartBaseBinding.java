/*
 * Exposes each view of layout content_start_base that carries an id as a final, typed field, so
 * callers reach views without findViewById. The static inflate overloads build the view tree from
 * that layout through ViewDataBinding.inflateInternal. The bind overloads wrap a tree that already
 * exists. In both cases the data binding runtime picks the concrete subclass, which hands the
 * views to the protected constructor to store once. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(), so every call ends in one of the deprecated
 * component-taking forms.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixberia.iom_learning_lib.R;

/**
 * Abstract, so only a subclass that knows how to locate each view can be constructed; the
 * factories below return it typed as this class.
 */
public abstract class ContentStartBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView background;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final AppCompatTextView emptyText;

  /**
   * Typed as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View filterBackgroundHelper;

  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final LinearLayout filterSelectionsHolder;

  @NonNull
  public final FrameLayout filterSortingHolder;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final Space logoTarget;

  @NonNull
  public final SwipeRefreshLayout mainSwipeRefreshLayout;

  @NonNull
  public final RelativeLayout noEntriesLayout;

  @NonNull
  public final AppCompatTextView noEntriesText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final AppCompatRadioButton radioButtonAlphabeticalAsc;

  @NonNull
  public final AppCompatRadioButton radioButtonAlphabeticalDesc;

  @NonNull
  public final AppCompatRadioButton radioButtonDaysAsc;

  @NonNull
  public final AppCompatRadioButton radioButtonDaysDesc;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton refreshButton;

  @NonNull
  public final AppCompatButton registerButton;

  /**
   * Root of the inflated tree, the view getRoot() returns; the subclass fills it from slot 0 of
   * its bindings array.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinatorLayout;

  @NonNull
  public final EditText searchInputEditText;

  @NonNull
  public final AppCompatImageView settingsButton;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final SwitchCompat switchShowCompletedTrainings;

  @NonNull
  public final AppCompatButton tourButton;

  @NonNull
  public final RadioGroup trainingsFilterRadioGroup;

  @NonNull
  public final LinearLayout trainingsSettings;

  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final AppCompatImageView wifiIcon;

  protected ContentStartBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageView background, CollapsingToolbarLayout collapsingToolbarLayout,
      ConstraintLayout constraintLayout, @NonNull CoordinatorLayout coordinatorLayout,
      RelativeLayout emptyLayout, AppCompatTextView emptyText, View filterBackgroundHelper,
      ImageView filterButton, LinearLayout filterSelectionsHolder, FrameLayout filterSortingHolder,
      AppCompatImageView imageView, AppCompatButton loginButton, Space logoTarget,
      SwipeRefreshLayout mainSwipeRefreshLayout, RelativeLayout noEntriesLayout,
      AppCompatTextView noEntriesText, ProgressBar progressBar, LinearLayout progressContainer,
      AppCompatRadioButton radioButtonAlphabeticalAsc,
      AppCompatRadioButton radioButtonAlphabeticalDesc,
      AppCompatRadioButton radioButtonDaysAsc, AppCompatRadioButton radioButtonDaysDesc,
      RecyclerView recyclerView, AppCompatButton refreshButton, AppCompatButton registerButton,
      @NonNull CoordinatorLayout rootCoordinatorLayout, EditText searchInputEditText,
      AppCompatImageView settingsButton, AppCompatTextView statusText,
      SwitchCompat switchShowCompletedTrainings, AppCompatButton tourButton,
      RadioGroup trainingsFilterRadioGroup, LinearLayout trainingsSettings, PlayerView videoView,
      AppCompatImageView wifiIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.background = background;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.constraintLayout = constraintLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.filterBackgroundHelper = filterBackgroundHelper;
    this.filterButton = filterButton;
    this.filterSelectionsHolder = filterSelectionsHolder;
    this.filterSortingHolder = filterSortingHolder;
    this.imageView = imageView;
    this.loginButton = loginButton;
    this.logoTarget = logoTarget;
    this.mainSwipeRefreshLayout = mainSwipeRefreshLayout;
    this.noEntriesLayout = noEntriesLayout;
    this.noEntriesText = noEntriesText;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.radioButtonAlphabeticalAsc = radioButtonAlphabeticalAsc;
    this.radioButtonAlphabeticalDesc = radioButtonAlphabeticalDesc;
    this.radioButtonDaysAsc = radioButtonDaysAsc;
    this.radioButtonDaysDesc = radioButtonDaysDesc;
    this.recyclerView = recyclerView;
    this.refreshButton = refreshButton;
    this.registerButton = registerButton;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
    this.searchInputEditText = searchInputEditText;
    this.settingsButton = settingsButton;
    this.statusText = statusText;
    this.switchShowCompletedTrainings = switchShowCompletedTrainings;
    this.tourButton = tourButton;
    this.trainingsFilterRadioGroup = trainingsFilterRadioGroup;
    this.trainingsSettings = trainingsSettings;
    this.videoView = videoView;
    this.wifiIcon = wifiIcon;
  }

  /**
   * When attachToRoot is true the new tree is added to root; when false, root, if given, only
   * supplies layout parameters for the top view.
   */
  @NonNull
  public static ContentStartBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ContentStartBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id lets the runtime inflate content_start_base and create the binding in
    // one step; the type argument fixes the returned type.
    return ViewDataBinding.<ContentStartBaseBinding>inflateInternal(inflater, R.layout.content_start_base, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so parent-dependent layout attributes on the top
   * view take effect only once the caller adds it to a container.
   */
  @NonNull
  public static ContentStartBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ContentStartBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false is the no-parent case of the four-argument form.
    return ViewDataBinding.<ContentStartBaseBinding>inflateInternal(inflater, R.layout.content_start_base, null, false, component);
  }

  /**
   * Wraps a tree that is already inflated; view should be the top view of a content_start_base
   * layout, because the layout id passed along decides which binding is built.
   */
  public static ContentStartBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ContentStartBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static ViewDataBinding.bind with the component first; the cast is needed
    // because that method returns the base ViewDataBinding type.
    return (ContentStartBaseBinding)bind(component, view, R.layout.content_start_base);
  }
}
