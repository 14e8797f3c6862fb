/*
 * Defines twelve shared constants, each a g1.b_2 built once when the class is initialised from
 * false, an integer and one content object. Three take ContentLambda instances, one takes
 * SearchItemsRenderer.INSTANCE and eight take SearchComposableLambda members.
 */
package app.person.ui;

public abstract class CompositionKeys {
    public static final g1.b_2 ActionKey;
    public static final g1.b_2 DetailKey;
    public static final g1.b_2 EmptyKey;
    public static final g1.b_2 FooterKey;
    public static final g1.b_2 HeaderKey;
    public static final g1.b_2 ListKey;
    public static final g1.b_2 MenuKey;
    public static final g1.b_2 ProfileKey;
    public static final g1.b_2 ScreenKey;
    public static final g1.b_2 SearchKey;
    public static final g1.b_2 SuggestionsKey;
    public static final g1.b_2 TabKey;

    static {
        // Class initialisation of ContentLambda and SearchComposableLambda happens first, because
        // their static fields are read here. The twelve integers all differ. Field names do not
        // follow the content they wrap: ProfileKey holds noResultsItem and ScreenKey holds
        // DefaultContent. Find a key by the object it is built from, not by its name.
        SuggestionsKey = new g1.b_2(false, -794985190, ContentLambda.SuggestionsContent);
        SearchKey = new g1.b_2(false, -625733605, ContentLambda.SearchContent);
        ScreenKey = new g1.b_2(false, -2032382700, ContentLambda.DefaultContent);
        DetailKey = new g1.b_2(false, -545844220, SearchComposableLambda.findEventsHeaderItem);
        EmptyKey = new g1.b_2(false, 696575771, SearchItemsRenderer.INSTANCE);
        TabKey = new g1.b_2(false, 622048768, SearchComposableLambda.findEventsHeaderAltItem);
        ListKey = new g1.b_2(false, 403579644, SearchComposableLambda.suggestionsSectionItem);
        HeaderKey = new g1.b_2(false, -1420216974, SearchComposableLambda.historyItem);
        FooterKey = new g1.b_2(false, 1466094584, SearchComposableLambda.fallbackItem);
        ProfileKey = new g1.b_2(false, -1277682996, SearchComposableLambda.noResultsItem);
        ActionKey = new g1.b_2(false, 162327874, SearchComposableLambda.clearHistoryButton);
        MenuKey = new g1.b_2(false, 140641276, SearchComposableLambda.retryButton);
    }
}
