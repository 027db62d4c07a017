/*
 * Maps a numeric fetch type to a fetcher: 1 gives SpacePartnerFetcher and 2 gives
 * ListPersonFetcher.
 */
package app.contact.people;

public class PersonFetcherFactory {
    private PersonFetcher fetcher = null;

    public PersonFetcherFactory(int fetchType, Object... obj) {
        switch (fetchType) {
            case 1:
                fetcher = new SpacePartnerFetcher();
                break;
            case 2:
                fetcher = new ListPersonFetcher();
                break;
            // Any other type leaves fetcher null, so getFetcher returns null; the extra
            // constructor arguments are never used.
            default:
                break;
        }
    }

    public PersonFetcher getFetcher() {
        return fetcher;
    }
}
