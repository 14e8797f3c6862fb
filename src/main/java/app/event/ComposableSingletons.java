/*
 * Holds twenty-two shared g1.b_2 instances. Each is built once in the static initializer from a
 * lambda field of CalendarComposables or EventScreenContent, so every reader of a field gets the
 * same instance. Each instance is made from false, an integer key and the source lambda. The key's
 * digits always match the field name, but its sign does not. ShareSheetContent reads
 * lambda$1040718391 from here.
 */
package app.event;

// Each field is named after the Compose group key it is created with.
public abstract class ComposableSingletons {
    /**
     * All fields are final and are set only in the static block below, so a field added here needs
     * a matching assignment there or the class will not compile.
     */
    public static final g1.b_2 lambda$1040718391;
    public static final g1.b_2 lambda$331722597;
    public static final g1.b_2 lambda$136504518;
    public static final g1.b_2 lambda$1888094384;
    public static final g1.b_2 lambda$953486222;
    public static final g1.b_2 lambda$112556460;
    public static final g1.b_2 lambda$577917931;
    public static final g1.b_2 lambda$1233125867;
    public static final g1.b_2 lambda$940915262;
    public static final g1.b_2 lambda$187664436;
    public static final g1.b_2 lambda$1933261731;
    public static final g1.b_2 lambda$1608454739;
    public static final g1.b_2 lambda$499900468;
    public static final g1.b_2 lambda$1953287158;
    public static final g1.b_2 lambda$82186168;
    public static final g1.b_2 lambda$862323765;
    public static final g1.b_2 lambda$2137247411;
    public static final g1.b_2 lambda$1057981330;
    public static final g1.b_2 lambda$1726964141;
    public static final g1.b_2 lambda$1035078284;
    public static final g1.b_2 lambda$1726821461;
    public static final g1.b_2 lambda$1668839188;

    static {
        // The key is the field's number, negated for some entries: lambda$1040718391 gets
        // -1040718391, while lambda$331722597 gets 331722597, so the sign cannot be worked out
        // from the field name alone.
        lambda$1040718391 = new g1.b_2(false, -1040718391, CalendarComposables.lambda$1040718391);
        lambda$331722597 = new g1.b_2(false, 331722597, EventScreenContent.lambda$331722597);
        lambda$136504518 = new g1.b_2(false, -136504518, CalendarComposables.lambda$136504518);
        lambda$1888094384 = new g1.b_2(false, -1888094384, EventScreenContent.lambda$1888094384);
        lambda$953486222 = new g1.b_2(false, 953486222, EventScreenContent.lambda$953486222);
        lambda$112556460 = new g1.b_2(false, 112556460, EventScreenContent.lambda$112556460);
        lambda$577917931 = new g1.b_2(false, -577917931, EventScreenContent.lambda$577917931);
        lambda$1233125867 = new g1.b_2(false, -1233125867, EventScreenContent.lambda$1233125867);
        lambda$940915262 = new g1.b_2(false, 940915262, EventScreenContent.lambda$940915262);
        lambda$187664436 = new g1.b_2(false, 187664436, EventScreenContent.lambda$187664436);
        lambda$1933261731 = new g1.b_2(false, -1933261731, EventScreenContent.lambda$1933261731);
        lambda$1608454739 = new g1.b_2(false, 1608454739, EventScreenContent.lambda$1608454739);
        lambda$499900468 = new g1.b_2(false, -499900468, EventScreenContent.lambda$499900468);
        lambda$1953287158 = new g1.b_2(false, -1953287158, EventScreenContent.lambda$1953287158);
        // The source lambda comes from CalendarComposables for some keys and from
        // EventScreenContent for others. Each field here always has the same name as the source
        // field it wraps.
        lambda$82186168 = new g1.b_2(false, 82186168, CalendarComposables.lambda$82186168);
        lambda$862323765 = new g1.b_2(false, -862323765, EventScreenContent.lambda$862323765);
        lambda$2137247411 = new g1.b_2(false, -2137247411, EventScreenContent.lambda$2137247411);
        lambda$1057981330 = new g1.b_2(false, 1057981330, CalendarComposables.lambda$1057981330);
        lambda$1726964141 = new g1.b_2(false, -1726964141, CalendarComposables.lambda$1726964141);
        lambda$1035078284 = new g1.b_2(false, -1035078284, CalendarComposables.lambda$1035078284);
        lambda$1726821461 = new g1.b_2(false, -1726821461, CalendarComposables.lambda$1726821461);
        lambda$1668839188 = new g1.b_2(false, -1668839188, CalendarComposables.lambda$1668839188);
    }
}
