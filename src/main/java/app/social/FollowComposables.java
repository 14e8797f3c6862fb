package app.social;

import lambdas.ComposableLambda;

/**
 * Both lambdas draw the same tinted Settings icon, from SocialScreenContent indices 2 and 3.
 */
public abstract class FollowComposables {
    public static final ComposableLambda followersComposable;
    public static final ComposableLambda followingComposable;

    static {
        SocialScreenContent socialScreenContent = SocialScreenContent.settingsTitle;
        followersComposable = new ComposableLambda(false, 659797517, socialScreenContent);
        SocialScreenContent socialScreenContent2 = SocialScreenContent.settingsBackButton;
        followingComposable = new ComposableLambda(false, 1050487163, socialScreenContent2);
    }
}
