package event;

/** The company's organisation settings or manager changed. */
public class NavOrgManageChangedEvent {
}
