/*
 * Uploads a zipped report file to the SDK log endpoint and cleans up after the server accepts it.
 * sendToServer, overriding the SendLogService hook, posts reportsZip as the multipart field "file"
 * through a shared MGHttpClient. When the response reports success, the handler deletes the source
 * files listed in filesPath and, for archives whose name contains "log", stores the upload time in
 * shared preferences. Both the success and the failure callbacks end with stopSelf, so the service
 * stops once the request completes.
 */
package cn.valrerex.sdk.common.service;

import cn.valrerex.sdk.common.constants.ResultCode;
import cn.valrerex.sdk.common.log.Logg;
import cn.valrerex.sdk.common.log.SendLogService;
import cn.valrerex.sdk.common.net.MGHttpClient;
import cn.valrerex.sdk.common.net.MGHttpResponseHandler;
import cn.valrerex.sdk.common.net.Resource;
import cn.valrerex.sdk.common.util.SharedPreferUtil;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

public class SendService extends SendLogService {

    /**
     * Static, so one client instance is shared by every instance of this service.
     */
    private static MGHttpClient client = new MGHttpClient();

    @Override
    public void sendToServer(final String[] filesPath, final File reportsZip) {

        try {
            RequestParams params = new RequestParams();
            try {
                // If the zip cannot be opened, put throws, the trace is printed, and the request
                // is still posted, only without the file part.
                params.put("file", reportsZip);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                client.startAsyncPostRequest(getApplicationContext(), Resource.getSdkLog(), params,
                        new MGHttpResponseHandler() {

                            @Override
                            public void onFailure(String resultCode, String resultDesc) {
                                // On failure no file is deleted and no upload time is written; the
                                // service only logs the code and stops.
                                Logg.d(String.format("resultCode=%s, resultDesc=%s", resultCode,
                                    resultDesc));
                                stopSelf();
                            }

                            @Override
                            public void onSuccess(JSONObject data) {
                                // Only a resultCode equal to the name of ResultCode.SUCCESS
                                // counts. Any other code, or a missing one (getString then returns
                                // null), leaves every file in place.
                                String resultCode = data.getString("resultCode");
                                if (ResultCode.SUCCESS.name().equals(resultCode)) {
                                    for (String fp : filesPath) {
                                        File file = new File(fp);
                                        if (file.exists() && file.isFile()) {
                                            file.delete();
                                        }
                                        Logg.d(reportsZip.getName());
                                        // This check runs inside the loop, so the time is
                                        // rewritten once for each listed file, each time with the
                                        // current millisecond. With an empty filesPath it is never
                                        // written.
                                        if (reportsZip.getName().contains("log")) {
                                            SharedPreferUtil.write(getApplicationContext(),
                                                "logUploadTime", String.valueOf(System
                                                    .currentTimeMillis()));
                                        }
                                    }
                                }
                                stopSelf();
                            }
                        });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        }
    }


}
