package callback;

/** Told about a download that a message screen started (MessageView.setDownloadListener). */
public interface DownloadListener {
}
