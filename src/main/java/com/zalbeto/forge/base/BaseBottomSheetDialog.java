/*
 * Abstract bottom sheet base; concrete subclasses must implement getLabel for screen tracking.
 */
package com.zalbeto.forge.base;

import com.zalbeto.forge.util.AnalyticsTracker;

public abstract class BaseBottomSheetDialog
        extends com.google.android.material.bottomsheet.BottomSheetDialogFragment
        implements AnalyticsTracker.LabelProvider {
}
