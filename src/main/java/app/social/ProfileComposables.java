package app.social;

import lambdas.ComposableLambda;

/**
 * Six lambdas, built once when the class loads. Only the tab and back lambdas wrap
 * SocialScreenContent; the rest wrap SocialComposables2 entries.
 */
public abstract class ProfileComposables {
    public static final ComposableLambda profileTabLambda;
    public static final ComposableLambda profileHeaderLambda;
    public static final ComposableLambda profileStatsLambda;
    public static final ComposableLambda profileEventsLambda;
    public static final ComposableLambda profileFavoritesLambda;
    public static final ComposableLambda profileBackLambda;

    static {
        SocialScreenContent socialScreenContent = SocialScreenContent.favoritesBackButton;
        // Index 4 draws the back-arrow icon.
        profileTabLambda = new ComposableLambda(false, -1396194124, socialScreenContent);
        SocialComposables2 socialComposables2 = SocialComposables2.blockedShortcutButton;
        profileHeaderLambda = new ComposableLambda(false, -1778414616, socialComposables2);
        SocialComposables2 socialComposables22 = SocialComposables2.spacedLoadingItem;
        profileStatsLambda = new ComposableLambda(false, 1427563932, socialComposables22);
        SocialComposables2 socialComposables23 = SocialComposables2.blockConfirmButton;
        profileEventsLambda = new ComposableLambda(false, 2128354990, socialComposables23);
        SocialComposables2 socialComposables24 = SocialComposables2.cancelButton;
        profileFavoritesLambda = new ComposableLambda(false, 54334188, socialComposables24);
        SocialScreenContent socialScreenContent2 = SocialScreenContent.blockConfirmMessage;
        // Index 5 draws the plain block confirmation message text.
        profileBackLambda = new ComposableLambda(false, -1884613850, socialScreenContent2);
    }
}
