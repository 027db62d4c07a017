package signin;

import attendevents.IntelligentSignEvent;

/**
 * Posted by the sign-in guide when the user confirms it (type 100): the check-in page, which
 * listens for intelligent sign events, reloads its records.
 */
public class SignInEvent extends IntelligentSignEvent {
    public SignInEvent(int type) {
        super(type);
    }
}
