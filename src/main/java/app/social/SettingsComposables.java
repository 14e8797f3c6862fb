/*
 * Builds one shared ComposableLambdaImpl when the class initializes, wrapping SocialScreenContent
 * index 10, which draws the icon labeled with the common_back string.
 */
package app.social;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class SettingsComposables {
    public static final ComposableLambdaImpl settingsLambda;

    static {
        SocialScreenContent socialScreenContent = SocialScreenContent.favoritesEntryTitle;
        settingsLambda = new ComposableLambdaImpl(-1190734737, false, socialScreenContent);
    }
}
