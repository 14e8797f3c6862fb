/*
 * Builds four composable lambda wrappers once, when the class loads, each around a shared function
 * object. The header, footer and close button wrap PaywallButtonContent values. The body wraps the
 * PaywallScreenContent singleton, which draws the close icon.
 */
package app.paywall;

public abstract class PaywallStyles {

    public static final g1.ComposableLambdaImpl headerLambda;
    public static final g1.ComposableLambdaImpl bodyLambda;
    public static final g1.ComposableLambdaImpl footerLambda;
    public static final g1.ComposableLambdaImpl closeButtonLambda;

    static {
        // pre-built composable lambdas
        headerLambda = new g1.ComposableLambdaImpl(false, 1225320159, PaywallButtonContent.header);
        bodyLambda = new g1.ComposableLambdaImpl(false, 1656428620, PaywallScreenContent.instance);
        footerLambda = new g1.ComposableLambdaImpl(false, -1703060167, PaywallButtonContent.footer);
        closeButtonLambda = new g1.ComposableLambdaImpl(false, -493118046, PaywallButtonContent.closeButton);
    }
}
