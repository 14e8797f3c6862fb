/*
 * Immutable value describing one paywall tier: identifiers, store product ids for both billing
 * periods, string resource ids for its labels, and a packed accent color. Equality, hashing and
 * the string form all cover the same ten fields. So two separately built tiers with equal values
 * compare equal and hash alike.
 */
package app.paywall;

import java.util.List;

import k5.TextUtils2;

import r1.Color;


import app.anim.spec.HashMath;

// Paywall tier: product ids, label resources and accent color.
public final class TierOption {

    public final String wireName;

    public final String displayName;

    public final int headlineRes;

    /**
     * String resource ids of the tier's benefit lines, in the order given; they are compared with
     * List.equals, so order matters.
     */
    public final List benefitResIds;

    public final String monthlyProductId;

    public final String yearlyProductId;

    public final int monthlyPriceLabelRes;

    public final int yearlyPriceLabelRes;

    public final int yearlySavingsLabelRes;

    /**
     * Packed color value, compared through Color.equalsImpl0 and printed through
     * Color.toStringImpl rather than as a raw long.
     */
    public final long accentColor;

    public TierOption(
            String wireName,
            String displayName,
            int headlineRes,
            List benefitResIds,
            String monthlyProductId,
            String yearlyProductId,
            int monthlyPriceLabelRes,
            int yearlyPriceLabelRes,
            int yearlySavingsLabelRes,
            long accentColor) {
        super();
        this.wireName = wireName;
        this.displayName = displayName;
        this.headlineRes = headlineRes;
        this.benefitResIds = benefitResIds;
        this.monthlyProductId = monthlyProductId;
        this.yearlyProductId = yearlyProductId;
        this.monthlyPriceLabelRes = monthlyPriceLabelRes;
        this.yearlyPriceLabelRes = yearlyPriceLabelRes;
        this.yearlySavingsLabelRes = yearlySavingsLabelRes;
        this.accentColor = accentColor;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once; anything that is not a TierOption, null
        // included, falls through to false.
        if (this == obj) {
            return true;
        } else if (obj instanceof TierOption) {
            TierOption other = (TierOption) obj;
            // The first differing field ends the check. The string and list fields are
            // dereferenced on this side, so this instance needs them non-null.
            if (!wireName.equals(other.wireName)
                    || !displayName.equals(other.displayName)
                    || headlineRes != other.headlineRes
                    || !benefitResIds.equals(other.benefitResIds)
                    || !monthlyProductId.equals(other.monthlyProductId)
                    || !yearlyProductId.equals(other.yearlyProductId)
                    || monthlyPriceLabelRes != other.monthlyPriceLabelRes
                    || yearlyPriceLabelRes != other.yearlyPriceLabelRes
                    || yearlySavingsLabelRes != other.yearlySavingsLabelRes
                    || !Color.equalsImpl0(accentColor, other.accentColor)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The combine helpers are nested so the innermost step starts from wireName's hash times
        // 31 together with displayName. The remaining fields are folded outward in declaration
        // order, with 31 at each level, and the accent color's Long hash is added last. Every
        // field that equals compares is included, which keeps the hashes of equal tiers equal.
        return Long.hashCode(this.accentColor)
                + HashMath.combineHash(yearlySavingsLabelRes,
                HashMath.combineHash(yearlyPriceLabelRes,
                HashMath.combineHash(monthlyPriceLabelRes,
                TextUtils2.combineHash(
                TextUtils2.combineHash(
                TextUtils2.combineHash(
                HashMath.combineHash(headlineRes,
                TextUtils2.combineHash(wireName.hashCode() * 31, 31, displayName), 31),
                31,
                benefitResIds), 31, monthlyProductId), 31, yearlyProductId), 31),
                31), 31);
    }

    @Override
    public final String toString() {
        // The color is printed under the label "accent" rather than under its field name.
        return "TierOption(wireName="
                + this.wireName
                + ", displayName="
                + this.displayName
                + ", headlineRes="
                + this.headlineRes
                + ", benefitResIds="
                + this.benefitResIds
                + ", monthlyProductId="
                + this.monthlyProductId
                + ", yearlyProductId="
                + this.yearlyProductId
                + ", monthlyPriceLabelRes="
                + this.monthlyPriceLabelRes
                + ", yearlyPriceLabelRes="
                + this.yearlyPriceLabelRes
                + ", yearlySavingsLabelRes="
                + this.yearlySavingsLabelRes
                + ", accent="
                + Color.toStringImpl(this.accentColor)
                + ")";
    }
}
