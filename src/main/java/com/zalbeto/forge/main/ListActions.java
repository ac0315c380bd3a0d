package com.zalbeto.forge.main;

/**
 * List operations the host provides. isShiftBottomSheetVisible reports whether the shift bottom
 * sheet is shown.
 */
public interface ListActions {
    void toggleShiftBottomSheet();

    boolean isShiftBottomSheetVisible();
}
