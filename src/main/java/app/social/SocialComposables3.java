package app.social;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Four shared lambdas, built once when the class loads. Two wrap SocialScreenContent entries and
 * two wrap SocialComposables2 entries.
 */
public abstract class SocialComposables3 {
    public static final ComposableLambdaImpl blockedUsersLambda;
    public static final ComposableLambdaImpl followersLambda;
    public static final ComposableLambdaImpl userEventsLambda;
    public static final ComposableLambdaImpl favoritesLambda;

    static {
        SocialScreenContent socialScreenContent = SocialScreenContent.blockedUsersTitle;
        blockedUsersLambda = new ComposableLambdaImpl(227472367, false, socialScreenContent);
        SocialScreenContent socialScreenContent2 = SocialScreenContent.backButton;
        // followersLambda wraps backButton, index 1, so it draws the back-arrow icon.
        followersLambda = new ComposableLambdaImpl(2090476750, false, socialScreenContent2);
        SocialComposables2 socialComposables2 = SocialComposables2.loadingItem;
        userEventsLambda = new ComposableLambdaImpl(-853574730, false, socialComposables2);
        SocialComposables2 socialComposables22 = SocialComposables2.unblockButton;
        favoritesLambda = new ComposableLambdaImpl(-621525749, false, socialComposables22);
    }
}
