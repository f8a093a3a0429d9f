/*
 * Turns a JSON response envelope into one of three outcomes for a trade request. parseResponse
 * reads the code and message. It first sends four special codes to an app-wide intent through
 * TradeHelperImpl and stops there. Otherwise it either passes the result object to the subclass's
 * onSuccess or reports the failure to the wrapped BaseListCallback through notifyFailure.
 * Subclasses supply onSuccess and may change what counts as success by overriding isSuccess.
 */
package com.obtato.zytg.dz.app.main.trade.request;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.obtato.zytg.dz.app.main.trade.model.ApiResult;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.callback.BaseListCallback;

public abstract class BaseTradeCallback<T> {

    public String message = "";
    public int code = 0;
    public int timeoutCode = -1;
    public int successCode = 0;
    public int minCode = -2018;
    public int maxCode = 2018;
    String emptyDataMessage = "empty data";
    String parseErrorMessage = "error parse";
    String successMessage = "Success";
    /**
     * Receives failures only; when it is null, failures are reported nowhere.
     */
    protected BaseListCallback<T> callback;

    public BaseTradeCallback(BaseListCallback<T> callback) {
        this.callback = callback;
    }

    public final void parseResponse(JsonObject jo) {
        // A missing or JSON-null code becomes -2018, which differs from successCode 0, so such a
        // response ends in notifyFailure; a missing message becomes "no message".
        this.setCode(jo.get("code") != null && !jo.get("code").isJsonNull() ? jo.get("code").getAsInt() : -2018);
        this.setMessage(jo.get("message") != null && !jo.get("message").isJsonNull() ? jo.get("message").getAsString() : "no message");

        // Each special code below opens an intent whose action name is also the extra key carrying
        // an ApiResult of code and message. It then returns, so neither onSuccess nor
        // notifyFailure runs and the list callback hears nothing.
        if (this.code == 610547) {
            Intent intent = new Intent("modify.password");
            intent.putExtra("modify.password", ApiResult.newResult(this.code, this.message));
            TradeHelperImpl.getInstance().openIntent(TradeHelperImpl.getInstance().getContext(), intent);
            return;
        }

        if (this.code == -1) {
            Intent intent = new Intent("session.timeout");
            intent.putExtra("session.timeout", ApiResult.newResult(this.code, this.message));
            TradeHelperImpl.getInstance().openIntent(TradeHelperImpl.getInstance().getContext(), intent);
            return;
        }

        if (this.code == 152011) {
            Intent intent = new Intent("lock.password");
            intent.putExtra("lock.password", ApiResult.newResult(this.code, this.message));
            TradeHelperImpl.getInstance().openIntent(TradeHelperImpl.getInstance().getContext(), intent);
            return;
        }

        if (this.code == 610355) {
            Intent intent = new Intent("trade_account_step_line");
            intent.putExtra("trade_account_step_line", ApiResult.newResult(this.code, this.message));
            TradeHelperImpl.getInstance().openIntent(TradeHelperImpl.getInstance().getContext(), intent);
            return;
        }

        // A JsonObject result is passed on as is. A JsonArray result goes through
        // jo.getAsJsonObject(). Any other result, including a missing one, passes the whole envelope.
        if(isSuccess(this.code)) {
            // Success is decided by isSuccess on the parsed code; with the default rule only code
            // 0 reaches onSuccess.
            JsonElement result = jo.get("result");
            if (result instanceof JsonObject) {
                onSuccess((JsonObject) result);
            } else if (result instanceof JsonArray) {
                onSuccess(jo.getAsJsonObject());
            } else {
                onSuccess(jo);
            }
        } else {
            notifyFailure(this.code, this.message);
        }
    }

    protected boolean isSuccess(int code){
        return code == successCode;
    }

    protected abstract void onSuccess(JsonObject jo);

    /**
     * The callback always gets an empty list from createList(0) together with the code and
     * message, so the code is what tells the listener why the list is empty.
     */
    public void notifyFailure(int code, String message) {
        if (this.callback != null) {
            this.callback.callback(this.callback.createList(0), code, message);
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
