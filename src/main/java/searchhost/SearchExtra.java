package searchhost;

/** What a search tells its host beside the hits: how many there are in all. */
public class SearchExtra {
    public int total;
}
