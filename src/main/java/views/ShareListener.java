package views;

/** The presenter a message and share screen reports to (MessageView.setPresenter). */
public interface ShareListener {
}
