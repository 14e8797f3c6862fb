package app.social;

import lambdas.ComposableLambda;

/**
 * Four shared lambdas, built once when the class loads. Two wrap SocialScreenContent entries and
 * two wrap SocialComposables2 entries.
 */
public abstract class SocialComposables3 {
    public static final ComposableLambda blockedUsersLambda;
    public static final ComposableLambda followersLambda;
    public static final ComposableLambda userEventsLambda;
    public static final ComposableLambda favoritesLambda;

    static {
        SocialScreenContent socialScreenContent = SocialScreenContent.blockedUsersTitle;
        blockedUsersLambda = new ComposableLambda(false, 227472367, socialScreenContent);
        SocialScreenContent socialScreenContent2 = SocialScreenContent.backButton;
        // followersLambda wraps backButton, index 1, so it draws the back-arrow icon.
        followersLambda = new ComposableLambda(false, 2090476750, socialScreenContent2);
        SocialComposables2 socialComposables2 = SocialComposables2.loadingItem;
        userEventsLambda = new ComposableLambda(false, -853574730, socialComposables2);
        SocialComposables2 socialComposables22 = SocialComposables2.unblockButton;
        favoritesLambda = new ComposableLambda(false, -621525749, socialComposables22);
    }
}
