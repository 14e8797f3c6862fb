/*
 * Creates eight shared ComposableLambdaImpl wrappers when the class initializes.
 * screenHeaderLambda wraps SocialScreenContent index 11, the bold favorites-entry title, and
 * screenBodyLambda wraps index 12, the common_back icon. The remaining six come from getters on
 * SocialComposables2.INSTANCE typed Function3<LazyItemScope, Composer, Integer, Unit>, so their
 * bodies take a lazy-list item scope plus the Composer and the changed int.
 */
package app.social;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class ProfileScreenComposables {
    public static final ComposableLambdaImpl screenHeaderLambda;
    public static final ComposableLambdaImpl screenBodyLambda;
    public static final ComposableLambdaImpl screenStatsLambda;
    public static final ComposableLambdaImpl screenTabsLambda;
    public static final ComposableLambdaImpl screenListLambda;
    public static final ComposableLambdaImpl screenEmptyLambda;
    public static final ComposableLambdaImpl screenFooterLambda;
    public static final ComposableLambdaImpl screenErrorLambda;

    static {
        SocialScreenContent socialScreenContent = SocialScreenContent.commonBackAction;
        screenHeaderLambda = new ComposableLambdaImpl(1553624191, false, socialScreenContent);
        SocialScreenContent socialScreenContent2 = SocialScreenContent.fallbackBackAction;
        screenBodyLambda = new ComposableLambdaImpl(1851855744, false, socialScreenContent2);
        // getPerformersHeaderItem feeds screenStatsLambda and getWorksHeaderItem feeds
        // screenEmptyLambda. Each getter is called once, during class initialization.
        Function3<LazyItemScope, Composer, Integer, Unit> socialComposables2 = SocialComposables2.INSTANCE.getPerformersHeaderItem();
        screenStatsLambda = new ComposableLambdaImpl(-739269739, false, socialComposables2);
        // Tabs and footer use different getters, getSharedCollectionsTitleItem and
        // getSharedCollectionsTitleItem2. List and error likewise use getTheirCollectionsTitleItem
        // and getTheirCollectionsTitleItem2, so match the suffix when moving one of them.
        Function3<LazyItemScope, Composer, Integer, Unit> socialComposables22 = SocialComposables2.INSTANCE.getSharedCollectionsTitleItem();
        screenTabsLambda = new ComposableLambdaImpl(1403901146, false, socialComposables22);
        Function3<LazyItemScope, Composer, Integer, Unit> socialComposables23 = SocialComposables2.INSTANCE.getTheirCollectionsTitleItem();
        screenListLambda = new ComposableLambdaImpl(-1513688097, false, socialComposables23);
        Function3<LazyItemScope, Composer, Integer, Unit> socialComposables24 = SocialComposables2.INSTANCE.getWorksHeaderItem();
        screenEmptyLambda = new ComposableLambdaImpl(-2057912962, false, socialComposables24);
        Function3<LazyItemScope, Composer, Integer, Unit> socialComposables25 = SocialComposables2.INSTANCE.getSharedCollectionsTitleItem2();
        screenFooterLambda = new ComposableLambdaImpl(239972739, false, socialComposables25);
        Function3<LazyItemScope, Composer, Integer, Unit> socialComposables26 = SocialComposables2.INSTANCE.getTheirCollectionsTitleItem2();
        screenErrorLambda = new ComposableLambdaImpl(1050354504, false, socialComposables26);
    }
}
