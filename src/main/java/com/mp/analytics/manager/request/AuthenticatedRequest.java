/*
 * Request base that carries caller-supplied HTTP headers. getHeaderParam returns whatever map
 * setHeaderParam last stored, or null before any call. getApiPath is empty, so the target comes
 * from the domain name callers set, as EventSender does.
 */
package com.mp.analytics.manager.request;

import com.mp.json.JsonMapping;
import com.mp.network.IApiListener;
import com.mp.network.RequestResponseBase;
import com.mp.utils.MPException;

import java.util.HashMap;
import java.util.List;

/**
 * The type Authenticated request.
 *
 */
public class AuthenticatedRequest extends RequestResponseBase {

    private HashMap<String,String> headerParams;

    /**
     * 建構子
     * @param apiListener IApiListener
     */
    public AuthenticatedRequest(IApiListener apiListener) {
        super(apiListener);
    }

    /**
     * 回傳ApiPath
     * @return ApiPath
     */
    @Override
    public String getApiPath() {
        return "";
    }

    /**
     * 回傳HeaderParams
     * @return
     * @throws MPException
     */
    @Override
    protected HashMap<String, String> getHeaderParam() throws MPException {
        // Returns the stored map itself, so later changes the caller makes to that map show up
        // here.
        return headerParams;
    }

    /**
     * 回傳JsonMapping List
     * @return List<JsonMapping>
     */
    @Override
    public List<JsonMapping> getJsonMapping() {
        List<JsonMapping> mappings = super.getJsonMapping();
        return mappings;
    }

    /**
     * 將Header參數設定
     * @param parameters Header參數
     */
    public void setHeaderParam(HashMap<String, String> parameters) {
        this.headerParams = parameters;
    }
}
