/*
 * Breadth-first search of a directory tree for the first file the listener accepts. Directories
 * are queued in the order they are found, and the files in each are tested as they are listed. The
 * first accepted file goes to handleMatch and the scan stops at once, so at most one match is
 * reported per scan. The queue is an instance field shared by every scan on the same scanner.
 */
package com.evrovan.gamecenter.util;

import java.io.File;
import java.util.LinkedList;
import java.util.Queue;

public class FolderScanner {
    private Queue<File> pendingDirs = new LinkedList<File>();
    private FileMatchListener listener;

    public FolderScanner(FileMatchListener listener) {
        this.listener = listener;
    }

    public void scanFolders(File scanRoot) {
        // A null or non-directory root, or a missing listener, returns without scanning.
        if (scanRoot != null && scanRoot.isDirectory() && listener != null) {
            pendingDirs.clear();
            pendingDirs.add(scanRoot);
            File currentDir;
            while (!pendingDirs.isEmpty()) {
                currentDir = pendingDirs.poll();
                // 开始扫描currentDir
                Logger.logVerbose("FolderScanner", "start scan folder: " + currentDir.getAbsolutePath());
                // listFiles returns null for directories that cannot be read, and those are
                // skipped.
                File[] files = currentDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            // Directories with this exact name are never entered.
                            if ("com.sohu.sohuvideo".equals(file.getName()))
                                continue;
                            pendingDirs.add(file);
                        } else {
                            // 检测文件
                            if (listener.accept(file)) {
                                Logger.logVerbose("FolderScanner",
                                        "scan finish: " + file.getAbsolutePath());
                                listener.handleMatch(file);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
