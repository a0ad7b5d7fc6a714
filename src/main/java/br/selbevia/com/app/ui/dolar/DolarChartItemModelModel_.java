/*
 * Epoxy model for one full-width DolarChartItemModel row. Callers set a required list of
 * DolarPeriod values and an optional click function through chained setters, the controller adds
 * the model, and binding copies both values onto the view. A two-bit BitSet records which
 * attributes were set, and addTo rejects a model whose list was never assigned. Every setter and
 * listener registration calls onMutation before writing, so the pre-bind and post-bind checks can
 * catch changes made after the model was added. equals and hashCode compare the list by value but
 * the listeners only by whether they are null.
 */
package br.selbevia.com.app.ui.dolar;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import br.selbevia.com.app.data.entity.DolarPeriod;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DolarChartItemModelModel_ extends EpoxyModel<DolarChartItemModel>
    implements GeneratedModel<DolarChartItemModel>, DolarChartItemModelModelBuilder {
  private OnModelBoundListener<DolarChartItemModelModel_, DolarChartItemModel> onModelBoundListener;
  private OnModelUnboundListener<DolarChartItemModelModel_, DolarChartItemModel> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<DolarChartItemModelModel_, DolarChartItemModel> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<DolarChartItemModelModel_, DolarChartItemModel> onModelVisibilityChangedListener;
  /**
   * Bit 0 marks dolar as assigned and bit 1 marks clickListener; only bit 0 is checked, in addTo,
   * and reset clears both.
   */
  private final BitSet assignedAttributes = new BitSet(2);
  @NotNull
  private List<DolarPeriod> dolar;

  @Nullable
  private Function1<? super DolarPeriod, Unit> clickListener = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The check runs after super.addTo and addWithDebugValidation, so a model with no list fails
    // at that point. Any list passed to dolar(...), even an empty one, sets bit 0 and passes.
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for dolar");
    }
  }

  @Override
  protected DolarChartItemModel buildView(ViewGroup parent) {
    DolarChartItemModel v = new DolarChartItemModel(parent.getContext());
    // Width fills the parent and height wraps the content, which matches getSpanSize giving this
    // row every span.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DolarChartItemModel object,
      final int position) {
    // Runs before any field is copied, so a setter called after the model was added is reported
    // here with this message rather than during binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(DolarChartItemModel object) {
    super.bind(object);
    // Fields are assigned directly, and handlePostBind later calls useProps, so the view reads
    // both values together only after the bind.
    object.dolar = dolar;
    object.clickListener = clickListener;
  }

  @Override
  public void bind(DolarChartItemModel object, EpoxyModel previousModel) {
    // A previous model of another type gives nothing to compare against, so a full bind is done
    // instead.
    if (!(previousModel instanceof DolarChartItemModelModel_)) {
      bind(object);
      return;
    }
    DolarChartItemModelModel_ that = (DolarChartItemModelModel_) previousModel;
    super.bind(object);
    // The list is reassigned only when it differs by equals from the previous model's list, so an
    // equal list keeps the view's current reference.
    if ((dolar != null ? !dolar.equals(that.dolar) : that.dolar != null)) {
      object.dolar = dolar;
    }
    // Listeners are compared only by whether they are null, the same rule equals uses, so this
    // reassigns only when one side is null and the other is not.
    if ((clickListener == null) != (that.clickListener == null)) {
      object.clickListener = clickListener;
    }
  }

  @Override
  public void handlePostBind(final DolarChartItemModel object, int position) {
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    // The bound listener runs before this check, so a listener that changes the model is caught
    // here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Called last, after both fields are set and the bound listener has run.
    object.useProps();
  }

  @Override
  public DolarChartItemModelModel_ onBind(
      OnModelBoundListener<DolarChartItemModelModel_, DolarChartItemModel> listener) {
    // onMutation runs before the field changes, as in every setter here, so an already-added model
    // being altered can be detected.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(DolarChartItemModel object) {
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
    // Only clickListener is cleared on unbind. dolar stays on the view until the next bind
    // overwrites it.
    object.clickListener = null;
  }

  @Override
  public DolarChartItemModelModel_ onUnbind(
      OnModelUnboundListener<DolarChartItemModelModel_, DolarChartItemModel> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DolarChartItemModel object) {
    // The caller's listener sees the new state before the superclass handles it;
    // onVisibilityChanged below follows the same order.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public DolarChartItemModelModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DolarChartItemModelModel_, DolarChartItemModel> listener
      ) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DolarChartItemModel object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public DolarChartItemModelModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<DolarChartItemModelModel_, DolarChartItemModel> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public DolarChartItemModelModel_ dolar(@NotNull List<DolarPeriod> dolar) {
    // Null is rejected even though the parameter is marked @NotNull, so bit 0 is set only for a
    // real list.
    if (dolar == null) {
      throw new IllegalArgumentException("dolar cannot be null");
    }
    assignedAttributes.set(0);
    onMutation();
    this.dolar = dolar;
    return this;
  }

  @NotNull
  public List<DolarPeriod> dolar() {
    return dolar;
  }

  @Override
  public DolarChartItemModelModel_ clickListener(
      @Nullable Function1<? super DolarPeriod, Unit> clickListener) {
    // Bit 1 is set even for a null argument, because null is an accepted value that means no click
    // handling.
    assignedAttributes.set(1);
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Nullable
  public Function1<? super DolarPeriod, Unit> clickListener() {
    return clickListener;
  }

  @Override
  public DolarChartItemModelModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DolarChartItemModelModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public DolarChartItemModelModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public DolarChartItemModelModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DolarChartItemModelModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public DolarChartItemModelModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public DolarChartItemModelModel_ layout(@LayoutRes int layoutRes) {
    // The view is built in code by buildView, so a layout resource can never apply;
    // getDefaultLayout throws for the same reason.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public DolarChartItemModelModel_ spanSizeOverride(
      @Nullable SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public DolarChartItemModelModel_ show() {
    super.show();
    return this;
  }

  @Override
  public DolarChartItemModelModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public DolarChartItemModelModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the full span count, for example 3 in a 3-column grid, so the chart always takes a
    // whole row.
    return totalSpanCount;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public DolarChartItemModelModel_ reset() {
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    // Clearing the bits means a reset model fails addTo again until dolar is set.
    assignedAttributes.clear();
    dolar = null;
    clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DolarChartItemModelModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DolarChartItemModelModel_ that = (DolarChartItemModelModel_) o;
    // Listeners count only by presence, so two models with different non-null listeners still
    // compare equal.
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
      return false;
    }
    if ((dolar != null ? !dolar.equals(that.dolar) : that.dolar != null)) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each term mirrors equals: a listener adds 1 or 0, and only the list adds its own hash, so
    // equal models get equal hashes.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (dolar != null ? dolar.hashCode() : 0);
    result = 31 * result + (clickListener == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    // Only the list is printed, and the superclass string follows the closing brace.
    return "DolarChartItemModelModel_{" +
        "dolar_List=" + dolar +
        "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    // A fixed 0 is returned here, because getDefaultLayout throws and cannot supply a layout id.
    return 0;
  }
}
