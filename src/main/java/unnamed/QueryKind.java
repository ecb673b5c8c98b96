package unnamed;

/** How a query that opens a corpus is shown: in the search plate or as a deep link. */
public enum QueryKind {
    IPA_PLATE, DEEPLINK
}
