package event;

/** Posted after a file was downloaded and recorded, so that file lists can show it. */
public class FileDownloadedEvent {
}
