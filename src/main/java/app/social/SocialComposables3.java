/*
 * Creates four shared ComposableLambdaImpl wrappers when the class initializes. blockedUsersLambda
 * wraps SocialScreenContent index 0, the bold blocked-users title, and followersLambda wraps index
 * 1, the common_back icon. userEventsLambda wraps a Function3 with a LazyItemScope receiver from
 * getLoadingItem. favoritesLambda wraps one with a RowScope receiver from getUnblockButtonContent,
 * so its body expects a RowScope.
 */
package app.social;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class SocialComposables3 {
    public static final ComposableLambdaImpl blockedUsersLambda;
    public static final ComposableLambdaImpl followersLambda;
    public static final ComposableLambdaImpl userEventsLambda;
    public static final ComposableLambdaImpl favoritesLambda;

    static {
        SocialScreenContent socialScreenContent = SocialScreenContent.blockedUsersTitle;
        blockedUsersLambda = new ComposableLambdaImpl(227472367, false, socialScreenContent);
        SocialScreenContent socialScreenContent2 = SocialScreenContent.backButton;
        followersLambda = new ComposableLambdaImpl(2090476750, false, socialScreenContent2);
        Function3<LazyItemScope, Composer, Integer, Unit> socialComposables2 = SocialComposables2.INSTANCE.getLoadingItem();
        userEventsLambda = new ComposableLambdaImpl(-853574730, false, socialComposables2);
        Function3<RowScope, Composer, Integer, Unit> socialComposables22 = SocialComposables2.INSTANCE.getUnblockButtonContent();
        favoritesLambda = new ComposableLambdaImpl(-621525749, false, socialComposables22);
    }
}
