// Stand-in for the HMS SDK class com.huawei.hms.support.hwid.result.HuaweiIdAuthResult. Its JSON is the
// stand-in's own: {"status":{"statusCode":0},"huaweiId":{"displayName":"…","openId":"…"}}.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiIdAuthResult {
    private Status status;
    private AuthHuaweiId huaweiId;

    public HuaweiIdAuthResult fromJson(String json) throws JSONException {
        JSONObject result = new JSONObject(json);
        status = new Status(result.getJSONObject("status").getInt("statusCode"), null);
        JSONObject id = result.optJSONObject("huaweiId");
        huaweiId = id == null ? null : new AuthHuaweiId(id.optString("displayName"), id.optString("openId"));
        return this;
    }

    public String toJson() throws JSONException {
        JSONObject result = new JSONObject().put("status", new JSONObject().put("statusCode", status.getStatusCode()));
        if (huaweiId != null) {
            result.put("huaweiId", new JSONObject().put("displayName", huaweiId.getDisplayName())
                    .put("openId", huaweiId.getOpenId()));
        }
        return result.toString();
    }

    public Status getStatus() {
        return status;
    }

    public AuthHuaweiId getHuaweiId() {
        return huaweiId;
    }
}
