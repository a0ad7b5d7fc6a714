/*
 * Declares the chainable setters that configure an Epoxy model for an AdsItemModel view: several
 * forms of stable ID, bind, unbind and visibility listeners typed to AdsItemModelModel_, and a
 * span size override, each returning the builder so calls can be chained.
 */
package br.selbevia.com.app.ui.dolar;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface AdsItemModelModelBuilder {
  /**
   * Every id overload sets the model's identity, which Epoxy uses to match this model with its
   * counterpart from the previous build when diffing.
   */
  AdsItemModelModelBuilder id(long id);

  AdsItemModelModelBuilder id(long id1, long id2);

  AdsItemModelModelBuilder id(@Nullable CharSequence key);

  AdsItemModelModelBuilder id(@Nullable CharSequence key, long id);

  AdsItemModelModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

  AdsItemModelModelBuilder id(@Nullable Number... ids);

  AdsItemModelModelBuilder onBind(
      OnModelBoundListener<AdsItemModelModel_, AdsItemModel> listener);

  AdsItemModelModelBuilder onUnbind(
      OnModelUnboundListener<AdsItemModelModel_, AdsItemModel> listener);

  AdsItemModelModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AdsItemModelModel_, AdsItemModel> listener);

  AdsItemModelModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<AdsItemModelModel_, AdsItemModel> listener);

  /**
   * The annotation allows a null callback here.
   */
  AdsItemModelModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
