package menu;

/**
 * The home menu changed on the server.
 */
public class MenuInfoEvent {
}
