/*
 * Write-side counterpart of Wage: a JSON body whose fields use Wage's key constants, so what is
 * sent matches what Wage reads back. Unlike Wage, the pay fields are plain doubles that default to
 * 0 rather than INVALID_VALUE. The dates are taken and returned as Date, with no Calendar
 * conversion. Both constructors are package-private, so bodies are built only from within the wage
 * package.
 */
package com.zalbeto.forge.data.wage;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelRequestBody;

import java.util.Date;

public class WageRequestBody extends BaseModelRequestBody {

    /**
     * Keyed by Wage.BASE_PAY, so renaming a key in Wage renames it here as well.
     */
    @SerializedName(Wage.BASE_PAY) private double basePay;

    @SerializedName(Wage.IS_DYNAMIC) private boolean isDynamic;

    @SerializedName(Wage.CURRENT_BONUS_PAY) private double currentBonusPay;

    @SerializedName(Wage.MINIMUM_BONUS_PAY) private double minimumBonusPay;

    @SerializedName(Wage.MAXIMUM_BONUS_PAY) private double maximumBonusPay;

    @SerializedName(Wage.CURRENCY_CODE) private Wage.CurrencyCode currencyCode;

    @SerializedName(Wage.ACTIVATION_DATE) private Date activationDate;

    @SerializedName(Wage.DEACTIVATION_DATE) private Date deactivationDate;

    /**
     * Leaves every pay field at 0, isDynamic false and every reference null.
     */
    WageRequestBody() {
        super();
    }

    /**
     * Sets only the base pay; the bonus amounts stay 0 and isDynamic stays false.
     */
    WageRequestBody(double basePay) {
        super();
        this.basePay = basePay;
    }

    public double getBasePay() {
        return basePay;
    }

    public void setBasePay(double basePay) {
        this.basePay = basePay;
    }

    public boolean isDynamic() {
        return isDynamic;
    }

    public void setDynamic(boolean dynamic) {
        isDynamic = dynamic;
    }

    public double getCurrentBonusPay() {
        return currentBonusPay;
    }

    public void setCurrentBonusPay(double currentBonusPay) {
        this.currentBonusPay = currentBonusPay;
    }

    public double getMinimumBonusPay() {
        return minimumBonusPay;
    }

    public void setMinimumBonusPay(double minimumBonusPay) {
        this.minimumBonusPay = minimumBonusPay;
    }

    public double getMaximumBonusPay() {
        return maximumBonusPay;
    }

    public void setMaximumBonusPay(double maximumBonusPay) {
        this.maximumBonusPay = maximumBonusPay;
    }

    public Wage.CurrencyCode getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(Wage.CurrencyCode currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Date getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(Date activationDate) {
        this.activationDate = activationDate;
    }

    public Date getDeactivationDate() {
        return deactivationDate;
    }

    public void setDeactivationDate(Date deactivationDate) {
        this.deactivationDate = deactivationDate;
    }
}
