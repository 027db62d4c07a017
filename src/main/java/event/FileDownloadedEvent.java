package event;

/** Posted after a file was downloaded and recorded, so that file lists and the preview's action button show it. */
public class FileDownloadedEvent extends ActionBtnUpdateEvent {
}
