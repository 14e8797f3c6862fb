package app.social;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Eight lambdas, built once when the class loads. The first two wrap SocialScreenContent entries;
 * the other six wrap SocialComposables2 header and section entries.
 */
public abstract class ProfileScreenComposables {
    public static final ComposableLambdaImpl screenHeaderLambda;
    public static final ComposableLambdaImpl screenBodyLambda;
    public static final ComposableLambdaImpl screenStatsLambda;
    public static final ComposableLambdaImpl screenTabsLambda;
    public static final ComposableLambdaImpl screenListLambda;
    public static final ComposableLambdaImpl screenEmptyLambda;
    public static final ComposableLambdaImpl screenFooterLambda;
    public static final ComposableLambdaImpl screenErrorLambda;

    static {
        SocialScreenContent socialScreenContent = SocialScreenContent.commonBackAction;
        // Index 11 draws bold social_collections_favorites_entry text, not a back action.
        screenHeaderLambda = new ComposableLambdaImpl(1553624191, false, socialScreenContent);
        SocialScreenContent socialScreenContent2 = SocialScreenContent.fallbackBackAction;
        // Index 12 draws the back-arrow icon.
        screenBodyLambda = new ComposableLambdaImpl(1851855744, false, socialScreenContent2);
        SocialComposables2 socialComposables2 = SocialComposables2.performersHeader;
        // What the remaining six draw is decided by their SocialComposables2 entries, not by these
        // field names.
        screenStatsLambda = new ComposableLambdaImpl(-739269739, false, socialComposables2);
        SocialComposables2 socialComposables22 = SocialComposables2.sharedHeader;
        screenTabsLambda = new ComposableLambdaImpl(1403901146, false, socialComposables22);
        SocialComposables2 socialComposables23 = SocialComposables2.theirsHeader;
        screenListLambda = new ComposableLambdaImpl(-1513688097, false, socialComposables23);
        SocialComposables2 socialComposables24 = SocialComposables2.worksHeader;
        screenEmptyLambda = new ComposableLambdaImpl(-2057912962, false, socialComposables24);
        SocialComposables2 socialComposables25 = SocialComposables2.sharedSection;
        screenFooterLambda = new ComposableLambdaImpl(239972739, false, socialComposables25);
        SocialComposables2 socialComposables26 = SocialComposables2.theirsSection;
        screenErrorLambda = new ComposableLambdaImpl(1050354504, false, socialComposables26);
    }
}
