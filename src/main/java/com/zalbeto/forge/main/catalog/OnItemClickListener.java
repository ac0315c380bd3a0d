/*
 * Callback that receives the clicked view and the row's adapter position.
 */
package com.zalbeto.forge.main.catalog;

import android.view.View;

public interface OnItemClickListener {
  void onItemClick(View view, int position);
}
