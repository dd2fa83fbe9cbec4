/*
 * Runnable posted by logEvent to the log overlay. It adds one "type={...}content =..." line to the
 * shared entry list, dropping the oldest first when 20 are held, then redraws the text view from
 * every stored entry.
 */
package com.evrovan.gamecenter.app;

import java.util.Map;

class LogUpdateTask implements Runnable {
    final GameCenterInitializer owner;

    final String type;

    final Map content;

    LogUpdateTask(GameCenterInitializer owner, String type, Map content) {
        this.owner = owner;
        this.type = type;
        this.content = content;
    }

    @Override
    public void run() {
        StringBuilder builder = new StringBuilder();
        // Trimming at exactly 20 before adding keeps the size at 20; for example, a full list
        // loses index 0 and the new entry brings it back to 20.
        if (GameCenterInitializer.logEntries.size() == 20) {
            GameCenterInitializer.logEntries.remove(0);
        }

        GameCenterInitializer.logEntries
                .add("type={" + this.type + "}content =" + this.content + "\r\n");
        int i = 0;

        // Entries containing "push" are kept in the list but not shown
        for (int size = GameCenterInitializer.logEntries.size(); i < size; ++i) {
            if (!GameCenterInitializer.logEntries.get(i).contains("push")) {
                builder.append(GameCenterInitializer.logEntries.get(i));
            }
        }

        GameCenterInitializer.logContent.setText(builder.toString());
    }
}
