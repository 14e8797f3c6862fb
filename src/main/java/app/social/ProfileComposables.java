/*
 * Creates six shared ComposableLambdaImpl wrappers when the class initializes. profileTabLambda
 * wraps SocialScreenContent index 4, which draws the common_back icon, and profileBackLambda wraps
 * index 5, which draws the block-confirm message text. The other four wrap the SocialComposables2
 * instances blockedShortcutButton, spacedLoadingItem, blockConfirmButton and cancelButton.
 */
package app.social;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ProfileComposables {
    public static final ComposableLambdaImpl profileTabLambda;
    public static final ComposableLambdaImpl profileHeaderLambda;
    public static final ComposableLambdaImpl profileStatsLambda;
    public static final ComposableLambdaImpl profileEventsLambda;
    public static final ComposableLambdaImpl profileFavoritesLambda;
    public static final ComposableLambdaImpl profileBackLambda;

    static {
        // Reading SocialScreenContent.favoritesBackButton here triggers that class's own static
        // initializer, so its fourteen instances exist before any wrapper here is built.
        SocialScreenContent socialScreenContent = SocialScreenContent.favoritesBackButton;
        profileTabLambda = new ComposableLambdaImpl(-1396194124, false, socialScreenContent);
        SocialComposables2 socialComposables2 = SocialComposables2.blockedShortcutButton;
        profileHeaderLambda = new ComposableLambdaImpl(-1778414616, false, socialComposables2);
        SocialComposables2 socialComposables22 = SocialComposables2.spacedLoadingItem;
        profileStatsLambda = new ComposableLambdaImpl(1427563932, false, socialComposables22);
        SocialComposables2 socialComposables23 = SocialComposables2.blockConfirmButton;
        profileEventsLambda = new ComposableLambdaImpl(2128354990, false, socialComposables23);
        SocialComposables2 socialComposables24 = SocialComposables2.cancelButton;
        profileFavoritesLambda = new ComposableLambdaImpl(54334188, false, socialComposables24);
        SocialScreenContent socialScreenContent2 = SocialScreenContent.blockConfirmMessage;
        profileBackLambda = new ComposableLambdaImpl(-1884613850, false, socialScreenContent2);
    }
}
