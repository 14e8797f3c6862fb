package app.social;

import lambdas.ComposableLambda;

/**
 * Renders the bold favorites entry title, from index 10.
 */
public abstract class SettingsComposables {
    public static final ComposableLambda settingsLambda;

    static {
        SocialScreenContent socialScreenContent = SocialScreenContent.favoritesEntryTitle;
        settingsLambda = new ComposableLambda(false, -1190734737, socialScreenContent);
    }
}
