/*
 * Creates five ComposableLambdaImpl wrappers in a static initializer, so each composable body is
 * one shared instance. Four wrap SocialScreenContent indices 6 to 9: editProfileLambda draws the
 * bold collections-events title, shareProfileLambda the common_back icon, reportUserLambda the
 * upcoming-events text and blockUserLambda the past-events text. moreOptionsLambda wraps
 * SocialComposables2.paddedLoadingItem.
 */
package app.social;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ProfileActionComposables {
    public static final ComposableLambdaImpl editProfileLambda;
    public static final ComposableLambdaImpl shareProfileLambda;
    public static final ComposableLambdaImpl reportUserLambda;
    public static final ComposableLambdaImpl blockUserLambda;
    public static final ComposableLambdaImpl moreOptionsLambda;

    static {
        SocialScreenContent socialScreenContent = SocialScreenContent.collectionsEventsTitle;
        editProfileLambda = new ComposableLambdaImpl(1485915894, false, socialScreenContent);
        SocialScreenContent socialScreenContent2 = SocialScreenContent.upcomingEventsTitle;
        shareProfileLambda = new ComposableLambdaImpl(1865734613, false, socialScreenContent2);
        SocialScreenContent socialScreenContent3 = SocialScreenContent.userEventsUpcoming;
        reportUserLambda = new ComposableLambdaImpl(-1892095390, false, socialScreenContent3);
        SocialScreenContent socialScreenContent4 = SocialScreenContent.userEventsPast;
        blockUserLambda = new ComposableLambdaImpl(1442723161, false, socialScreenContent4);
        SocialComposables2 socialComposables2 = SocialComposables2.paddedLoadingItem;
        moreOptionsLambda = new ComposableLambdaImpl(686693677, false, socialComposables2);
    }
}
