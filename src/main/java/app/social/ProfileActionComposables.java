package app.social;

import lambdas.ComposableLambda;

/**
 * Field names do not describe the content. Each lambda draws whatever its wrapped entry renders.
 */
public abstract class ProfileActionComposables {
    public static final ComposableLambda editProfileLambda;
    public static final ComposableLambda shareProfileLambda;
    public static final ComposableLambda reportUserLambda;
    public static final ComposableLambda blockUserLambda;
    public static final ComposableLambda moreOptionsLambda;

    static {
        SocialScreenContent socialScreenContent = SocialScreenContent.collectionsEventsTitle;
        // Bold social_collections_events title, from index 6.
        editProfileLambda = new ComposableLambda(false, 1485915894, socialScreenContent);
        SocialScreenContent socialScreenContent2 = SocialScreenContent.upcomingEventsTitle;
        // Back-arrow icon, from index 7.
        shareProfileLambda = new ComposableLambda(false, 1865734613, socialScreenContent2);
        SocialScreenContent socialScreenContent3 = SocialScreenContent.userEventsUpcoming;
        // Plain upcoming-events text from index 8; the next field uses index 9 for past events.
        reportUserLambda = new ComposableLambda(false, -1892095390, socialScreenContent3);
        SocialScreenContent socialScreenContent4 = SocialScreenContent.userEventsPast;
        blockUserLambda = new ComposableLambda(false, 1442723161, socialScreenContent4);
        SocialComposables2 socialComposables2 = SocialComposables2.paddedLoadingItem;
        moreOptionsLambda = new ComposableLambda(false, 686693677, socialComposables2);
    }
}
