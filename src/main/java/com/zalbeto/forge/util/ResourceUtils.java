package com.zalbeto.forge.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.zalbeto.forge.R;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * A Utility class that performs common operations on android resources
 */
public class ResourceUtils {

    public static final String TAG = ResourceUtils.class.getName();

    public ResourceUtils() {
    }

    public String stateDisplayValueFromIndex(Context context, int index) {
        // Throws IndexOutOfBoundsException when index is outside us_states_array.
        return getStateDisplayValues(context).get(index);
    }

    /**
     * Returns an empty string for a null or unknown code. stateCodeFromDisplayValue returns null
     * in the same case.
     */
    public String stateDisplayValueFromCode(Context context, String code) {
        String state = "";
        if (code == null) {
            return state;
        }
        // us_state_codes_array and us_states_array must stay parallel: the same position in each
        // must describe the same state, or both lookups return the wrong entry. If a value
        // repeats, indexOf takes the first match.
        List<String> stateCodes = getStateCodes(context);
        List<String> stateDisplayValues = getStateDisplayValues(context);
        int index = stateCodes.indexOf(code);
        if (index != -1) {
            state = stateDisplayValues.get(index);
        }
        return state;
    }

    public String stateCodeFromDisplayValue(Context context, String displayValue) {
        String state = null;
        if (displayValue == null) {
            return state;
        }
        List<String> stateCodes = getStateCodes(context);
        List<String> stateDisplayValues = getStateDisplayValues(context);
        int index = stateDisplayValues.indexOf(displayValue);
        if (index != -1) {
            state = stateCodes.get(index);
        }
        return state;
    }

    private List<String> getStateCodes(Context context) {
        String[] stateCodesArray = context.getResources().getStringArray(R.array.us_state_codes_array);
        return Arrays.asList(stateCodesArray);
    }

    private List<String> getStateDisplayValues(Context context) {
        String[] stateNamesArray = context.getResources().getStringArray(R.array.us_states_array);
        return Arrays.asList(stateNamesArray);
    }

    public String getLanguageCodeFromIndex(Context context, int index) {
        // Throws IndexOutOfBoundsException when index is outside language_codes.
        return getLanguageCodes(context).get(index);
    }

    public String getLanguageDisplayValueFromCode(Context context, String languageCode) {
        List<String> languageCodes = getLanguageCodes(context);
        int index = languageCodes.indexOf(languageCode);
        // An unknown code, including null, is returned unchanged as the display value.
        // language_codes and languages must be parallel arrays of equal order.
        return !languageCodes.contains(languageCode) ?
                languageCode : getLanguageDisplayValues(context).get(index);
    }

    public boolean[] getLanguageCheckedItems(Context context, Set<String> languageCodesSelected) {
        List<String> languageCodes = getLanguageCodes(context);
        // The result has one slot per entry in language_codes, in that order. A null set throws
        // NullPointerException.
        boolean[] checkedItems = new boolean[languageCodes.size()];
        for (int i = 0; i < languageCodes.size(); i++) {
            checkedItems[i] = languageCodesSelected.contains(languageCodes.get(i));
        }
        return checkedItems;
    }

    private List<String> getLanguageCodes(Context context) {
        String[] languageNamesArray = context.getResources().getStringArray(R.array.language_codes);
        return Arrays.asList(languageNamesArray);
    }

    private List<String> getLanguageDisplayValues(Context context) {
        String[] languageNamesArray = context.getResources().getStringArray(R.array.languages);
        return Arrays.asList(languageNamesArray);
    }

    /**
     * Resolves the resource id for the given attr id (ex: R.attr.forge_primaryColorDark) using
     * the given context's theme.
     *
     * @param colorAttrId The color attr id to resolve
     * @return An int containing the resolved resource id
     */
    public int getColorResourceInt(Context context, int colorAttrId) {
        TypedValue typedValue = new TypedValue();
        // The return value of resolveAttribute is ignored. If the theme lacks the attribute, or
        // the attribute holds a literal value rather than a resource reference, resourceId stays
        // 0.
        context.getTheme().resolveAttribute(colorAttrId, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Method to convert density independent pixels to physical pixels with respect to devices
     *
     * @param dp Density independent pixels for which you need physical pixels
     * @return float
     */
    static public float convertDpToPx(float dp) {
        // Uses the system display metrics rather than a Context's. DENSITY_DEFAULT is 160, so at
        // densityDpi 480 the factor is 3 and 16 dp becomes 48 px. The float cast keeps factors
        // like 240 / 160 = 1.5 from truncating to 1.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    /**
     * Method to convert physical pixels to density independent pixels with respect to devices
     *
     * @param px Physical pixels for which you need density independent pixels
     * @return float
     */
    static public float convertPxToDp(float px) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // This is the inverse of convertDpToPx: at 480 dpi, 48 px becomes 16 dp.
        float dp = px / (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return dp;
    }
}
