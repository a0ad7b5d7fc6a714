/*
 * Declares the chainable setters for an Epoxy model of a DolarChartItemModel view: stable ID
 * overloads, bind, unbind and visibility listeners typed to DolarChartItemModelModel_, a span size
 * override, and two view attributes, a click callback taking a DolarPeriod and a list of
 * DolarPeriod values. Each setter returns the builder so calls can be chained.
 */
package br.selbevia.com.app.ui.dolar;

import br.selbevia.com.app.data.entity.DolarPeriod;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DolarChartItemModelModelBuilder {
  DolarChartItemModelModelBuilder id(long id);

  DolarChartItemModelModelBuilder id(long id1, long id2);

  /**
   * The Android Nullable is written out in full because the JetBrains Nullable and NotNull are
   * imported for the attribute setters.
   */
  DolarChartItemModelModelBuilder id(@androidx.annotation.Nullable CharSequence key);

  DolarChartItemModelModelBuilder id(@androidx.annotation.Nullable CharSequence key, long id);

  DolarChartItemModelModelBuilder id(@androidx.annotation.Nullable CharSequence key1,
      @androidx.annotation.Nullable CharSequence... otherKeys);

  DolarChartItemModelModelBuilder id(@androidx.annotation.Nullable Number... ids);

  DolarChartItemModelModelBuilder onBind(
      OnModelBoundListener<DolarChartItemModelModel_, DolarChartItemModel> listener);

  DolarChartItemModelModelBuilder onUnbind(
      OnModelUnboundListener<DolarChartItemModelModel_, DolarChartItemModel> listener);

  DolarChartItemModelModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DolarChartItemModelModel_, DolarChartItemModel> listener);

  DolarChartItemModelModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<DolarChartItemModelModel_, DolarChartItemModel> listener);

  /**
   * May be null; the Kotlin function type takes a DolarPeriod and returns Unit, so the callback
   * yields no value.
   */
  DolarChartItemModelModelBuilder clickListener(@Nullable
      Function1<? super DolarPeriod, Unit> clickListener);

  /**
   * Marked NotNull, so a list must always be passed.
   */
  DolarChartItemModelModelBuilder dolar(@NotNull List<DolarPeriod> dolar);

  DolarChartItemModelModelBuilder spanSizeOverride(@androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
