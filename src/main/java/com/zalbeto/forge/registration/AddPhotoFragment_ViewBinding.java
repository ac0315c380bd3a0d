/*
 * Binds AddPhotoFragment's views and clicks. The add, save and change buttons and the photo view
 * are stored in fragment fields and given debouncing click listeners. The skip button only gets a
 * listener. Three of these views call addButtonClicked, matching the fragment's multi-id click
 * annotation. unbind clears the fragment fields, then detaches every listener and drops the view
 * references. Calling it twice throws.
 */
package com.zalbeto.forge.registration;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbeto.forge.R;

public class AddPhotoFragment_ViewBinding implements Unbinder {
  private AddPhotoFragment target;

  private View addButtonView;

  private View saveButtonView;

  private View changeButtonView;

  private View profilePictureView;

  private View skipButtonView;

  public AddPhotoFragment_ViewBinding(final AddPhotoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. castView then throws if the view isn't a
    // Button. In both cases the description string names the field and method.
    view = Utils.findRequiredView(source, R.id.add_photo_fragment_add_button, "field 'addButton' and method 'addButtonClicked'");
    target.addButton = Utils.castView(view, R.id.add_photo_fragment_add_button, "field 'addButton'", Button.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_photo_fragment_save_button, "field 'saveButton' and method 'saveButtonClicked'");
    target.saveButton = Utils.castView(view, R.id.add_photo_fragment_save_button, "field 'saveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonClicked();
      }
    });
    // The change button reuses addButtonClicked, so both buttons open the same source sheet.
    view = Utils.findRequiredView(source, R.id.add_photo_fragment_change_button, "field 'changeButton' and method 'addButtonClicked'");
    target.changeButton = Utils.castView(view, R.id.add_photo_fragment_change_button, "field 'changeButton'", Button.class);
    changeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addButtonClicked();
      }
    });
    // The photo must be a SimpleDraweeView in the layout, or castView throws. Tapping it also
    // calls addButtonClicked.
    view = Utils.findRequiredView(source, R.id.add_photo_fragment_photo_image, "field 'profilePicture' and method 'addButtonClicked'");
    target.profilePicture = Utils.castView(view, R.id.add_photo_fragment_photo_image, "field 'profilePicture'", SimpleDraweeView.class);
    profilePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addButtonClicked();
      }
    });
    // Skip has no fragment field, so only its view is kept, to clear the listener in unbind.
    view = Utils.findRequiredView(source, R.id.add_photo_fragment_skip_button, "method 'skipClicked'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is nulled, so the fragment fields can still be
    // cleared below. The null check makes a repeated unbind throw.
    AddPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that reads these fields gets null until the view is bound again.
    target.addButton = null;
    target.saveButton = null;
    target.changeButton = null;
    target.profilePicture = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    changeButtonView.setOnClickListener(null);
    changeButtonView = null;
    profilePictureView.setOnClickListener(null);
    profilePictureView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
