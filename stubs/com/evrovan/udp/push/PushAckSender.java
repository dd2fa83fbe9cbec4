// Stand-in for the push client's acknowledgement sender; no network.
package com.evrovan.udp.push;

import android.content.Context;

public class PushAckSender {
    /** Acknowledges a received message; there is no server to tell. */
    public static void sendAck(Context context, String appId, String messageId) {
    }
}
