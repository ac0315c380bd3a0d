/*
 * Base for Gson-mapped data models. Identity is compositeId, used by both equals and hashCode.
 * Content equality compares the JSON of two models. Gson and DateUtils are injected in the
 * constructor and again after Java deserialization. toRequestBody converts a model by a JSON round
 * trip, and static comparators order models by id, creation time or update time.
 */
package com.zalbeto.forge.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.util.DateUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public abstract class BaseModel implements DiffUtilCompatibleModel, Serializable {
    /**
     * Stays -1 until a value is read in. Through toRequestBody it becomes the body's id, where -1
     * equals UNSET_ID, so isNewResource reports true.
     */
    @SerializedName(ID)
    protected long id = -1;
    @SerializedName(COMPOSITE_ID)
    private String compositeId = "";

    private static final String CREATED_AT = "createdAt";
    @SerializedName(CREATED_AT)
    private Date createdAt;

    private static final String UPDATED_AT = "updateAt";
    @SerializedName(UPDATED_AT)
    private Date updatedAt;

    /**
     * Transient, so both Gson and Java serialization skip them; injection restores them.
     */
    protected transient Gson gson;
    protected transient DateUtils dateUtils;

    public static final String ID = "id";
    public static final String COMPOSITE_ID = "compositeId";

    protected BaseModel() {
        ForgeApplication.getAppComponent().inject(this);
    }

    /**
     * Java deserialization doesn't run this class's constructor. Without this, gson and dateUtils
     * would stay null, and getCreatedAt or toRequestBody would fail.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        ForgeApplication.getAppComponent().inject(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseModelRequestBody> T toRequestBody(Class<T> requestBodyClass) {
        String json = this.gson.toJson(this);
        T requestBody = this.gson.fromJson(json, requestBodyClass);
        requestBody.setOriginatorModel(this);
        return requestBody;
    }

    public long getId() {
        return this.id;
    }

    public Calendar getCreatedAt() {
        return dateUtils.toCalendar(createdAt);
    }

    private Calendar getUpdatedAt() {
        return dateUtils.toCalendar(updatedAt);
    }

    public void setCompositeId(String compositeId) {
        this.compositeId = compositeId;
    }

    public String getCompositeId() {
        return this.compositeId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BaseModel)) {return false;}

        BaseModel model = (BaseModel) obj;
        return this.compositeId.equals(model.getCompositeId());
    }

    @Override
    public boolean areContentsTheSame(DiffUtilCompatibleModel obj) {
        // True only when both models share a compositeId and serialize to identical JSON, so any
        // change to a serialized field counts as different content.
        return this.equals(obj) && this.gson.toJson(this).equals(this.gson.toJson(obj));
    }

    @Override
    public int hashCode() {
        return getCompositeId().hashCode();
    }

    public static Comparator<BaseModel> idComparator = (a, b) -> Long.compare(a.getId(), b.getId());
    /**
     * When either getCreatedAt is null, falls back to compositeId order, so undated models still
     * get a defined order.
     */
    public static Comparator<BaseModel> createdAtComparator = (a, b) -> {
        if (a.getCreatedAt() == null || b.getCreatedAt() == null) {
            return a.getCompositeId().compareTo(b.getCompositeId());
        } else {
            return a.getCreatedAt().compareTo(b.getCreatedAt());
        }
    };
    public static Comparator<BaseModel> updatedAtComparator = (a, b) -> {
        if (a.getUpdatedAt() == null || b.getUpdatedAt() == null) {
            return a.getCompositeId().compareTo(b.getCompositeId());
        } else {
            return a.getUpdatedAt().compareTo(b.getUpdatedAt());
        }
    };
}
