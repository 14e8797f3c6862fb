package app.social;

import lambdas.ComposableLambda;

public abstract class ProfileSectionComposables {
    public static final ComposableLambda sectionHeaderLambda;
    public static final ComposableLambda sectionBodyLambda;
    public static final ComposableLambda sectionDividerLambda;
    public static final ComposableLambda sectionFooterLambda;

    static {
        SocialScreenContent socialScreenContent = SocialScreenContent.defaultBackAction;
        // Index 13 has no case of its own, so it reaches the default branch and draws the back
        // arrow.
        sectionHeaderLambda = new ComposableLambda(false, 794488491, socialScreenContent);
        SocialComposables2 socialComposables2 = SocialComposables2.animatedSwapIcon;
        sectionBodyLambda = new ComposableLambda(false, 40256684, socialComposables2);
        // This is the only lambda here built from FollowLabelContent.INSTANCE.
        sectionDividerLambda = new ComposableLambda(false, -586667689, FollowLabelContent.INSTANCE);
        SocialComposables2 socialComposables22 = SocialComposables2.followButton;
        sectionFooterLambda = new ComposableLambda(false, 1106946861, socialComposables22);
    }
}
