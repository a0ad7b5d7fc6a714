/*
 * Describes one dollar-period row for an Epoxy list. A controller collects these models, and at
 * bind time each model pushes its DolarPeriod and background into a DolarValueItemModel view that
 * it builds in code. Each setter records which property was assigned and calls onMutation, so a
 * change made after the model was added can be detected. addTo then refuses a model that has no
 * period. equals and hashCode cover the period, the background and whether each listener is
 * present, and these are what decide whether two models differ. After binding, handlePostBind
 * calls useProps so the view acts on what it received.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DolarValueItemModelModel_ extends EpoxyModel<DolarValueItemModel>
    implements GeneratedModel<DolarValueItemModel>, DolarValueItemModelModelBuilder {
  /**
   * These are optional callbacks, each set through its matching method below and cleared by reset.
   * Only whether each one is present, not which object it is, takes part in equals and hashCode.
   */
  private OnModelBoundListener<DolarValueItemModelModel_, DolarValueItemModel> onModelBoundListener;
  private OnModelUnboundListener<DolarValueItemModelModel_, DolarValueItemModel> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<DolarValueItemModelModel_, DolarValueItemModel> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<DolarValueItemModelModel_, DolarValueItemModel> onModelVisibilityChangedListener;
  /**
   * Bit 0 records that dolar was set and bit 1 that background was set. Only bit 0 is checked,
   * in addTo.
   */
  private final BitSet assignedAttributes = new BitSet(2);
  @NotNull
  private DolarPeriod dolar;

  /**
   * The background is not required and defaults to 0. On every full bind it still reaches the
   * view, even if it was never set.
   */
  private int background = 0;

  @Override
  public void addTo(EpoxyController controller) {
    // The required-period check comes after the calls that hand the model to the controller. So a
    // missing period throws while the controller builds its models, before any bind.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for dolar");
    }
  }

  @Override
  protected DolarValueItemModel buildView(ViewGroup parent) {
    // The view is made in code, with full width and content height. That is why layout() and
    // getDefaultLayout() refuse layout resources.
    DolarValueItemModel v = new DolarValueItemModel(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DolarValueItemModel object,
      final int position) {
    // This compares the model's current state with the state recorded when it was added. Any
    // setter call in between makes it throw with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(DolarValueItemModel object) {
    super.bind(object);
    // The period is written straight to the view's field, while the background goes through a
    // method. Both are in place before handlePostBind calls useProps.
    object.dolar = dolar;
    object.background(background);
  }

  @Override
  public void bind(DolarValueItemModel object, EpoxyModel previousModel) {
    // With no earlier model of this type to compare against, every property is bound.
    if (!(previousModel instanceof DolarValueItemModelModel_)) {
      bind(object);
      return;
    }
    DolarValueItemModelModel_ that = (DolarValueItemModelModel_) previousModel;
    super.bind(object);
    // Each property reaches the view only when it differs from the previous model's.
    if ((dolar != null ? !dolar.equals(that.dolar) : that.dolar != null)) {
      object.dolar = dolar;
    }
    if (background != that.background) {
      object.background(background);
    }
  }

  @Override
  public void handlePostBind(final DolarValueItemModel object, int position) {
    // The listener runs before the second validation. A listener that changes this model's
    // properties can therefore make that validation throw.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // This runs last, after every property has been pushed, so the view works from a complete set
    // of values.
    object.useProps();
  }

  @Override
  public DolarValueItemModelModel_ onBind(
      OnModelBoundListener<DolarValueItemModelModel_, DolarValueItemModel> listener) {
    // Setting or clearing a listener counts as a change, like any property, because listener
    // presence is part of equals.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(DolarValueItemModel object) {
    super.unbind(object);
    // The unbind listener is told only after the superclass has finished unbinding.
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public DolarValueItemModelModel_ onUnbind(
      OnModelUnboundListener<DolarValueItemModelModel_, DolarValueItemModel> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DolarValueItemModel object) {
    // The listener hears the new visibility state before the superclass handles it.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public DolarValueItemModelModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DolarValueItemModelModel_, DolarValueItemModel> listener
      ) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DolarValueItemModel object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public DolarValueItemModelModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<DolarValueItemModelModel_, DolarValueItemModel> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public DolarValueItemModelModel_ dolar(@NotNull DolarPeriod dolar) {
    // Null is rejected, so a period that was set is never null until reset.
    if (dolar == null) {
      throw new IllegalArgumentException("dolar cannot be null");
    }
    // The bit is set before onMutation and the field write. addTo checks only this bit, not the
    // field itself.
    assignedAttributes.set(0);
    onMutation();
    this.dolar = dolar;
    return this;
  }

  @NotNull
  public DolarPeriod dolar() {
    return dolar;
  }

  @Override
  public DolarValueItemModelModel_ background(int background) {
    // This marks bit 1, though nothing in this class reads that bit.
    assignedAttributes.set(1);
    onMutation();
    this.background = background;
    return this;
  }

  public int background() {
    return background;
  }

  @Override
  public DolarValueItemModelModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DolarValueItemModelModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public DolarValueItemModelModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public DolarValueItemModelModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DolarValueItemModelModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public DolarValueItemModelModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public DolarValueItemModelModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public DolarValueItemModelModel_ spanSizeOverride(
      @Nullable SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public DolarValueItemModelModel_ show() {
    super.show();
    return this;
  }

  @Override
  public DolarValueItemModelModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public DolarValueItemModelModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // This returns the full span count, so in a grid the row always fills the whole width. For
    // example, with 3 spans it takes all 3.
    return totalSpanCount;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public DolarValueItemModelModel_ reset() {
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    // Clearing the bits makes dolar required again. A reset model fails addTo until dolar(...) is
    // called.
    assignedAttributes.clear();
    // After reset the period is null. This is the one state in which the @NotNull getter returns
    // null.
    dolar = null;
    background = 0;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DolarValueItemModelModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DolarValueItemModelModel_ that = (DolarValueItemModelModel_) o;
    // Listeners are compared only for presence. Two models with different bind listeners are still
    // equal when both have one.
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
    if (background != that.background) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds only 1 or 0, matching equals. For example, with only a bind listener set,
    // this step gives 31 times the superclass hash plus 1.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    // A null period adds 0, so a reset model hashes the same as one whose period was never set.
    result = 31 * result + (dolar != null ? dolar.hashCode() : 0);
    result = 31 * result + background;
    return result;
  }

  @Override
  public String toString() {
    return "DolarValueItemModelModel_{" +
        "dolar_DolarPeriod=" + dolar +
        ", background_Int=" + background +
        "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    // Every model of this class reports view type 0, whatever its properties.
    return 0;
  }
}
