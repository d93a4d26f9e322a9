package nd.sdp.android.im.sdk.fileTransmit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the IM SDK's file uploads: per conversation, the files being sent now. */
public enum UploadManagerFactory {
    INSTANCE;

    private final Map<String, UploadManager> managers = new ConcurrentHashMap<>();

    public UploadManager getUploadManager(String conversationId) {
        UploadManager manager = managers.get(conversationId);
        if (manager == null) {
            managers.put(conversationId, manager = new UploadManager());
        }
        return manager;
    }

    /** A conversation's uploads by file path. */
    public static final class UploadManager {
        private final Map<String, String> uploads = new ConcurrentHashMap<>();

        /** The upload of that file while it runs, else null. */
        public String getUploadInfo(String path) {
            return uploads.get(path);
        }

        public void begin(String path) {
            uploads.put(path, path);
        }

        public void end(String path) {
            uploads.remove(path);
        }
    }
}
