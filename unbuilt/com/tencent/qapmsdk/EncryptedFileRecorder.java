/*
 * Appends content to a rotating file in the record directory, passes each write through the chosen
 * cipher and flushes it at once. init must run before write or cleanOldFiles, because it sets
 * recordDir and fileConfig, and both methods read them without null checks. The current file name
 * and its event key, parsed from that name, decide when write switches files. Each switch first
 * prunes the files whose key has expired.
 */
package com.tencent.qapmsdk;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.qapmsdk.common.logger.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EncryptedFileRecorder {

    /**
     * Volatile, paired with the double check in getInstance: the first caller creates the single
     * instance and later callers skip the lock.
     */
    public static volatile EncryptedFileRecorder instance = null;

    public FileConfig fileConfig;

    public String recordDir;

    public String fileName;

    public String eventKey;

    public BufferedOutputStream outputStream = null;

    public static EncryptedFileRecorder getInstance() {
        if (null == instance) {
            synchronized (EncryptedFileRecorder.class) {
                if (null == instance) {
                    instance = new EncryptedFileRecorder();
                }
            }
        }
        return instance;
    }

    public void init(boolean encrypt) {
        createDirectory(PathProvider.getRecordDir());
        recordDir = PathProvider.getRecordDir();
        fileConfig = new FileConfig.Builder().preservePolicy(new PreservePolicy() {
            @Override
            public boolean needPreserve(File recordFile) {
                // Never preserves, so the backup branch in write is not taken with this config.
                return false;
            }
        }).expiryPolicy(new ExpiryPolicy() {
            @Override
            public boolean isExpired(File recordFile) {
                return isFileExpired(recordFile.getName());
            }

            public final boolean isFileExpired(String fileName) {
                String fileEventKey = parseEventKey(fileName);
                // The cutoff comes from StringHelper.hourKey called with minus keep days times 24,
                // for example -72 for three days. Files whose key is before the cutoff count as
                // expired.
                String expiryDate = StringHelper.hourKey(-NetworkPolicy.getKeepDays() * 24);
                return StringHelper.isBefore(fileEventKey, expiryDate);
            }
        }).cipher(encrypt ? new EncryptingCipher(true) : new PlainCipher())
                .formatter(new ChunkFormatter()).build();
    }

    public String parseEventKey(String fileName) {
        try {
            if (fileName.contains("-")) {
                // Captures digits, a colon and more digits after event-, so event-12:34.log yields
                // 12:34. A name without a dash, or without that pattern, yields an empty string.
                Pattern pattern = Pattern.compile("event-(\\d+:\\d+).*?");
                Matcher matcher = pattern.matcher(fileName);
                if (matcher.find() && matcher.groupCount() > 0) {
                    return matcher.group(1);
                }
            }
        } catch (Exception e) {
            Logger.INSTANCE.exception("EncryptedFileRecorder", e);
        }
        return "";
    }

    public boolean notifyFileReady(String attachName) {
        Message message = new Message();
        message.what = 1006;
        message.obj = attachName;
        MessageDispatcher.getInstance().send(message);
        return true;
    }

    public final void cleanOldFiles() {
        File directory = new File(recordDir);
        // listFiles returns null when the directory is missing, and the check turns that into a
        // no-op.
        File[] files = directory.listFiles();
        if (null != files && files.length > 0) {
            for (File file : files) {
                if (fileConfig.getExpiryPolicy().isExpired(file)) {
                    file.delete();
                }
            }
        }
    }

    public void write(String content) {
        if (TextUtils.isEmpty(fileName) || fileConfig.getFormatter().shouldCreateNewFile()) {
            String fileNameDecided = fileConfig.getFormatter().getFileName();
            if (TextUtils.isEmpty(fileNameDecided)) {
                Logger.INSTANCE.e("EncryptedFileRecorder", "File name should not be empty.");
                return;
            }
            try {
                // The current file is kept unless the key is empty, StringHelper.isBefore of the
                // rotate period key and the key fails, or the file is gone. When the file is kept,
                // the newly decided name is ignored even if the formatter asked for a new file.
                // The empty-key test comes first, so the first write never builds a File from a
                // null fileName.
                if (TextUtils.isEmpty(eventKey)
                        || !StringHelper.isBefore(StringHelper.periodKey(-NetworkPolicy.getRotateOffset()), eventKey)
                        || !(new File(recordDir, fileName).exists())) {
                    if (null != outputStream) {
                        outputStream.close();
                        outputStream = null;
                    }

                    // Old files are pruned only while switching, after the previous stream has
                    // been closed.
                    cleanOldFiles();

                    File recordFile = new File(recordDir, fileNameDecided);
                    outputStream = FileUtils.openOutputStream(recordFile.getAbsolutePath(), true);
                    if (null != outputStream) {
                        // The cipher header goes only into an empty file, so reopening an existing
                        // file in append mode does not write it twice.
                        if (recordFile.length() == 0) {
                            outputStream.write(fileConfig.getCipher().getHeader());
                        }
                        // Name and key change only once a stream is open. If opening returns null,
                        // they stay as they were and the write below is skipped.
                        fileName = fileNameDecided;
                        eventKey = parseEventKey(fileName);
                    }
                }
            } catch (Exception e) {
                Logger.INSTANCE.exception("EncryptedFileRecorder", e);
                return;
            }
        }
        if (null != outputStream) {
            try {
                File existsFile = new File(recordDir, fileName);
                if (fileConfig.getPreservePolicy().needPreserve(existsFile)) {
                    outputStream.close();
                    File bakFile = new File(recordDir, fileName + ".bak");
                    if (bakFile.exists()) {
                        bakFile.delete();
                    }
                    existsFile.renameTo(bakFile);
                    outputStream = FileUtils.openOutputStream(new File(recordDir, fileName).getAbsolutePath(), true);
                    if (null == outputStream) {
                        return;
                    }
                }
                // getBytes uses the platform default charset. Any I/O or cipher failure is logged
                // and the content is dropped.
                byte[] data = fileConfig.getCipher().process(content.getBytes());
                outputStream.write(data);
                outputStream.flush();
            } catch (Exception e) {
                Logger.INSTANCE.exception("EncryptedFileRecorder", e);
            }

        }
    }

    public final void createDirectory(String targetPath) {
        File file = new File(targetPath);
        file.mkdirs();
    }
}
