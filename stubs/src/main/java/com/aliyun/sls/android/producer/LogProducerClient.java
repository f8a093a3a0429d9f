// Stand-in: replaces the log service producer client, com.aliyun.sls.android.producer.LogProducerClient.
// Nothing is uploaded: each log (with the config's topic and tags) is printed to logcat and kept on this
// device, appended as a JSON line to the config's persistent file when one is set, else in memory. Like
// the real service it refuses logs while the config has no credentials (LOG_PRODUCER_SEND_UNAUTHORIZED).
// The callback gets each result on the client's send thread.
package com.aliyun.sls.android.producer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "log-producer");
        t.setDaemon(true);
        return t;
    });
    private final List<String> kept = new ArrayList<>();

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) {
            throw new LogProducerException("config is required");
        }
        this.config = config;
        this.callback = callback;
    }

    public LogProducerResult addLog(Log log) {
        return addLog(log, 0);
    }

    /**
     * The flush argument is ignored here, while in the real client a value of 1 sends the log at
     * once.
     */
    public LogProducerResult addLog(Log log, int flush) {
        if (log == null) {
            return LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID;
        }
        JSONObject line = new JSONObject();
        try {
            line.put("__time__", log.getLogTime());
            line.put("__topic__", config.topic);
            for (Map.Entry<String, String> e : config.tags.entrySet()) {
                line.put("__tag__:" + e.getKey(), e.getValue());
            }
            for (Map.Entry<String, String> e : log.getContent().entrySet()) {
                line.put(e.getKey(), e.getValue());
            }
        } catch (Exception e) {
            return LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID;
        }
        String text = line.toString();
        sender.execute(() -> send(text));
        return LogProducerResult.LOG_PRODUCER_OK;
    }

    private void send(String text) {
        LogProducerResult result;
        String error = "";
        if (!config.hasCredentials()) {
            result = LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED;
            error = "no access key";
        } else {
            result = keep(text);
            if (result != LogProducerResult.LOG_PRODUCER_OK) {
                error = "cannot write " + config.persistentFilePath;
            }
        }
        android.util.Log.i("LogProducer", config.project + "/" + config.logstore + " " + result + " " + text);
        if (callback != null) {
            int bytes = text.length();
            // The request id is random and both byte counts are the JSON text length, while the
            // real client reports the server's request id and the compressed size.
            callback.onCall(result.getCode(), UUID.randomUUID().toString(), error, bytes, bytes);
        }
    }

    private LogProducerResult keep(String text) {
        if (config.persistent == 0 || LogProducerConfig.isEmpty(config.persistentFilePath)) {
            synchronized (kept) {
                kept.add(text);
            }
            return LogProducerResult.LOG_PRODUCER_OK;
        }
        File f = new File(config.persistentFilePath);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try (FileWriter w = new FileWriter(f, true)) {
            w.write(text);
            w.write('\n');
            return LogProducerResult.LOG_PRODUCER_OK;
        } catch (IOException e) {
            return LogProducerResult.LOG_PRODUCER_WRITE_ERROR;
        }
    }

    public List<String> getKeptLogs() {
        synchronized (kept) {
            return new ArrayList<>(kept);
        }
    }
}
