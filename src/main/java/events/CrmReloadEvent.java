package events;

/** The CRM's clients changed (one was added or edited elsewhere): open lists reload. */
public class CrmReloadEvent {
}
