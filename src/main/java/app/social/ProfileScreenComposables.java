package app.social;

import lambdas.ComposableLambda;

/**
 * Eight lambdas, built once when the class loads. The first two wrap SocialScreenContent entries;
 * the other six wrap SocialComposables2 header and section entries.
 */
public abstract class ProfileScreenComposables {
    public static final ComposableLambda screenHeaderLambda;
    public static final ComposableLambda screenBodyLambda;
    public static final ComposableLambda screenStatsLambda;
    public static final ComposableLambda screenTabsLambda;
    public static final ComposableLambda screenListLambda;
    public static final ComposableLambda screenEmptyLambda;
    public static final ComposableLambda screenFooterLambda;
    public static final ComposableLambda screenErrorLambda;

    static {
        SocialScreenContent socialScreenContent = SocialScreenContent.commonBackAction;
        // Index 11 draws bold social_collections_favorites_entry text, not a back action.
        screenHeaderLambda = new ComposableLambda(false, 1553624191, socialScreenContent);
        SocialScreenContent socialScreenContent2 = SocialScreenContent.fallbackBackAction;
        // Index 12 draws the back-arrow icon.
        screenBodyLambda = new ComposableLambda(false, 1851855744, socialScreenContent2);
        SocialComposables2 socialComposables2 = SocialComposables2.performersHeader;
        // What the remaining six draw is decided by their SocialComposables2 entries, not by these
        // field names.
        screenStatsLambda = new ComposableLambda(false, -739269739, socialComposables2);
        SocialComposables2 socialComposables22 = SocialComposables2.sharedHeader;
        screenTabsLambda = new ComposableLambda(false, 1403901146, socialComposables22);
        SocialComposables2 socialComposables23 = SocialComposables2.theirsHeader;
        screenListLambda = new ComposableLambda(false, -1513688097, socialComposables23);
        SocialComposables2 socialComposables24 = SocialComposables2.worksHeader;
        screenEmptyLambda = new ComposableLambda(false, -2057912962, socialComposables24);
        SocialComposables2 socialComposables25 = SocialComposables2.sharedSection;
        screenFooterLambda = new ComposableLambda(false, 239972739, socialComposables25);
        SocialComposables2 socialComposables26 = SocialComposables2.theirsSection;
        screenErrorLambda = new ComposableLambda(false, 1050354504, socialComposables26);
    }
}
