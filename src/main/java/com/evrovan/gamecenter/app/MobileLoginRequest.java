/*
 * Mobile login request whose callbacks report the outcome to the user manager's listeners and to
 * login stats. notifyError forwards its code and message as state 3. A response with status 0 goes
 * to saveUserFromJson, which validates and stores the user and notifies listeners itself. Any
 * other status is reported as state 4 or state 3 depending on the code, followed by a failure stat
 * that carries the status.
 */
package com.evrovan.gamecenter.app;

import android.content.Context;

import com.evrovan.gamecenter.request.LoginConnector;
import com.evrovan.gamecenter.stats.StatsReporter;

import org.json.JSONException;
import org.json.JSONObject;

class MobileLoginRequest extends LoginConnector {
    final UserManager manager;
    final String username;
    final String password;

    MobileLoginRequest(UserManager manager, Context context, int method, String params,
               String username, String password) {
        super(context, method, params);
        this.manager = manager;
        this.username = username;
        this.password = password;
        

    }

    @Override
    public void notifyError(int errorCode, String errorMsg) {
        super.notifyError(errorCode, errorMsg);
        manager.notifyListeners(3, null, errorCode, errorMsg);
    }

    @Override
    public void onSuccess(JSONObject value) {
        super.onSuccess(value);
        int status;
        try {
            // getInt and getString throw when status or msg is missing; such a response only
            // prints the exception, and no listener is notified.
            status = value.getInt("status");

            String msg = value.getString("msg");
            if (status == 0) {
                // The stats user id is read from the manager after saving. When saving fails and
                // no user was ever set, it falls back to an empty string.
                if (manager.saveUserFromJson(value, username, password))
                    StatsReporter.reportLogin("sogou", manager.getUserInfo().getUserId(), "success");
                else
                    StatsReporter.reportLogin("sogou",
                            manager.getUserInfo() == null ? "" : manager.getUserInfo().getUserId(),
                            "fail");
            } else {

                // 出错状态码解析
                switch (status) {
                    // These five status codes are reported as state 4 with the server message;
                    // every other non-zero status becomes state 3.
                    case 20206:
                    case 20230:
                    case 20231:
                    case 20232:
                    case 20233:
                        manager.notifyListeners(4, null, status,
                                msg);

                        break;
                    default:
                        manager.notifyListeners(3, null, status, msg);
                        break;

                }
                StatsReporter.reportLogin("sogou", "-1", "fail:" + status);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

}
