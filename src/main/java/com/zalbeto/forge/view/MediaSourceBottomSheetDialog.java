/*
 * Bottom sheet offering two ways to get a photo or video: capture it or pick it from existing
 * media. newInstance stores the media type in the arguments and the listener in a field.
 * onViewCreated reads the type back, labels both options by it, and wires each option's click to
 * the matching listener method with that type.
 */
package com.zalbeto.forge.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseBottomSheetDialog;

public class MediaSourceBottomSheetDialog extends BaseBottomSheetDialog {

  public static final String className = PositionsBottomSheetDialog.class.getCanonicalName();
  private static final String MEDIA_TYPE_KEY = className + "MEDIA_TYPE_KEY";

  /**
   * mediaType and listener are set by newInstance. mediaType is kept in the arguments too, so a
   * dialog the framework recreated reads it back; listener lives only in its field.
   */
  private MediaType mediaType;
  private MediaSourceListener listener;

  @BindView(R.id.bottom_sheet_media_source_camera_option)
  TextView takeOption;
  @BindView(R.id.bottom_sheet_media_source_picker_option)
  TextView chooseOption;

  public enum MediaType {
    PHOTO, VIDEO
  }

  /**
   * Clicks pass the stored mediaType through unchanged. A dialog the framework recreated has no
   * listener, and its clicks do nothing.
   */
  private View.OnClickListener takeClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (listener != null) {
        listener.onTakeSelected(mediaType);
      }
    }
  };

  private View.OnClickListener chooseClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (listener != null) {
        listener.onChooseSelected(mediaType);
      }
    }
  };

  /**
   * Use this factory; it is the only place mediaType and listener are given.
   */
  public static MediaSourceBottomSheetDialog newInstance(MediaType mediaType,
      MediaSourceListener listener) {
    MediaSourceBottomSheetDialog dialog = new MediaSourceBottomSheetDialog();
    dialog.setMediaType(mediaType);
    dialog.setListener(listener);
    return dialog;
  }

  /**
   * Replaces the arguments with a new Bundle holding only the type, which is the copy
   * onViewCreated reads back.
   */
  private void setMediaType(MediaType mediaType) {
    this.mediaType = mediaType;
    Bundle bundle = new Bundle();
    bundle.putSerializable(MEDIA_TYPE_KEY, mediaType);
    setArguments(bundle);
  }

  private void setListener(MediaSourceListener listener) {
    this.listener = listener;
  }

  @Override
  public String getLabel() {
    return null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = View.inflate(getContext(), R.layout.bottom_sheet_media_source, container);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Reading from the arguments rather than the field gives a recreated dialog its type back.
    // requireArguments throws when no arguments were set, as for a dialog not built through
    // newInstance.
    mediaType = (MediaType) requireArguments().getSerializable(MEDIA_TYPE_KEY);

    // Only PHOTO selects the photo strings; VIDEO, or a null type, gets the video strings for both
    // options.
    takeOption.setText((MediaType.PHOTO == mediaType) ? R.string.bottom_sheet_media_source_take_photo
        : R.string.bottom_sheet_media_source_take_video);

    chooseOption.setText(
        (MediaType.PHOTO == mediaType) ? R.string.bottom_sheet_media_source_pick_photo
            : R.string.bottom_sheet_media_source_pick_video);

    takeOption.setOnClickListener(takeClickListener);
    chooseOption.setOnClickListener(chooseClickListener);
  }

  /**
   * Each callback gets back the media type the dialog was created with, so one listener can serve
   * both kinds.
   */
  public interface MediaSourceListener {
    void onTakeSelected(MediaType mediaType);

    void onChooseSelected(MediaType mediaType);
  }
}
