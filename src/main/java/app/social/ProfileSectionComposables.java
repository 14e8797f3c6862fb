/*
 * Creates four shared ComposableLambdaImpl wrappers when the class initializes.
 * sectionHeaderLambda wraps SocialScreenContent index 13, which reaches the default branch and
 * draws the common_back icon. sectionBodyLambda and sectionFooterLambda wrap
 * SocialComposables2.animatedSwapIcon and followButton, and sectionDividerLambda wraps
 * FollowLabelContent.INSTANCE.
 */
package app.social;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ProfileSectionComposables {
    public static final ComposableLambdaImpl sectionHeaderLambda;
    public static final ComposableLambdaImpl sectionBodyLambda;
    public static final ComposableLambdaImpl sectionDividerLambda;
    public static final ComposableLambdaImpl sectionFooterLambda;

    static {
        SocialScreenContent socialScreenContent = SocialScreenContent.defaultBackAction;
        sectionHeaderLambda = new ComposableLambdaImpl(794488491, false, socialScreenContent);
        SocialComposables2 socialComposables2 = SocialComposables2.animatedSwapIcon;
        sectionBodyLambda = new ComposableLambdaImpl(40256684, false, socialComposables2);
        sectionDividerLambda = new ComposableLambdaImpl(-586667689, false, FollowLabelContent.INSTANCE);
        SocialComposables2 socialComposables22 = SocialComposables2.followButton;
        sectionFooterLambda = new ComposableLambdaImpl(1106946861, false, socialComposables22);
    }
}
