/*
 * Final class with no fields or methods, so there is nothing to configure here.
 */
package app.paywall;

public final class PaywallDefaults {
}
