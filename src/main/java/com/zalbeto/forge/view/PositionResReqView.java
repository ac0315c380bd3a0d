/*
 * Shows one ResReq as a line of text. The ResReq is given at construction and the layout is
 * inflated then, but the views are bound and the text is filled only when the view is attached,
 * through bindViews and bindText.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.resreq.ResReq;

/** A basic ResReq view for Position pages */
public class PositionResReqView extends LinearLayout {
    public static final String TAG = "com.zalbeto.forge.view.PositionResReqView";

    private ResReq resReq;

    @BindView(R.id.position_res_req_view_divider)
    LinearLayout divider;
    @BindView(R.id.position_res_req_icon)
    ImageView icon;
    @BindView(R.id.position_res_req_view_text_field)
    TextView text;

    public PositionResReqView(ResReq resReq, Context context) {
        super(context);
        this.resReq = resReq;
        inflateLayout(context);
    }

    /** Inflate this layout into this view */
    private void inflateLayout(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.position_res_req_view, this);
    }

    private void bindViews(){
        ButterKnife.bind(this);
        bindText();
    }

    private void bindText(){
        // The type supplies a format string, and a generic format from resources is used when it
        // returns null. resReq and its type must be non-null here, or this line throws. The format
        // receives the description as its first argument and the value as its second, so "%1$s:
        // %2$s" with "Age" and "18" gives "Age: 18".
        String format = resReq.getType().getDisplayStringFormat(getContext());

        if(format == null){
            format = getContext().getString(R.string.position_res_req_unknown_type_string_format);
        }

        text.setText(
                String.format(format,
                        resReq.getDescription(),
                        resReq.getValue()));

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindViews();
    }
}
