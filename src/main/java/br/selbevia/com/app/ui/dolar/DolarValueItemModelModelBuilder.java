/*
 * Chained setter interface for the dollar value row model. Each method returns the builder, so
 * ids, a span override, bind, unbind and visibility listeners, one DolarPeriod and a background
 * int can all be set in one expression.
 */
package br.selbevia.com.app.ui.dolar;

import androidx.annotation.Nullable;

import br.selbevia.com.app.data.entity.DolarPeriod;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

public interface DolarValueItemModelModelBuilder {
  DolarValueItemModelModelBuilder id(long id);

  DolarValueItemModelModelBuilder id(long id1, long id2);

  DolarValueItemModelModelBuilder id(@Nullable CharSequence key);

  DolarValueItemModelModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2s);

  DolarValueItemModelModelBuilder id(@Nullable CharSequence key, long id);

  DolarValueItemModelModelBuilder id(@Nullable Number... ids);

  DolarValueItemModelModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  DolarValueItemModelModelBuilder onBind(
      OnModelBoundListener<DolarValueItemModelModel_, DolarValueItemModel> listener);

  DolarValueItemModelModelBuilder onUnbind(
      OnModelUnboundListener<DolarValueItemModelModel_, DolarValueItemModel> listener);

  DolarValueItemModelModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DolarValueItemModelModel_, DolarValueItemModel> listener
      );

  DolarValueItemModelModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<DolarValueItemModelModel_, DolarValueItemModel> listener);

  /**
   * Takes a single DolarPeriod marked non-null, unlike the chart builder, which takes a list.
   */
  DolarValueItemModelModelBuilder dolar(@NotNull DolarPeriod dolar);

  /**
   * Takes a plain int with no resource annotation, so nothing in this interface restricts its
   * range.
   */
  DolarValueItemModelModelBuilder background(int background);
}
