/*
 * Epoxy model that creates an AdsItemModel view in code instead of from a layout, forwards bind,
 * unbind and visibility events to optional listeners, and always fills the full span width. Each
 * listener setter calls onMutation before storing its listener and returns this for chaining.
 * addTo registers the model with the controller and snapshots its state, and handlePreBind and
 * handlePostBind check against that snapshot to catch changes made after adding or during binding.
 * After each bind and its listener, the view's after method runs. reset clears every listener so
 * the instance can be configured again.
 */
package br.selbevia.com.app.ui.dolar;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;

public class AdsItemModelModel_ extends EpoxyModel<AdsItemModel> implements GeneratedModel<AdsItemModel>, AdsItemModelModelBuilder {
  private OnModelBoundListener<AdsItemModelModel_, AdsItemModel> boundListener;

  private OnModelUnboundListener<AdsItemModelModel_, AdsItemModel> unboundListener;

  private OnModelVisibilityStateChangedListener<AdsItemModelModel_, AdsItemModel> visibilityStateChangedListener;

  private OnModelVisibilityChangedListener<AdsItemModelModel_, AdsItemModel> visibilityChangedListener;

  /**
   * Cleared together with the listeners in reset.
   */
  private final BitSet assignedAttributes = new BitSet(0);

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state when it is added, so the later
    // validateStateHasNotChangedSinceAdded calls have something to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  protected AdsItemModel buildView(ViewGroup parent) {
    // The view is built from the parent's context alone; layout and getDefaultLayout both throw,
    // so no layout resource is ever inflated.
    AdsItemModel adsItemModel = new AdsItemModel(parent.getContext());
    // Width matches the parent and height wraps the ad item's content.
    adsItemModel.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return adsItemModel;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final AdsItemModel object, final int position) {
    // Runs before binding and fails if the model was changed after addTo took its snapshot.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(AdsItemModel object) {
    super.bind(object);
  }

  @Override
  public void bind(AdsItemModel object, EpoxyModel previousModel) {
    // With a previous model of another type there is nothing to diff against, so a full bind is
    // done.
    if (!(previousModel instanceof AdsItemModelModel_)) {
      bind(object);
      return;
    }
    AdsItemModelModel_ that = (AdsItemModelModel_) previousModel;
    // Both paths end in the same base bind, since this model has no attributes of its own to
    // compare.
    super.bind(object);
  }

  @Override
  public void handlePostBind(final AdsItemModel object, int position) {
    // The listener runs first and the check after it, so a listener that changes the model fails
    // the check; the view's after() is called last, once binding and validation are done.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.after();
  }

  @Override
  public AdsItemModelModel_ onBind(
      OnModelBoundListener<AdsItemModelModel_, AdsItemModel> listener) {
    // onMutation is called before the field changes, so the base class sees the change while the
    // old listener is still in place.
    onMutation();
    this.boundListener = listener;
    return this;
  }

  @Override
  public void unbind(AdsItemModel object) {
    // The base unbind runs before the optional listener is told.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public AdsItemModelModel_ onUnbind(
      OnModelUnboundListener<AdsItemModelModel_, AdsItemModel> listener) {
    onMutation();
    this.unboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, AdsItemModel object) {
    // The listener sees the new state before the base class handles it.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public AdsItemModelModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AdsItemModelModel_, AdsItemModel> listener) {
    onMutation();
    this.visibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, AdsItemModel object) {
    // As with the state change, the listener is called before the base handling.
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public AdsItemModelModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<AdsItemModelModel_, AdsItemModel> listener) {
    onMutation();
    this.visibilityChangedListener = listener;
    return this;
  }

  @Override
  public AdsItemModelModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public AdsItemModelModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public AdsItemModelModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public AdsItemModelModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public AdsItemModelModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public AdsItemModelModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public AdsItemModelModel_ layout(@LayoutRes int layoutRes) {
    // Both layout and getDefaultLayout throw, because the view comes from buildView and not from a
    // resource.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public AdsItemModelModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public AdsItemModelModel_ show() {
    super.show();
    return this;
  }

  @Override
  public AdsItemModelModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public AdsItemModelModel_ hide() {
    super.hide();
    return this;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public AdsItemModelModel_ reset() {
    // Drops all four listeners and the attribute bits before the base reset, so a reused instance
    // keeps no callbacks from earlier use.
    boundListener = null;
    unboundListener = null;
    visibilityStateChangedListener = null;
    visibilityChangedListener = null;
    assignedAttributes.clear();
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof AdsItemModelModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    AdsItemModelModel_ that = (AdsItemModelModel_) o;
    // Listeners are compared only by whether each is set, not by identity, so two models with
    // different non-null bound listeners are equal and swapping one listener for another does not
    // count as a change.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 if set and 0 if not; with base hash s and only
    // boundListener set, result becomes 31s+1, then 31(31s+1), and so on.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // No attributes of its own, so the braces stay empty and the base class text follows.
    return "AdsItemModelModel_{"
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Returning the whole span count makes the item fill a full row in a grid; with spanCount 3 it
    // takes all 3 spans.
    return spanCount;
  }

  @Override
  protected int getViewType() {
    // Fixed view type 0 for every instance of this model.
    return 0;
  }
}
