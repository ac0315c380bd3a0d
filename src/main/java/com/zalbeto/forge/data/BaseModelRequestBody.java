/*
 * Base for request bodies, the counterpart of BaseModel. toModel converts a body back into a model
 * through a Gson JSON round trip. isNewResource reports whether id still holds UNSET_ID, as it
 * does for a model whose id was never set.
 */
package com.zalbeto.forge.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.util.DateUtils;

public abstract class BaseModelRequestBody {
    @SerializedName("id") protected long id = UNSET_ID;
    @SerializedName("compositeId") private String compositeId;
    /**
     * Written to the JSON under the serializeForId key; false unless setSerializeForId changes it.
     */
    @SerializedName(SERIALIZE_FOR_ID) private boolean serializeForId;
    /**
     * Transient, so it is neither written to the JSON nor carried into toModel's result. It is set
     * only by BaseModel.toRequestBody.
     */
    private transient BaseModel originatorModel;

    protected transient Gson gson;
    protected transient DateUtils dateUtils;

    public static final long UNSET_ID = -1;
    public static final String SERIALIZE_FOR_ID = "serializeForId";

    protected BaseModelRequestBody() {
        ForgeApplication.getAppComponent().inject(this);
    }

    public <T extends BaseModel> T toModel(Class<T> modelClass) {
        String json = this.gson.toJson(this);
        return this.gson.fromJson(json, modelClass);
    }

    public long getId() {
        return this.id;
    }

    public boolean isNewResource() {
        return this.id == UNSET_ID;
    }

    public void setSerializeForId(boolean serializeForId) {
        this.serializeForId = serializeForId;
    }

    protected boolean getSerializeForId() {
        return this.serializeForId;
    }

    protected void setOriginatorModel(BaseModel originatorModel) {
        this.originatorModel = originatorModel;
    }

    public BaseModel getOriginatorModel() {
        return this.originatorModel;
    }

    public void setCompositeId(String compositeId) {
        this.compositeId = compositeId;
    }
}
