/*
 * Read-side model of a pay rate, populated from JSON, exposing pay amounts, a currency code and an
 * active date range. Pay amounts default to INVALID_VALUE so a key missing from the JSON can be
 * told apart from a real zero. Dates are kept as Date and converted to Calendar through the
 * inherited dateUtils. The static formatters turn any amount into a currency string.
 */
package com.zalbeto.forge.data.wage;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModel;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

public class Wage extends BaseModel {

    /**
     * Package-private so WageRequestBody reuses exactly the same JSON keys.
     */
    static final String BASE_PAY = "base_pay";

    static final String IS_DYNAMIC = "is_dynamic";

    static final String CURRENT_BONUS_PAY = "current_bonus_pay";

    static final String MINIMUM_BONUS_PAY = "minimum_bonus_pay";

    static final String MAXIMUM_BONUS_PAY = "maximum_bonus_pay";

    static final String CURRENCY_CODE = "currency_code";

    static final String ACTIVATION_DATE = "activation_date";

    static final String DEACTIVATION_DATE = "deactivation_date";

    /**
     * Sentinel for the pay fields; because the class has a no-arg constructor, Gson keeps these
     * initialisers when a key is absent from the input.
     */
    public static final double INVALID_VALUE = -1;

    public enum CurrencyCode {
        @SerializedName("USD") USD("USD");
        private transient String value;

        CurrencyCode() {}

        CurrencyCode(String value) {
            this.value = value;
        }

        @Override public String toString() {
            return value;
        }
    }

    @SerializedName(BASE_PAY) private double basePay = INVALID_VALUE;

    @SerializedName(IS_DYNAMIC) private boolean isDynamic;

    @SerializedName(CURRENT_BONUS_PAY) private double currentBonusPay = INVALID_VALUE;

    @SerializedName(MINIMUM_BONUS_PAY) private double minimumBonusPay = INVALID_VALUE;

    @SerializedName(MAXIMUM_BONUS_PAY) private double maximumBonusPay = INVALID_VALUE;

    @SerializedName(CURRENCY_CODE) private CurrencyCode currencyCode;

    @SerializedName(ACTIVATION_DATE) private Date activationDate;

    @SerializedName(DEACTIVATION_DATE) private Date deactivationDate;

    Wage() {
        super();
    }

    public double getBasePay() {
        return basePay;
    }

    public boolean isDynamic() {
        return isDynamic;
    }

    public double getCurrentBonusPay() {
        return currentBonusPay;
    }

    public double getMinimumBonusPay() {
        return minimumBonusPay;
    }

    public double getMaximumBonusPay() {
        return maximumBonusPay;
    }

    public CurrencyCode getCurrencyCode() {
        return currencyCode;
    }

    public Calendar getActivationDate() {
        return dateUtils.toCalendar(activationDate);
    }

    public Calendar getDeactivationDate() {
        return dateUtils.toCalendar(deactivationDate);
    }

    public String formatBasePay() {
        return formatWage(basePay);
    }

    public String formatBasePayPerHour() {
        return formatWagePerHour(basePay);
    }

    public static String formatWage(double wage) {
        // Uses the JVM default locale's currency, not this wage's currencyCode; in a US locale
        // 12.5 becomes "$12.50".
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        return formatter.format(wage);
    }

    public static String formatWagePerHour(double wage) {
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        // Appends "/hr" to the currency string, so 12.5 gives "$12.50/hr" in a US locale;
        // INVALID_VALUE gets no special handling and is formatted like any other amount.
        return String.format("%s/hr", formatter.format(wage));
    }
}
