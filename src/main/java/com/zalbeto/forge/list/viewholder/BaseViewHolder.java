package com.zalbeto.forge.list.viewholder;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalbeto.forge.list.adapter.ClickListenerProvider;
import com.zalbeto.forge.view.PositionView;

/**
 * Base holder that keeps the listener provider, routes row clicks to it and binds views with
 * ButterKnife.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
  public final String tag = BaseViewHolder.class.getCanonicalName();

  ClickListenerProvider listener;

  public BaseViewHolder(ClickListenerProvider listener, View itemView) {
    super(itemView);
    this.listener = listener;

    // The click reports the row view and the layout position at click time, not at bind time.
    itemView.setOnClickListener(v -> onItemClicked(itemView, v));

    // PositionView is not bound through ButterKnife
    if (!(itemView instanceof PositionView)) {
      ButterKnife.bind(this, itemView);
    }
  }

  public abstract void bind(int position, T item);

  /**
   * Reports a button of the row with the row's adapter position at click time, so a row that moved
   * since it was bound reports where it is now. A row no longer in the list reports nothing.
   */
  protected void onButtonClicked(View button) {
    int position = getAdapterPosition();
    if (position >= 0) {
      listener.getClickListener().onItemClick(button, position);
    }
  }

  private void onItemClicked(View parent, View itemView) {
    // The provider itself must be non-null. Only a missing click listener is tolerated, and then
    // the click is just logged.
    if (listener.getClickListener() != null) {
      listener.getClickListener().onItemClick(parent, getLayoutPosition());
    } else {
      Log.d(tag, "Item clicked by the event was dropped on the floor because a listener is not registered");
    }
  }
}
