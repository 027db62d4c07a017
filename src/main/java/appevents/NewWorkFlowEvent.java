package appevents;

/**
 * A new work-flow item arrived.
 */
public class NewWorkFlowEvent {
}
