/*
 * Describes a requirement attached to a position, of kind AGE or LIFT, read from JSON through
 * Gson. Type names the kind of requirement, Operator together with value states the comparison,
 * and Type supplies an Android string-resource format for showing it.
 */
package com.zalbeto.forge.data.resreq;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.R;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.position.Position;

public class ResReq extends BaseModel {

    private static final String DESCRIPTION = "description";

    private static final String IS_EMPIRICAL = "is_empirical";

    private static final String TYPE = "type";

    private static final String VALUE = "value";

    private static final String OPERATOR = "operator";

    private static final String POSITION = "position";

    @SerializedName(value = DESCRIPTION)
    private String description;

    /**
     * Primitive boolean, so it reads as false when the JSON omits the key.
     */
    @SerializedName(value = IS_EMPIRICAL)
    private boolean isEmpirical;

    @SerializedName(value = TYPE)
    private Type type;

    @SerializedName(value = VALUE)
    private String value;

    @SerializedName(value = OPERATOR)
    private Operator operator;

    @SerializedName(value = POSITION)
    private Position position;

    public Position getPosition() {
        return position;
    }

    @SuppressWarnings("unused")
    public String getDescription() {
        return description;
    }

    @SuppressWarnings("unused")
    public boolean isEmpirical() {
        return isEmpirical;
    }

    @SuppressWarnings("unused")
    public Type getType() {
        return type;
    }

    @SuppressWarnings("unused")
    public String getValue() {
        return value;
    }

    @SuppressWarnings("unused")
    public Operator getOperator() {
        return operator;
    }

    @SuppressWarnings("unused")
    public enum Type {

        @SerializedName(value = "AGE")
        AGE("AGE"),
        @SerializedName(value = "LIFT")
        LIFT("LIFT");

        /**
         * Each constant keeps its wire string in a transient field so Gson ignores it; toString
         * returns that string.
         */
        @SuppressWarnings("unused")
        private transient String value;

        @SuppressWarnings("unused")
        Type() {
        }

        @SuppressWarnings("unused")
        Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * Looks up the localized format string for this requirement kind from the given Context's
         * resources; no current constant reaches the null default branch.
         */
        public String getDisplayStringFormat(Context context) {
            switch (this) {
                case AGE:
                    return context.getString(R.string.position_res_req_age_type_string_format);
                case LIFT:
                    return context.getString(R.string.position_res_req_lift_type_string_format);
                default:
                    return null;
            }
        }
    }

    @SuppressWarnings("unused")
    public enum Operator {
        @SerializedName(value = "eq")
        EQ("eq"),
        @SerializedName(value = "neq")
        NEQ("neq"),
        @SerializedName(value = "lt")
        LT("lt"),
        @SerializedName(value = "gt")
        GT("gt"),
        @SerializedName(value = "lteq")
        LTEQ("lteq"),
        @SerializedName(value = "gteq")
        GTEQ("gteq");

        private transient String value;

        Operator() {
        }

        Operator(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * Tests a against b with this operator, in that order. For GTEQ, evaluate(18, 21) checks
         * 18 >= 21 and returns false, while LT returns true for the same pair.
         */
        public boolean evaluate(int a, int b) {
            boolean result;
            switch (this) {
                case EQ:
                    result = a == b;
                    break;
                case NEQ:
                    result = a != b;
                    break;
                case LT:
                    result = a < b;
                    break;
                case LTEQ:
                    result = a <= b;
                    break;
                case GT:
                    result = a > b;
                    break;
                case GTEQ:
                    result = a >= b;
                    break;
                default:
                    result = false;
                    break;
            }
            return result;
        }
    }
}
