/*
 * Receives broadcasts from a push service and routes each one by its action string. A delivered
 * message has its payload forwarded as the "json" extra to PushService, tagged with a "from"
 * extra, and is then acknowledged through PushAckSender with its app id and message id. A bind
 * broadcast pairs the returned client id with a local id through AddUidRequest. Click and
 * connection-state broadcasts are only logged, and a broadcast with a null or empty action is
 * dropped.
 */
package com.evrovan.gamecenter.push.udp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrovan.gamecenter.request.AddUidRequest;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.service.PushService;
import com.evrovan.udp.push.PushAckSender;

public class SGPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // This guard keeps the equals calls below from throwing on a broadcast that has no action.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals("com.evrovan.pushservice.action.message.RECEIVE")) {
            String payload = intent.getStringExtra("payload");
            String appid = intent.getStringExtra("app_id");
            String messageId = intent.getStringExtra("message_id");
            Logger.logVerbose("SGPushMessageReceiver", "receive message receive" + "\n\tapp_id:" + appid
                    + "\n\tmessage_id:" + messageId + "\n\tpayload:" + payload);

            // The explicit component is PushService. A missing "payload" extra arrives there as a
            // null "json" extra rather than stopping the dispatch.
            Intent it = new Intent();
            it.setClass(context, PushService.class);
            it.putExtra("from", "from_sogou_push");
            it.putExtra("json", payload);
            context.startService(it);

            // The ack goes out only after the service start has been requested, and it uses the
            // application context rather than the receiver's.
            PushAckSender.sendAck(context.getApplicationContext(), appid, messageId);
        } else if (action.equals("com.evrovan.pushservice.action.bind.RECEIVE")) {
            String clientid = intent.getStringExtra("clientid");
            Logger.logVerbose("SGPushMessageReceiver", "receive bind receive" + "\n\tclientid:" + clientid);
            // Pairs the clientid from the push service with the local id from GameUtils.getChannelId.
            AddUidRequest pb = new AddUidRequest(context, clientid, GameUtils.getChannelId(context));
            // The request is executed right away from inside onReceive.
            pb.execute();
        } else if (action.equals("com.evrovan.pushservice.action.message.CLICK")) {
            String payload = intent.getStringExtra("payload");
            String url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            String text = intent.getStringExtra("text");
            // A click only produces a log entry; the url, title and text are read for logging and
            // nothing else.
            Logger.logVerbose("SGPushMessageReceiver", "receive message click" + "\n\tpayload:" + payload + "\n\turl:" + url
                    + "\n\ttitle:" + title + "\n\ttext:" + text);
        } else if (action.equals("com.evrovan.pushservice.action.pushstate.conn")) {
            Logger.logVerbose("SGPushMessageReceiver", "receive state connect");
        } else if (action.equals("com.evrovan.pushservice.action.pushstate.unconn")) {
            Logger.logVerbose("SGPushMessageReceiver", "receive state unconnect");
        }
    }

}
