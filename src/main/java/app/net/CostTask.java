/*
 * Reports a gold cost for a task to the app server. run() copies the token, gold, task id and task
 * type into a CostRequestData, posts it to ApiUrls.costUrl on AdReporter's client, and returns at
 * once. The parsed ResponseData is passed to the callback together with its user_status, and
 * errors go to onFail unchanged.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.CostRequestData;
import com.velmerio.sdk.ResponseData;

import app.http.AdReporter;
import okhttp3.Request;

public final class CostTask implements Runnable {

    public final String token;
    public final int gold;
    public final int taskId;
    public final int taskType;

    public final ResultCallback callback;

    /**
     * Values are stored without checks; gold, taskId and taskType are sent as gold, task_id and
     * task_type exactly as given.
     */
    public CostTask(String token, int gold, int taskId, int taskType, ResultCallback callback) {
        this.token = token;
        this.gold = gold;
        this.taskId = taskId;
        this.taskType = taskType;
        this.callback = callback;
    }

    @Override
    public void run() {
        final CostRequestData data = new CostRequestData();
        data.token = token;
        data.gold = gold;
        data.task_id = taskId;
        data.task_type = taskType;
        Request request = AdReporter.buildPostRequest(ApiUrls.costUrl, data);
        AdReporter.getClient().newCall(request).enqueue(new CodedCallback<ResponseData>(null) {
            @Override
            public ResponseData parseResponse(String body) {
                return JSON.parseObject(body, ResponseData.class);
            }

            @Override
            public void onSuccess(ResponseData resp) {
                callback.onSuccess(resp, resp.user_status);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
