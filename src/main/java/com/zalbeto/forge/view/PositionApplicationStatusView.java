/*
 * Shows a job application's status as text on a rounded background coloured by status, and hides
 * itself when there is nothing to show. setApplication stores the application and refreshes.
 * Attaching binds the text view and refreshes again. A refresh displays only when the view is
 * attached and an application is set, otherwise the view is GONE. Example: an application set
 * before attach first hides the view, then onAttachedToWindow binds and shows it.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.positionapplication.PositionApplication;

public class PositionApplicationStatusView extends LinearLayout {

  public static final String CLASS_NAME = PositionApplicationStatusView.class.getName();

  @BindView(R.id.position_application_status_view) TextView positionStatus;

  private PositionApplication application;
  /**
   * Kept from the constructor to resolve the status colours.
   */
  private Context context;

  public PositionApplicationStatusView(Context context) {
    super(context);
    this.context = context;
    inflateLayout(context);
  }

  public PositionApplicationStatusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    inflateLayout(context);
  }

  public PositionApplicationStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    inflateLayout(context);
  }

  public void setApplication(PositionApplication application) {
    this.application = application;
    updateStatus();
  }

  private void updateStatus() {
    // Passing null hides the view. Because binding happens on attach before updateStatus runs, the
    // attach check also ensures positionStatus is bound.
    if (androidx.core.view.ViewCompat.isAttachedToWindow(this) && application != null) {
      positionStatus.setText(application.getStatus().toString());
      // The status text's background must be a GradientDrawable, or this cast throws. It is
      // mutated so each row's colour stays its own.
      GradientDrawable shapeDrawable = (GradientDrawable) positionStatus.getBackground().mutate();

      // DISMISSED and every status not listed here share the black_40 grey.
      switch (application.getStatus()) {
        case APPLIED:
          shapeDrawable.setColor(ContextCompat.getColor(context, R.color.blue_dark));
          break;
        case INVITED:
          shapeDrawable.setColor(ContextCompat.getColor(context, R.color.purple));
          break;
        case INTERVIEW:
          shapeDrawable.setColor(ContextCompat.getColor(context, R.color.yellow_light));
          break;
        case ACTIVE:
          shapeDrawable.setColor(ContextCompat.getColor(context, R.color.green_dark));
          break;
        case SUSPENDED:
          shapeDrawable.setColor(ContextCompat.getColor(context, R.color.red_dark));
          break;
        case DISMISSED:
          shapeDrawable.setColor(ContextCompat.getColor(context, R.color.black_40));
          break;
        default:
          shapeDrawable.setColor(ContextCompat.getColor(context, R.color.black_40));
          break;
      }
      setVisibility(VISIBLE);
    } else {
      setVisibility(GONE);
    }
  }

  private void inflateLayout(Context context) {
    LayoutInflater.from(context).inflate(R.layout.position_application_status_view, this);
  }

  /**
   * In the layout editor nothing is bound, and the view keeps whatever visibility it already had.
   */
  private void bindViews() {
    if (!isInEditMode()) {
      ButterKnife.bind(this);
      updateStatus();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    bindViews();
  }

}
