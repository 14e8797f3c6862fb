/*
 * Builds two shared ComposableLambdaImpl wrappers once, when the class initializes, around
 * SocialScreenContent indices 2 and 3. Both of those indices draw the same Settings icon with
 * SocialComposables.iconTint, so the two fields render alike.
 */
package app.social;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class FollowComposables {
    public static final ComposableLambdaImpl followersComposable;
    public static final ComposableLambdaImpl followingComposable;

    static {
        SocialScreenContent socialScreenContent = SocialScreenContent.settingsTitle;
        // The first argument is the lambda's key, different for every wrapper across these holder
        // classes, and false is the tracked flag.
        followersComposable = new ComposableLambdaImpl(659797517, false, socialScreenContent);
        SocialScreenContent socialScreenContent2 = SocialScreenContent.settingsBackButton;
        followingComposable = new ComposableLambdaImpl(1050487163, false, socialScreenContent2);
    }
}
